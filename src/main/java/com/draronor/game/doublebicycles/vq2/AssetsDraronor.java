/*
 * Loads and holds the game's art, fonts and audio as static fields, and keeps the high score,
 * difficulty and sound setting in libGDX Preferences. queue() must run first: it builds the
 * texture atlas at once and asks the shared asset manager to load the two bitmap fonts. assign()
 * runs once that loading has finished, because it reads the fonts back from the manager, cuts
 * named regions out of the atlas, creates the road texture and the audio, and then writes default
 * settings. setVolume changes the music object, so it can only be called after assign has created
 * it.
 */
package com.draronor.game.doublebicycles.vq2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AssetsDraronor {

	public static TextureAtlas atlas;

	// buttons
	public static TextureRegion play_1, play_2, help_1, help_2, replay_1,
			replay_2, level_1, level_2, close_1, close_2, exit_1, exit_2,
			resume_1, resume_2, mute_1, mute_2, home_1, home_2, midium_1,
			midium_2, hard_1, hard_2;

	// backgrounds
	public static TextureRegion home_bg, pause_bg, score_bg, instruction_bg,
			level_bg;

	public static TextureRegion star, circle, bomb, car1, car2;
	public static Texture img_road;

	public static BitmapFont font;
	public static BitmapFont scoreFont;

	public static Music music;
	public static Sound coinSound, crashSound, scoreSound;

	private static Preferences prefs;

	/**
	 * Wraps the atlas region in a new TextureRegion; it needs the atlas that queue() builds.
	 */
	private static TextureRegion findRegion(String region) {
		return new TextureRegion(AssetsDraronor.atlas.findRegion(region));
	}

	public static void queue() {

		// The atlas is loaded directly rather than through the manager, so its regions can be
		// looked up as soon as queue returns.
		atlas = new TextureAtlas(Gdx.files.internal("bg_images.atlas"));

		MyGameDraronor.manager.load("gfx/font.fnt", BitmapFont.class);
		MyGameDraronor.manager.load("score/font.fnt", BitmapFont.class);

	}

	public static void assign() {

		// buttons

		play_1 = findRegion("play_up");
		play_2 = findRegion("play_down");

		help_1 = findRegion("help_up");
		help_2 = findRegion("help_down");

		level_1 = findRegion("level_up");
		level_2 = findRegion("level_down");

		exit_1 = findRegion("exit_up");
		exit_2 = findRegion("exit_down");

		replay_1 = findRegion("replay_up");
		replay_2 = findRegion("replay_down");

		close_1 = findRegion("close_up");
		close_2 = findRegion("close_down");

		resume_1 = findRegion("resume_up");
		resume_2 = findRegion("resume_down");

		mute_1 = findRegion("mute_up");
		mute_2 = findRegion("mute_down");

		home_1 = findRegion("home_up");
		home_2 = findRegion("home_down");

		midium_1 = findRegion("midium_up");
		midium_2 = findRegion("midium_down");

		hard_1 = findRegion("hard_up");
		hard_2 = findRegion("hard_down");

		// backgrounds
		home_bg = findRegion("home_bg");
		instruction_bg = findRegion("instruction_bg");
		level_bg = findRegion("level_bg");
		pause_bg = findRegion("pause_bg");
		score_bg = findRegion("score_bg");

		// Images
		star = findRegion("coin");
		circle = findRegion("coin");
		bomb = findRegion("danger");
		car1 = findRegion("car_green");
		car2 = findRegion("car_red");

		img_road = new Texture(Gdx.files.internal("gfx/road.png"));

		// AssetManager.get throws if the asset has not finished loading, so assign must only be
		// called after the manager's queued loads complete.
		font = MyGameDraronor.manager.get("gfx/font.fnt", BitmapFont.class);
		scoreFont = MyGameDraronor.manager.get("score/font.fnt",
				BitmapFont.class);

		// audio
		music = Gdx.audio.newMusic(Gdx.files
				.internal("sfx/background_music.mp3"));
		// Looping lets the one track play for the whole session, until the screens stop it.
		music.setLooping(true);

		coinSound = Gdx.audio.newSound(Gdx.files.internal("sfx/ok.wav"));

		crashSound = Gdx.audio.newSound(Gdx.files.internal("sfx/crash.wav"));

		scoreSound = Gdx.audio.newSound(Gdx.files.internal("sfx/score.wav"));

		prefs = Gdx.app.getPreferences("TwoRockets");

		// Defaults are written only for missing keys, so values saved in earlier runs are kept.
		if (!prefs.contains("highScore")) {
			prefs.putInteger("highScore", 0);
		}
		if (!prefs.contains("midiumlevel")) {
			// This default goes through setVolume, which needs the music created above and flushes
			// the preferences.
			setMidiumLevel(true);
		}
		if (!prefs.contains("volume")) {
			setVolume(true);
		}

	}

	/**
	 * If the key has never been stored, Preferences returns 0.
	 */
	public static int getHighScore() {
		return prefs.getInteger("highScore");
	}

	/**
	 * Flushes on every call, so the score is saved to disk at once.
	 */
	public static void setHighScore(int val) {
		prefs.putInteger("highScore", val);
		prefs.flush();
	}

	public static void setMidiumLevel(Boolean medium) {
		prefs.putBoolean("midiumlevel", medium);
		prefs.flush();
	}

	public static Boolean getMidiumLevel() {
		return prefs.getBoolean("midiumlevel");
	}

	public static Boolean getVolume() {
		return prefs.getBoolean("volume");
	}

	/**
	 * Sound is switched by setting the music volume to 1 or 0 rather than stopping it, and the
	 * flag is saved so other code can check it before play or stop.
	 */
	public static void setVolume(Boolean volume) {
		if (volume) {
			music.setVolume(1);
		} else {
			music.setVolume(0);
		}
		prefs.putBoolean("volume", volume);
		prefs.flush();
	}

	/**
	 * Disposing the shared manager also frees the two fonts queued above; the atlas, the road
	 * texture and the audio were created outside the manager.
	 */
	public static void destroy() {
		MyGameDraronor.manager.dispose();
	}
}
