/*
 * Actor that draws the static score every frame with the shared font, after bringing itself to the
 * front. The text's left edge sits at half the screen width, and its top sits a fortieth of the
 * screen height below the top edge.
 */
package com.draronor.game.doublebicycles.vq2;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Running score shown near the top of the screen while a game is played.
 */
public class GameStateDraronor extends Actor {

	public GameStateDraronor(GameScreenDraronor gameScreen) {
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Added before the road's group, so it moves itself in front of it.
		toFront();
		AssetsDraronor.font.draw(batch, "" + TrafficGameDraronor.getScore(),
				MyGameDraronor.SWIDTH / 2, MyGameDraronor.SHEIGHT - MyGameDraronor.SHEIGHT / 40);
	}
}
