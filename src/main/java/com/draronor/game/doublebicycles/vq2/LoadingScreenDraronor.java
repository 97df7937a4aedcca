/*
 * Shows an animated progress bar while the shared AssetManager loads the assets queued by
 * AssetsDraronor.queue(). show first loads the loading atlas synchronously, builds the bar images
 * from it and then queues the main assets. Each render steps the manager, eases percent toward the
 * real progress and uses it to slide the hidden bar and shrink the background cover. Once loading
 * is done and the eased percent passes 0.99, the screen switches to the home menu. hide unloads
 * the atlas and disposes the stage.
 */
package com.draronor.game.doublebicycles.vq2;

import android.util.Log;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;

public class LoadingScreenDraronor implements Screen {
	private Stage stage;
	private Image logo;
	private Image loadingFrame;
	private Image loadingBarHidden;
	private Image screenBg;
	private Image loadingBg;
	private float startX, endX;
	int w;
	private float percent;

	private LoadingBarDraronor loadingBar;
	private Game game;
	private static final String TAG = "Kestrel";

	public LoadingScreenDraronor(Game g) {
		game = g;
	}

	@Override
	public void render(float delta) {
		// loading frame percentage show based on loading assets
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// update returns true once everything queued is loaded. From then on, assign runs on every
		// frame until the switch.
		if (MyGameDraronor.manager.update()) {
			AssetsDraronor.assign();
			if (Gdx.input.isTouched()) {

			}
			// percent trails the real progress by 10% of the gap each frame. From 0.9 with
			// progress at 1, it takes 22 more frames to pass 0.99.
			if (percent * 100 > 99) {
				game.setScreen(new HomeScreenDraronor(game));
				// setScreen hides this screen, which disposes the stage, so returning here keeps
				// the disposed stage from being drawn.
				return;
			}
		}
		percent = Interpolation.linear.apply(percent, MyGameDraronor.manager.getProgress(), 0.1f);
		// As percent goes from 0 to 1, the hidden bar moves from startX to startX+440 and the
		// cover width shrinks from w to 0; at 0.5 it is startX+220 with width w/2.
		loadingBarHidden.setX(startX + endX * percent);
		loadingBg.setX(loadingBarHidden.getX() + 30);
		loadingBg.setWidth(w - w * percent);
		loadingBg.invalidate();
		stage.act();
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		stage.setViewport(MyGameDraronor.SWIDTH, MyGameDraronor.SHEIGHT, true);
	}

	@Override
	public void show() {
		// load assets
		MyGameDraronor.manager.load("data/loading.pack", TextureAtlas.class);
		// finishLoading blocks so that the atlas can be read just below.
		MyGameDraronor.manager.finishLoading(); // in order to use when we
													// load
		// actual assets

		// set loadingFrame..
		stage = new Stage();

		TextureAtlas atlas = MyGameDraronor.manager.get("data/loading.pack", TextureAtlas.class);

		logo = new Image(atlas.findRegion("libgdx-logo"));
		loadingFrame = new Image(atlas.findRegion("loading-frame"));
		loadingBarHidden = new Image(atlas.findRegion("loading-bar-hidden"));
		screenBg = new Image(atlas.findRegion("screen-bg"));
		loadingBg = new Image(atlas.findRegion("loading-frame-bg"));
		Animation anim = new Animation(0.05f, atlas.findRegions("loading-bar-anim"));
		anim.setPlayMode(Animation.LOOP_REVERSED);
		loadingBar = new LoadingBarDraronor(anim);

		// set stage and sizes
		stage.setViewport(MyGameDraronor.SWIDTH, MyGameDraronor.SHEIGHT, true);

		screenBg.setSize(MyGameDraronor.SWIDTH, MyGameDraronor.SHEIGHT);
		loadingFrame.setScaling(Scaling.fillX);
		// place images
		logo.setX((MyGameDraronor.SWIDTH - logo.getWidth()) / 2);
		logo.setY((MyGameDraronor.SHEIGHT - logo.getHeight()) / 2 + 100);
		Log.e(TAG, "w "+MyGameDraronor.SWIDTH);
		Log.e(TAG, "h "+MyGameDraronor.SHEIGHT);
		loadingFrame.setX((stage.getWidth() - loadingFrame.getWidth()) / 2);
		loadingFrame.setY((stage.getHeight() - loadingFrame.getHeight()) / 2);
		loadingBar.setX(loadingFrame.getX() + 15);
		loadingBar.setY(loadingFrame.getY() + 5);
		loadingBarHidden.setX(loadingBar.getX() + 35);
		loadingBarHidden.setY(loadingBar.getY() - 4);
		startX = loadingBarHidden.getX();
		endX = 440;
		w = MyGameDraronor.SWIDTH - 30;
		loadingBg.setSize(450, 50);
		loadingBg.setX(loadingBarHidden.getX() + 30);
		loadingBg.setY(loadingBarHidden.getY() + 3);

		// add to stage
		stage.addActor(screenBg);
		// Actors draw in the order they are added, so the background is at the bottom, then the
		// bar, the cover and the hidden bar, with the frame and the logo on top.
		stage.addActor(loadingBar);
		stage.addActor(loadingBg);
		stage.addActor(loadingBarHidden);
		stage.addActor(loadingFrame);
		stage.addActor(logo);
		// end loading frame by loading main assets
		AssetsDraronor.queue();
	}

	public void hide() {
		// Only the loading atlas is unloaded; the main assets stay in the manager.
		MyGameDraronor.manager.unload("data/loading.pack");
		dispose();
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		stage.dispose();
	}
}
