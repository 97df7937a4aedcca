/*
 * Robolectric tests of the home menu reached after loading. Home buttons are tapped by screen
 * position and dialog buttons by actor, then the tests check the saved level with the static speed
 * and spawn settings, the help dialog, and exit. A dialog is found as the first Window on the home
 * screen's stage, so null means none is open.
 */
package com.draronor.game.doublebicycles.vq2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {

	private DeviceDraronor device;

	@Before
	public void startHomeMenu() throws Exception {
		device = new DeviceDraronor();
		device.frames(1);
		assertTrue(device.screen() instanceof LoadingScreenDraronor);
		// Sixty more frames let loading finish and the home screen replace it.
		device.frames(60);
	}

	// Centres of the menu buttons in screen pixels, as HomeScreenDraronor lays them out on 480x800.
	private static final int X = 240, PLAY_Y = 260, LEVEL_Y = 360, HELP_Y = 460, EXIT_Y = 560;

	private Array<Actor> actors() throws Exception {
		return device.<Stage>field("stage").getActors();
	}

	/** The open dialog; its child 0 is the window's own title table, its buttons follow. */
	private Window dialog() throws Exception {
		for (Actor actor : actors()) {
			if (actor instanceof Window) {
				return (Window) actor;
			}
		}
		return null;
	}

	@Test
	public void startShowsTheHomeMenuAfterLoading() throws Exception {
		assertTrue(device.screen() instanceof HomeScreenDraronor);
		int buttons = 0;
		for (Actor actor : actors()) {
			buttons += actor instanceof TextButton ? 1 : 0;
		}
		// Counts only TextButtons placed directly on the stage: play, level, help and exit.
		assertEquals(4, buttons);
	}

	private static void assertLevel(boolean medium, int speed, float sp, float spawnMin, float spawnMax) {
		assertEquals(medium, AssetsDraronor.getMidiumLevel());
		assertEquals(speed, MyGameDraronor.GAME_SPEED);
		assertEquals(sp, MyGameDraronor.sp, 0);
		assertEquals(spawnMin, TrafficGameDraronor.spawntimeMin, 0);
		assertEquals(spawnMax, TrafficGameDraronor.spawntimeMax, 0);
	}

	@Test
	public void levelSavesHardOrMediumAndSetsSpeedAndSpawnTimes() throws Exception {
		device.tap(X, LEVEL_Y);
		Window dialog = dialog();
		// Child 2 picks hard: medium saved false, speed 20, a 1.5 s fall, and spawns every 0.45 to
		// 0.55 s.
		device.tap(dialog.getChildren().get(2));
		assertLevel(false, 20, 1.5f, 450000000f, 550000000f);

		// Child 1 picks medium, whose spawn times equal TrafficGameDraronor's starting values.
		device.tap(dialog.getChildren().get(1));
		assertLevel(true, 13, 2f, 500000000f, 600000000f);

		// Child 3 closes the dialog, leaving no Window on the stage.
		device.tap(dialog.getChildren().get(3));
		assertEquals(null, dialog());
	}

	@Test
	public void helpOpensTheInstructionsAndCloseClosesThem() throws Exception {
		device.tap(X, HELP_Y);
		Window dialog = dialog();
		assertEquals(AssetsDraronor.instruction_bg,
				((TextureRegionDrawable) dialog.getBackground()).getRegion());
		// Child 1 of the help window closes it.
		device.tap(dialog.getChildren().get(1));
		assertEquals(null, dialog());
	}

	@Test
	public void exitFinishesTheActivity() throws Exception {
		device.tap(X, EXIT_Y);
		// Exit must finish the Android activity itself.
		assertTrue(device.activity.isFinishing());
	}
}
