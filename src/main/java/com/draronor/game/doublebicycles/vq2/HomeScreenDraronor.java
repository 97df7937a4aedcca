/*
 * Builds the main menu on a scene2d stage: four image buttons stacked down the middle start a run,
 * open a difficulty window, open an instruction window, or quit. The difficulty choice is written
 * into static fields of MyGameDraronor and TrafficGameDraronor, such as GAME_SPEED, which the
 * scrolling road reads. It is also passed to AssetsDraronor.setMidiumLevel and read back with
 * getMidiumLevel each time the difficulty window opens. Each dialog window is added on top of the
 * stage and removes itself when its close button is clicked. The stage is disposed in hide, so the
 * menu needs a new instance each time it is shown.
 */
package com.draronor.game.doublebicycles.vq2;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class HomeScreenDraronor implements Screen {
	private HomeBackgroundDraronor homebg;
	private Stage stage;
	public Game game;
	/**
	 * These styles are fields so setMidium and setHard can swap their up images. They stay null
	 * until levelDialog has run, so neither method may be called before then.
	 */
	TextButtonStyle midiumStyle;
	TextButtonStyle hardStyle;

	public HomeScreenDraronor(Game game) {
		this.game = game;
		stage = new Stage();
		homebg = new HomeBackgroundDraronor();
		// The menu takes input only from the moment this screen is constructed, not when it is
		// shown.
		Gdx.input.setInputProcessor(stage);

		TextButtonStyle btnStyle = new TextButtonStyle();
		btnStyle.font = AssetsDraronor.scoreFont;
		btnStyle.up = new TextureRegionDrawable(AssetsDraronor.play_1);
		btnStyle.down = new TextureRegionDrawable(AssetsDraronor.play_2);
		TextButtonStyle btnStyle1 = new TextButtonStyle();
		btnStyle1.font = AssetsDraronor.scoreFont;
		btnStyle1.up = new TextureRegionDrawable(AssetsDraronor.exit_1);
		btnStyle1.down = new TextureRegionDrawable(AssetsDraronor.exit_2);
		TextButtonStyle btnStyle2 = new TextButtonStyle();
		btnStyle2.font = AssetsDraronor.scoreFont;
		btnStyle2.up = new TextureRegionDrawable(AssetsDraronor.help_1);
		btnStyle2.down = new TextureRegionDrawable(AssetsDraronor.help_2);
		TextButtonStyle btnStyle3 = new TextButtonStyle();
		btnStyle3.font = AssetsDraronor.scoreFont;
		btnStyle3.up = new TextureRegionDrawable(AssetsDraronor.level_1);
		btnStyle3.down = new TextureRegionDrawable(AssetsDraronor.level_2);

		TextButton play = new TextButton("", btnStyle);
		// Each menu button is half the screen wide and a tenth of it tall; on an 800x480 screen
		// that is 400x48.
		play.setWidth(MyGameDraronor.SWIDTH / 2);
		play.setHeight(MyGameDraronor.SHEIGHT / 10);
		TextButton level = new TextButton("", btnStyle3);
		level.setWidth(MyGameDraronor.SWIDTH / 2);
		level.setHeight(MyGameDraronor.SHEIGHT / 10);
		TextButton help = new TextButton("", btnStyle2);
		help.setWidth(MyGameDraronor.SWIDTH / 2);
		help.setHeight(MyGameDraronor.SHEIGHT / 10);
		TextButton exit = new TextButton("", btnStyle1);
		exit.setWidth(MyGameDraronor.SWIDTH / 2);
		exit.setHeight(MyGameDraronor.SHEIGHT / 10);

		// An x of SWIDTH/4 centres a half-width button. The rows are SHEIGHT/8 apart: with SHEIGHT
		// 480 the buttons sit at y 300, 240, 180 and 120, leaving 12-pixel gaps between 48-pixel
		// buttons.
		play.setPosition(MyGameDraronor.SWIDTH / 4, MyGameDraronor.SHEIGHT / 2 + MyGameDraronor.SHEIGHT / 8);
		level.setPosition(MyGameDraronor.SWIDTH / 4, MyGameDraronor.SHEIGHT / 2);
		help.setPosition(MyGameDraronor.SWIDTH / 4, MyGameDraronor.SHEIGHT / 2 - MyGameDraronor.SHEIGHT / 8);
		exit.setPosition(MyGameDraronor.SWIDTH / 4, MyGameDraronor.SHEIGHT / 2 - (MyGameDraronor.SHEIGHT / 8 * 2));

		play.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				startGame();
			}
		});

		level.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				levelDialog();
			}
		});

		help.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				helpDialog();
			}
		});

		exit.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Gdx.app.exit();
			}
		});

		stage.addActor(play);
		stage.addActor(level);
		stage.addActor(help);
		stage.addActor(exit);
		// The background is added after the buttons, so in stage order it is drawn over them
		// unless its own code changes its z-index.
		stage.addActor(homebg);
	}

	public void startGame() {
		// The score is reset before the game screen is built, so the new run starts from a fresh
		// score.
		TrafficGameDraronor.resetScore();
		game.setScreen(new GameScreenDraronor(game));
	}

	public void levelDialog() {
		// Both styles are recreated on every open and replace the fields, so setMidium and setHard
		// always restyle the newest window's buttons.
		midiumStyle = new TextButtonStyle();
		midiumStyle.font = AssetsDraronor.scoreFont;
		final Button midiumButton = new TextButton("", midiumStyle);
		midiumButton.setWidth(MyGameDraronor.SWIDTH / 2);
		midiumButton.setHeight(MyGameDraronor.SHEIGHT / 10);

		hardStyle = new TextButtonStyle();
		hardStyle.font = AssetsDraronor.scoreFont;
		final Button hardButton = new TextButton("", hardStyle);
		hardButton.setWidth(MyGameDraronor.SWIDTH / 2);
		hardButton.setHeight(MyGameDraronor.SHEIGHT / 10);

		TextButtonStyle btnStyle2 = new TextButtonStyle();
		btnStyle2.font = AssetsDraronor.scoreFont;
		btnStyle2.up = new TextureRegionDrawable(AssetsDraronor.close_1);
		btnStyle2.down = new TextureRegionDrawable(AssetsDraronor.close_2);
		final Button closeButton = new TextButton("", btnStyle2);
		closeButton.setWidth(MyGameDraronor.SWIDTH / 2);
		closeButton.setHeight(MyGameDraronor.SHEIGHT / 10);
		// This restores the saved choice, both its highlight and its speed values. It must come
		// after both styles exist, because setMidium and setHard write to them.
		if (AssetsDraronor.getMidiumLevel())
			setMidium();
		else
			setHard();

		// The window is 11/12 of the width and half the height, centred on screen. For 800x480 it
		// is 734x240 at (33, 120), because 800/12 truncates to 66 and 800/24 to 33.
		final Window dialogWindow = new Window("", new WindowStyle(AssetsDraronor.font, new Color(),
				new TextureRegionDrawable(AssetsDraronor.level_bg)));
		dialogWindow.setWidth(MyGameDraronor.SWIDTH - MyGameDraronor.SWIDTH / 12);
		dialogWindow.setHeight(MyGameDraronor.SHEIGHT - (MyGameDraronor.SHEIGHT / 2));
		dialogWindow.setPosition(MyGameDraronor.SWIDTH / 24, MyGameDraronor.SHEIGHT / 4);
		dialogWindow.align(Align.center);
		dialogWindow.row();
		dialogWindow.add(midiumButton);
		dialogWindow.row();
		// defaults() affects only cells added afterwards. The hard button therefore gets
		// SHEIGHT/40 of top space and the close button SHEIGHT/16, while the medium button gets
		// none.
		dialogWindow.defaults().spaceTop(MyGameDraronor.SHEIGHT / 40);
		dialogWindow.add(hardButton);
		dialogWindow.row();
		dialogWindow.defaults().spaceTop(MyGameDraronor.SHEIGHT / 16);
		dialogWindow.add(closeButton);

		midiumButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				// Clicking saves the choice and applies it at once; the window stays open until
				// close is clicked.
				AssetsDraronor.setMidiumLevel(true);
				setMidium();
			}

		});
		hardButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				AssetsDraronor.setMidiumLevel(false);
				setHard();
			}
		});

		closeButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				// Only this window is detached; the menu buttons underneath stay on the stage.
				dialogWindow.remove();
			}
		});
		stage.addActor(dialogWindow);
	}

	/**
	 * The selected button shows its _1 image and the other its _2 image. These speed values match
	 * MyGameDraronor's initial GAME_SPEED and sp.
	 */
	private void setMidium() {
		midiumStyle.up = new TextureRegionDrawable(AssetsDraronor.midium_1);
		hardStyle.up = new TextureRegionDrawable(AssetsDraronor.hard_2);
		MyGameDraronor.GAME_SPEED = 13;
		MyGameDraronor.sp = 2f;
		TrafficGameDraronor.spawntimeMin = 500000000f;
		TrafficGameDraronor.spawntimeMax = 600000000f;
	}

	/**
	 * Hard raises GAME_SPEED from 13 to 20 and lowers sp and both spawn-time bounds compared with
	 * setMidium.
	 */
	private void setHard() {
		hardStyle.up = new TextureRegionDrawable(AssetsDraronor.hard_1);
		midiumStyle.up = new TextureRegionDrawable(AssetsDraronor.midium_2);
		MyGameDraronor.GAME_SPEED = 20;
		MyGameDraronor.sp = 1.5f;
		TrafficGameDraronor.spawntimeMin = 450000000f;
		TrafficGameDraronor.spawntimeMax = 550000000f;
	}

	/**
	 * The help window is three quarters of the height and placed at SHEIGHT/8, which centres it
	 * vertically. Its close button sits at the bottom with SHEIGHT/16 of space under it.
	 */
	public void helpDialog() {
		TextButtonStyle btnStyle2 = new TextButtonStyle();
		btnStyle2.font = AssetsDraronor.scoreFont;
		btnStyle2.up = new TextureRegionDrawable(AssetsDraronor.close_1);
		btnStyle2.down = new TextureRegionDrawable(AssetsDraronor.close_2);
		final Button closeButton = new TextButton("", btnStyle2);
		closeButton.setWidth(MyGameDraronor.SWIDTH / 2);
		closeButton.setHeight(MyGameDraronor.SHEIGHT / 10);

		final Window dialogWindow = new Window("", new WindowStyle(AssetsDraronor.font, new Color(),
				new TextureRegionDrawable(AssetsDraronor.instruction_bg)));
		dialogWindow.setWidth(MyGameDraronor.SWIDTH - MyGameDraronor.SWIDTH / 12);
		dialogWindow.setHeight(MyGameDraronor.SHEIGHT - (MyGameDraronor.SHEIGHT / 4));
		dialogWindow.setPosition(MyGameDraronor.SWIDTH / 24, MyGameDraronor.SHEIGHT / 8);
		dialogWindow.align(Align.bottom);
		dialogWindow.defaults().spaceBottom(MyGameDraronor.SHEIGHT / 16);
		dialogWindow.row();
		dialogWindow.add(closeButton);

		closeButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				dialogWindow.remove();
			}
		});
		stage.addActor(dialogWindow);
	}

	@Override
	public void render(float delta) {

		// Each frame clears to opaque black and then draws the stage. Actors are not stepped here,
		// because act is never called.
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		stage.draw();

	}

	@Override
	public void resize(int width, int height) {
		// The window size passed in is ignored. The stage keeps the virtual SWIDTH x SHEIGHT size
		// with its aspect ratio, and the camera is shifted by the gutters that this fit leaves.
		stage.setViewport(MyGameDraronor.SWIDTH, MyGameDraronor.SHEIGHT, true);
		stage.getCamera().translate(-stage.getGutterWidth(), -stage.getGutterHeight(), 0);
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
		// Game.setScreen calls hide on this screen, for example from startGame, and this disposes
		// the stage; the instance cannot be shown again after that.
		stage.dispose();
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}

}
