/*
 * Runs one round of play on a main stage that holds the game-state and traffic actors. That stage
 * is drawn every frame but only advanced while the shared pause and game-over flags are both
 * clear. Pausing, by the menu, back or M key or when the app is paused, sets a flag, and the next
 * render builds a menu stage. Game over likewise builds a stage holding the score panel and a
 * replay button. Input is switched between those stages and a GestureDetector that sends touches
 * to touchDown, which steers the two player cars. Replay and home each swap in a new screen.
 */
package com.draronor.game.doublebicycles.vq2;

import android.util.Log;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class GameScreenDraronor implements Screen,
		GestureDetector.GestureListener {

	private TrafficGameDraronor trafficGame;
	private GamePlayDraronor gameplay;
	public Game game;

	private Stage stage, menuStage, gameOverStage;
	/**
	 * menuVisible tells render whether the pause or game-over stage has been built yet; isLock
	 * decides whether the first check in pause() sets the pause flag.
	 */
	private boolean menuVisible, isLock;

	private GameStateDraronor gameState;
	/**
	 * Each side alternates between 0 and 1 to choose which way the next tap moves that side's car.
	 */
	private int leftMoveNext = 0;
	private int rightMoveNext = 0;

	/**
	 * Kept as a field so the mute listener can replace its up drawable when the sound setting
	 * changes.
	 */
	private TextButton.TextButtonStyle btnStyleMute = new TextButton.TextButtonStyle();

	public GameScreenDraronor(Game aGame) {

		this.btnStyleMute.font = AssetsDraronor.font;

		// Resetting the static level here means a replay starts at the same level as a new game.
		GamePlayDraronor.level = 2f;

		this.game = aGame;

		gameplay = new GamePlayDraronor(this);

		trafficGame = new TrafficGameDraronor(aGame);

		stage = new Stage();
		stage.clear();

		gameState = new GameStateDraronor(this);

		stage.addActor(gameState);
		stage.addActor(trafficGame);

		Gdx.input.setCatchMenuKey(true);
		// The screen's show() sets a GestureDetector later, so this stage input only lasts until
		// the screen is shown.
		Gdx.input.setInputProcessor(stage);

		// Music starts only when the saved sound setting is on; any exception from play is
		// swallowed.
		if (AssetsDraronor.getVolume()) {
			try {
				AssetsDraronor.music.play();
			} catch (Exception e) {
			}
		}

		menuVisible = false;
		isLock = true;
	}

	@Override
	public void resize(int width, int height) {

		// With the aspect ratio kept, the stage adds gutters, and shifting the camera back by the
		// gutter size lines the virtual area up with the screen; the other two stages repeat this
		// step.
		stage.setViewport(MyGameDraronor.SWIDTH, MyGameDraronor.SHEIGHT,
                true);
		stage.getCamera().translate(-stage.getGutterWidth(),
				-stage.getGutterHeight(), 0);

	}

	@Override
	public void render(float delta) {

		// Clear the screen
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// The main stage is drawn even while paused or over, so the frozen scene stays visible
		// under the overlay drawn after it.
		stage.draw();
		
		if (GamePlayDraronor.gamePaused == false
				&& !GamePlayDraronor.gameOver) {
			stage.act(delta);
			GamePlayDraronor.isExit = false;
			
			// isKeyPressed polls the key's current state, so holding the key pauses on the first
			// frame it is seen down.
			if (Gdx.input.isKeyPressed(Keys.MENU) || Gdx.input.isKeyPressed(Keys.BACK)
					|| Gdx.input.isKeyPressed(Keys.M)) {
				if (AssetsDraronor.getVolume()) {
					try {
						AssetsDraronor.music.stop();
					} catch (Exception e) {
					}
				}

				pauseGame();
			}
		} else if (GamePlayDraronor.gamePaused) {
			// The first paused frame builds the menu, which sets menuVisible; later frames only
			// draw and advance it.
			if (menuVisible) {
				menuStage.draw();
				menuStage.act(delta);
			} else {
				showMenu(true);
			}
		} else if (GamePlayDraronor.gameOver) {
			if (menuVisible) {
				gameOverStage.draw();
				gameOverStage.act(delta);
			} else {
				drawGameover(true);
			}
		}
	}

	/**
	 * true builds the game-over stage and gives it input; false disposes it, restores gesture
	 * input and clears the pause and game-over flags.
	 */
	public void drawGameover(Boolean isShown) {

		if (isShown) {

			menuVisible = true;
			this.isLock = true;

			gameOverStage = new Stage();

			Gdx.input.setInputProcessor(gameOverStage);

			final TextButton.TextButtonStyle btnStyle = new TextButton.TextButtonStyle();
			btnStyle.font = AssetsDraronor.scoreFont;
			btnStyle.up = new TextureRegionDrawable(AssetsDraronor.replay_1);
			btnStyle.down = new TextureRegionDrawable(AssetsDraronor.replay_2);
			final Button replayButton = new TextButton("", btnStyle);
			replayButton.setWidth(MyGameDraronor.SWIDTH / 2);
			replayButton.setHeight(MyGameDraronor.SHEIGHT / 10);

			// The window has no background of its own, so the score panel drawn behind it serves
			// as its backdrop.
			final Window dialogWindow = new Window("",
					new Window.WindowStyle(AssetsDraronor.scoreFont, Color.RED, null));
			dialogWindow.setWidth(MyGameDraronor.SWIDTH
					- (MyGameDraronor.SWIDTH / 12));
			dialogWindow.setHeight((MyGameDraronor.SHEIGHT / 10) * 2);
			// At 480x800 the window sits at (20, 200) with size 440x160, overlapping the lower
			// part of the score panel.
			dialogWindow.setPosition(MyGameDraronor.SWIDTH / 24,
                    MyGameDraronor.SHEIGHT / 2 - (MyGameDraronor.SHEIGHT / 20) * 5);

			dialogWindow.align(Align.center);

			dialogWindow.add(replayButton);

			replayButton.addListener(new ChangeListener() {

				@Override
				public void changed(ChangeEvent event, Actor actor) {
					// The flags are static, so resumeGame must clear them before the new screen
					// renders; otherwise it would go straight back to the game-over branch.
					TrafficGameDraronor.resetScore();
					gameOverStage.dispose();
					resumeGame();
					menuVisible = false;
					isLock = false;
					game.setScreen(new GameScreenDraronor(game));
				}
			});

            gameOverStage.setViewport(MyGameDraronor.SWIDTH, MyGameDraronor.SHEIGHT,
					true);
            gameOverStage.getCamera().translate(-gameOverStage.getGutterWidth(),
                    -gameOverStage.getGutterHeight(), 0);

			// The score panel is added only to the game-over stage, and before the window so it
			// draws beneath it.
			gameOverStage.addActor(gameplay);
			gameOverStage.addActor(dialogWindow);

		} else {
			Gdx.input.setInputProcessor(new GestureDetector(this));
			gameOverStage.dispose();
			resumeGame();
			menuVisible = false;
		}
	}

	/**
	 * true stops the music, builds the pause menu with resume, mute and home buttons, and gives it
	 * input; false tears it down the same way drawGameover does.
	 */
	public void showMenu(Boolean isShown) {

		if (isShown) {
			if (AssetsDraronor.getVolume()) {
				try {
					AssetsDraronor.music.stop();
				} catch (Exception e) {
				}
			}
			menuVisible = true;

			menuStage = new Stage();

			Gdx.input.setInputProcessor(menuStage);

			final TextButton.TextButtonStyle btnStyle = new TextButton.TextButtonStyle();
			btnStyle.font = AssetsDraronor.font;
			btnStyle.up = new TextureRegionDrawable(AssetsDraronor.resume_1);
			btnStyle.down = new TextureRegionDrawable(AssetsDraronor.resume_2);

			final TextButton.TextButtonStyle btnStyle1 = new TextButton.TextButtonStyle();
			btnStyle1.font = AssetsDraronor.font;
			btnStyle1.up = new TextureRegionDrawable(AssetsDraronor.home_1);
			btnStyle1.down = new TextureRegionDrawable(AssetsDraronor.home_2);

			// The icon shows the saved setting: mute_1 while sound is on, mute_2 while it is off.
			if (AssetsDraronor.getVolume()) {
				this.btnStyleMute.up = new TextureRegionDrawable(
						AssetsDraronor.mute_1);
			} else {
				this.btnStyleMute.up = new TextureRegionDrawable(
						AssetsDraronor.mute_2);
			}

			final Button resumeButton = new TextButton("", btnStyle);
			resumeButton.setWidth(MyGameDraronor.SWIDTH / 2);
			resumeButton.setHeight(MyGameDraronor.SHEIGHT / 10);

			final Button homeButton = new TextButton("", btnStyle1);
			homeButton.setWidth(MyGameDraronor.SWIDTH / 2);
			homeButton.setHeight(MyGameDraronor.SHEIGHT / 10);

			final Button muteButton = new TextButton("", this.btnStyleMute);
			muteButton.setWidth(MyGameDraronor.SWIDTH / 2);
			muteButton.setHeight(MyGameDraronor.SHEIGHT / 10);

			// At 480x800 the menu window covers (20, 240) to (460, 560), the same area as the
			// score panel, with the three buttons in rows spaced SHEIGHT/40 (20 px) apart.
			final Window dialogWindow = new Window("", new Window.WindowStyle(
					AssetsDraronor.font, new Color(),
					new TextureRegionDrawable(AssetsDraronor.pause_bg)));
			dialogWindow.setWidth(MyGameDraronor.SWIDTH
					- (MyGameDraronor.SWIDTH / 12));
			dialogWindow.setHeight((MyGameDraronor.SHEIGHT / 10) * 4);
			dialogWindow.setPosition(MyGameDraronor.SWIDTH / 24,
                    MyGameDraronor.SHEIGHT / 2 - (MyGameDraronor.SHEIGHT / 20) * 4);
			dialogWindow.align(Align.center);
			dialogWindow.row();
            dialogWindow.defaults().spaceTop(MyGameDraronor.SHEIGHT / 40);
            dialogWindow.add(resumeButton);
            dialogWindow.row();
            dialogWindow.defaults().spaceTop(MyGameDraronor.SHEIGHT / 40);
            dialogWindow.add(muteButton);
            dialogWindow.row();
            dialogWindow.defaults().spaceTop(MyGameDraronor.SHEIGHT / 40);
            dialogWindow.add(homeButton);

			resumeButton.addListener(new ChangeListener() {

				@Override
				public void changed(ChangeEvent event, Actor actor) {
					// Tearing down the menu clears the pause flag, so the next render advances the
					// main stage again; music restarts only if sound is enabled.
					GameScreenDraronor.this.showMenu(false);
					if (AssetsDraronor.getVolume()) {
						try {
							AssetsDraronor.music.play();
						} catch (Exception e) {
						}
					}
				}
			});

			muteButton.addListener(new ChangeListener() {

				@Override
				public void changed(ChangeEvent event, Actor actor) {
					// setVolume saves the new setting and sets the music volume; the music is
					// stopped while the menu is open, so the change is heard after resuming.
					if (AssetsDraronor.getVolume()) {
						AssetsDraronor.setVolume(false);
						GameScreenDraronor.this.btnStyleMute.up = new TextureRegionDrawable(
								AssetsDraronor.mute_2);
					} else {
						GameScreenDraronor.this.btnStyleMute.up = new TextureRegionDrawable(
								AssetsDraronor.mute_1);
						AssetsDraronor.setVolume(true);
					}
				}
			});

			homeButton.addListener(new ChangeListener() {

				@Override
				public void changed(ChangeEvent event, Actor actor) {
					// The menu is torn down first so the static pause flag is clear before a later
					// game screen reads it.
					GameScreenDraronor.this.showMenu(false);

					if (AssetsDraronor.getVolume()) {
						AssetsDraronor.music.stop();
					}

					game.setScreen(new HomeScreenDraronor(game));
				}
			});

            menuStage.setViewport(MyGameDraronor.SWIDTH, MyGameDraronor.SHEIGHT,
					true);
            menuStage.getCamera().translate(-menuStage.getGutterWidth(),
                    -menuStage.getGutterHeight(), 0);

			menuStage.addActor(dialogWindow);

		} else {
			// This branch disposes menuStage, so it must follow a showMenu(true) call that built
			// it.
			Gdx.input.setInputProcessor(new GestureDetector(this));
			menuStage.dispose();
			resumeGame();
			menuVisible = false;
		}
	}

	@Override
	public void show() {

		// From here on touches go to this screen's gesture methods rather than to the main stage.
		Gdx.input.setInputProcessor(new GestureDetector(this));

	}

	@Override
	public void hide() {

		// Replacing the screen calls hide, which releases the main stage.
		stage.dispose();
	}

	/**
	 * For example, with SWIDTH 480 a first tap at x = 100 moves the first car left and sets
	 * leftMoveNext to 1, so the next left-side tap moves it right. A tap with x below 1 or above
	 * SWIDTH is not consumed and returns false.
	 */
	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {

		boolean isTouch = true;

		// Left half steers the first car, right half the second; each tap alternates direction
		if (x >= 1 && x < MyGameDraronor.SWIDTH / 2) {
			if (this.leftMoveNext == 1) {
				trafficGame.playerCar.tryMoveRight();
				this.leftMoveNext = 0;
			} else {
				trafficGame.playerCar.tryMoveLeft();
				this.leftMoveNext = 1;
			}
		} else if (x >= MyGameDraronor.SWIDTH / 2 && x <= MyGameDraronor.SWIDTH) {
			if (this.rightMoveNext == 1) {
				trafficGame.playerCar2.tryMoveRight();
				this.rightMoveNext = 0;
			} else {
				trafficGame.playerCar2.tryMoveLeft();
				this.rightMoveNext = 1;
			}
		} else {
			isTouch = false;
		}

		return isTouch;
	}

	/**
	 * The remaining gestures are not handled and return false, so the detector does not treat them
	 * as consumed.
	 */
	@Override
	public boolean tap(float x, float y, int count, int button) {
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {

		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}

	/**
	 * Only the flag is set here; render builds the menu on the next frame.
	 */
	private void pauseGame() {

		GamePlayDraronor.gamePaused = true;

	}

	/**
	 * Static so it can be called from the listeners and other classes; it clears both flags at
	 * once.
	 */
	public static void resumeGame() {

		GamePlayDraronor.gamePaused = false;
		GamePlayDraronor.gameOver = false;

	}

	/**
	 * Called when the app goes to the background; music stops if sound is enabled.
	 */
	@Override
	public void pause() {

		if (!this.isLock) {
			pauseGame();
		}
		Log.e("Quinn", " Pause call");

		if (AssetsDraronor.getVolume()) {
			try {
				AssetsDraronor.music.stop();
			} catch (Exception e) {
			}
		}

		// Runs whatever isLock holds, so the game comes back from the background paused with the
		// menu showing, or with the game-over panel it left.
		if (!GamePlayDraronor.gameOver) {
			pauseGame();
		}

	}

	@Override
	public void resume() {

		Log.e("Quinn", " Resume call");

	}

	@Override
	public void dispose() {

		// Resets the shared score and disposes the shared asset manager, which frees the fonts the
		// menus draw with.
		stage.dispose();
		
		TrafficGameDraronor.resetScore();
		AssetsDraronor.destroy();
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,
			Vector2 pointer1, Vector2 pointer2) {

		return false;
	}

}
