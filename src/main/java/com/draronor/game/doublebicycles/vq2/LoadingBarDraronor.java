/*
 * Actor that adds each act's delta to its own clock and, when drawn, asks the animation for the
 * frame at that time. It therefore animates only while its stage calls act, and it draws at its
 * region's natural size.
 */
package com.draronor.game.doublebicycles.vq2;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Animated bar of the loading screen: draws the current frame of its animation at its position.
 */
public class LoadingBarDraronor extends Actor {

	private Animation animation;
	private float stateTime;

	public LoadingBarDraronor(Animation animation) {
		this.animation = animation;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// The clock only grows; whether frames loop or hold depends on how the animation was
		// built.
		stateTime += delta;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.draw(animation.getKeyFrame(stateTime), getX(), getY());
	}
}
