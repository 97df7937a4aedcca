/*
 * Serves as the application entry point. It stores the screen size in SWIDTH and SHEIGHT, creates
 * the shared AssetManager and opens the loading screen; the screens read these statics, so they
 * must be set before setScreen.
 */
package com.draronor.game.doublebicycles.vq2;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;

public class MyGameDraronor extends Game implements ApplicationListener {

	public static int SWIDTH, SHEIGHT;
	public static AssetManager manager;
	/**
	 * These defaults equal the values that setMidium applies.
	 */
	public static int GAME_SPEED = 13;
	public static float sp = 2f;

	@Override
	public void create() {

		SWIDTH = Gdx.graphics.getWidth();
		SHEIGHT = Gdx.graphics.getHeight();

		manager = new AssetManager();

		setScreen(new LoadingScreenDraronor(this));

	}

	// only the game screen is told about a pause
	@Override
	public void pause() {
		if (getScreen() instanceof GameScreenDraronor) {
			getScreen().pause();
		}
	}

	@Override
	public void dispose() {
		// super.dispose hides the current screen before the assets are destroyed.
		super.dispose();
		AssetsDraronor.destroy();
	}
}
