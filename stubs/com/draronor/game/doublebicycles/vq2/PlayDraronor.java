package com.draronor.game.doublebicycles.vq2;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import android.view.KeyEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * Starts the game on the phone stand-in for a person and plays the steps of -Dplay, separated by
 * ';': "frames N", "tap X Y" (screen pixels, origin top left), "key MENU|BACK|M", "pause" and
 * "resume". After each step it prints the screen, the actors on its stages and the saved state.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayDraronor {

	@Test
	public void play() throws Exception {
		ShadowLog.stream = System.out;
		DeviceDraronor device = new DeviceDraronor();
		for (String step : System.getProperty("play", "frames 120").split(";")) {
			String[] words = step.trim().split("\\s+");
			switch (words[0]) {
			case "frames":
				device.frames(Integer.parseInt(words[1]));
				break;
			case "tap":
				device.tap(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
				break;
			case "key":
				device.key(KeyEvent.class.getField("KEYCODE_" + words[1]).getInt(null));
				break;
			case "pause":
				device.pause();
				break;
			case "resume":
				device.resume();
				break;
			default:
				throw new IllegalArgumentException("unknown step: " + step);
			}
			System.out.println(step.trim() + " -> " + describe(device.screen()));
		}
	}

	/** The screen, its drawn stage and the one taking input, then the score and the settings. */
	private static String describe(Screen screen) throws Exception {
		StringBuilder line = new StringBuilder(screen.getClass().getSimpleName());
		for (Field field : screen.getClass().getDeclaredFields()) {
			field.setAccessible(true);
			Object stage = field.get(screen);
			if (stage instanceof Stage
					&& (field.getName().equals("stage") || stage == Gdx.input.getInputProcessor())) {
				line.append(" | ").append(field.getName()).append(':');
				for (Actor actor : ((Stage) stage).getActors()) {
					line.append(' ').append(describe(actor));
					if (actor instanceof Group) {
						line.append(" [");
						for (Actor child : ((Group) actor).getChildren()) {
							line.append(' ').append(describe(child));
						}
						line.append(" ]");
					}
				}
			}
		}
		Preferences prefs = Gdx.app.getPreferences("TwoRockets");
		return line + String.format(" | score %d, high score %d, paused %b, over %b, medium level %b, sound %b",
				TrafficGameDraronor.getScore(), prefs.getInteger("highScore"), GamePlayDraronor.gamePaused,
				GamePlayDraronor.gameOver, prefs.getBoolean("midiumlevel"), prefs.getBoolean("volume"));
	}

	private static String describe(Actor actor) {
		String name = actor.getName() == null ? "" : " " + actor.getName();
		return actor.getClass().getSimpleName() + name + "(" + (int) actor.getX() + "," + (int) actor.getY() + ")";
	}
}
