/*
 * Robolectric tests that drive the game through DeviceDraronor. Before each test, the device is
 * let past loading, libGDX's random is seeded, and Play is tapped on the home menu; the tests then
 * check steering, scoring, game over, pause, mute and home. State is read from the current
 * screen's private fields by reflection and from the static score and GamePlayDraronor flags, so
 * the order of frames, taps and keys matters.
 */
package com.draronor.game.doublebicycles.vq2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.KeyEvent;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

@RunWith(RobolectricTestRunner.class)
public class GameplayTest {

	// Child 0 of a window is its own title table; the buttons follow in their order.
	private static final int RESUME = 1, MUTE = 2, HOME = 3, REPLAY = 1;

	private DeviceDraronor device;

	@Before
	public void playFromTheHomeMenu() throws Exception {
		device = new DeviceDraronor();
		// Same total as HomeMenuTest's 1 + 60 frames: loading finishes and the home menu is shown.
		device.frames(61);
		// With this seed the first spawn drops a coin on the green car's lane and nothing on the
		// red car's; the second drops a bomb on the green car's lane.
		MathUtils.random.setSeed(14);
		// Centre of the Play button on the 480x800 screen. The seed is set before this tap because
		// building the road already draws the first spawn delay from the random.
		device.tap(240, 260);
	}

	private TrafficGameDraronor trafficGame() throws Exception {
		return device.field("trafficGame");
	}

	/** Play runs: the road scrolls and the music plays. */
	private void assertPlaying() throws Exception {
		Sprite road = null;
		for (Actor actor : trafficGame().getChildren()) {
			if (actor instanceof InfiniteScrollBgDraronor) {
				road = ((InfiniteScrollBgDraronor) actor).screenBackground;
			}
		}
		// The road sprite's v coordinate shifts as it scrolls, so five frames must change it.
		float v = road.getV();
		device.frames(5);
		assertNotEquals(v, road.getV(), 0);
		assertTrue(AssetsDraronor.music.isPlaying());
	}

	/** Plays on, without steering, until the game ends or about 10 seconds have passed. */
	private void playUntilOver() throws Exception {
		// Wall-clock limit, so a run that never meets a bomb fails the assertion instead of
		// looping forever.
		long end = System.currentTimeMillis() + 10000;
		while (!GamePlayDraronor.gameOver && System.currentTimeMillis() < end) {
			device.frames(1);
		}
		assertTrue(GamePlayDraronor.gameOver);
	}

	private Window menu() throws Exception {
		// The menu window is the last actor on menuStage.
		return (Window) device.<Stage>field("menuStage").getActors().peek();
	}

	@Test
	public void playStartsAtScoreZeroWithTheRoadScrollingAndMusic() throws Exception {
		assertTrue(device.screen() instanceof GameScreenDraronor);
		assertEquals(0, TrafficGameDraronor.getScore());
		// contains with true compares by identity, so the very score actor held by the screen must
		// be on the stage.
		assertTrue(device.<Stage>field("stage").getActors().contains(device.field("gameState"), true));
		assertPlaying();
	}

	@Test
	public void eachTapOnAHalfMovesItsCarToTheOtherLane() throws Exception {
		PlayerCarDraronor green = trafficGame().playerCar, red = trafficGame().playerCar2;
		// 140 and 20 are laneX of lanes 1 and 0 for an 80-wide car on a 480-wide screen: 120 + 20
		// and 0 + 20. 380 and 260 are lanes 3 and 2.
		assertEquals(140, green.getX(), 0);
		// x 100 is in the left half and 380 in the right; each tap toggles its own car between its
		// two lanes.
		device.tap(100, 400);
		assertEquals(20, green.getX(), 0);
		device.tap(100, 400);
		assertEquals(140, green.getX(), 0);

		assertEquals(380, red.getX(), 0);
		device.tap(380, 400);
		assertEquals(260, red.getX(), 0);
		device.tap(380, 400);
		assertEquals(380, red.getX(), 0);
	}

	@Test
	public void aCoinScoresAndABombEndsTheGameSavingTheHighScore() throws Exception {
		playUntilOver();
		// With seed 14, the setup's coin scores 1 before the bomb, and the bomb saves that 1 as
		// the high score.
		assertEquals(1, TrafficGameDraronor.getScore());
		assertEquals(1, AssetsDraronor.getHighScore());
	}

	@Test
	public void gameOverShowsThePanelAndReplayStartsANewGame() throws Exception {
		// 5 is above the 1 this seed scores, so the saved high score must stay 5.
		AssetsDraronor.setHighScore(5);
		playUntilOver();
		// One more frame, after the flag is set, for the panel to appear on gameOverStage.
		device.frames(1);
		Stage panel = device.field("gameOverStage");
		assertTrue(panel.getActors().first() instanceof GamePlayDraronor);
		assertEquals(5, AssetsDraronor.getHighScore());
		// Back from the background, the panel still shows.
		device.pause();
		device.resume();
		// Pausing and resuming must keep the same stage object, not rebuild it.
		assertSame(panel, device.field("gameOverStage"));

		Object finished = device.screen();
		device.tap(((Window) panel.getActors().peek()).getChildren().get(REPLAY));
		// Replay builds a new GameScreenDraronor instance, with the score and both flags cleared.
		assertNotSame(finished, device.screen());
		assertTrue(device.screen() instanceof GameScreenDraronor);
		assertEquals(0, TrafficGameDraronor.getScore());
		assertFalse(GamePlayDraronor.gamePaused || GamePlayDraronor.gameOver);
	}

	@Test
	public void theKeyOrTheBackgroundPausesAndResumeGoesOn() throws Exception {
		// The M key opens the pause menu, and Resume must clear the pause flag.
		device.key(KeyEvent.KEYCODE_M);
		device.tap(menu().getChildren().get(RESUME));
		assertFalse(GamePlayDraronor.gamePaused);

		device.pause();
		// Going to the background pauses the game by itself; after resume, the menu's Resume must
		// still be tapped before play goes on.
		assertTrue(GamePlayDraronor.gamePaused);
		device.resume();
		device.tap(menu().getChildren().get(RESUME));
		assertFalse(GamePlayDraronor.gamePaused);
		assertPlaying();
	}

	@Test
	public void muteFlipsTheSavedSoundSettingTheVolumeAndTheImage() throws Exception {
		device.key(KeyEvent.KEYCODE_M);
		TextButton mute = (TextButton) menu().getChildren().get(MUTE);
		device.tap(mute);
		assertFalse(AssetsDraronor.getVolume());
		assertEquals(0, AssetsDraronor.music.getVolume(), 0);
		// The button shows mute_2 while muted and mute_1 while sound is on, and the music volume
		// follows: 0, then 1.
		assertSame(AssetsDraronor.mute_2, ((TextureRegionDrawable) mute.getStyle().up).getRegion());
		device.tap(mute);
		assertTrue(AssetsDraronor.getVolume());
		assertEquals(1, AssetsDraronor.music.getVolume(), 0);
		assertSame(AssetsDraronor.mute_1, ((TextureRegionDrawable) mute.getStyle().up).getRegion());
	}

	@Test
	public void homeReturnsToTheHomeMenu() throws Exception {
		device.key(KeyEvent.KEYCODE_M);
		device.tap(menu().getChildren().get(HOME));
		assertTrue(device.screen() instanceof HomeScreenDraronor);
	}
}
