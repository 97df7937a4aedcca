/*
 * Draws a full-size sprite over a repeating road texture and scrolls its texture region down every
 * frame, so the road appears to move without end at a rate tied to GAME_SPEED and
 * GamePlayDraronor.level.
 */
package com.draronor.game.doublebicycles.vq2;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class InfiniteScrollBgDraronor extends Actor {
	private Texture roadImg;
	public static float speed = 0;
	public float speedRoad = .5f;
	public Sprite screenBackground = new Sprite();

	public InfiniteScrollBgDraronor(float w, float h) {
		roadImg = AssetsDraronor.img_road;
		screenBackground.setSize(w, h);
		// Repeat wrapping makes the scrolled texture coordinates tile instead of clamping at the
		// edge.
		roadImg.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
		screenBackground.setRegion(roadImg);
	}

	public void act(float deltaTime) {
		// The road covers one screen height every 25/(GAME_SPEED*level) seconds; dividing by the
		// texture height turns this into texture units. With SHEIGHT 480, GAME_SPEED 13 and level
		// 1, that is 249.6 pixels per second.
		speed = MyGameDraronor.SHEIGHT / (25f / (MyGameDraronor.GAME_SPEED
				* GamePlayDraronor.level))
				* deltaTime / roadImg.getHeight();
		screenBackground.scroll(0, -speed);
	}

	public void draw(SpriteBatch batch, float parentAlpha) {
		// Z-index 0 keeps the road behind the other actors. Blending is switched back on so that
		// later actors still blend.
		setZIndex(0);
		batch.disableBlending();
		screenBackground.draw(batch);
		batch.enableBlending();
	}
}
