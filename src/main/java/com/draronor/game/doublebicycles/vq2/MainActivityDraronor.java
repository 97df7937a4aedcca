/*
 * Android entry point: once the activity is created, it hands a new MyGameDraronor to initialize,
 * and the false flag keeps the backend off GL20.
 */
package com.draronor.game.doublebicycles.vq2;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;

/**
 * Launcher activity: starts the game on libGDX's GL10 backend.
 */
public class MainActivityDraronor extends AndroidApplication {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initialize(new MyGameDraronor(), false);
	}
}
