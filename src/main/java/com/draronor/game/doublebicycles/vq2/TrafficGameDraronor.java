/*
 * Group that runs the road each frame. It spawns one falling item per half when a random timer
 * expires, lets actions move the items and remove them, then tests every named child against both
 * cars. Score is static and shared: the score display reads it, and it is reset from outside. The
 * spawn-interval statics are read only when the next deadline is drawn. A bomb hit sets
 * GamePlayDraronor.gameOver, which also stops the collision loop for that frame.
 */
package com.draronor.game.doublebicycles.vq2;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.SnapshotArray;
import com.badlogic.gdx.utils.TimeUtils;

/**
 * The road, the two cars and the falling items. The screen is four lanes a quarter of its width
 * each: playerCar drives on lanes 0 and 1, playerCar2 on lanes 2 and 3.
 */
public class TrafficGameDraronor extends Group {

	/**
	 * Static, so a new road keeps the old value until resetScore is called.
	 */
	private static int score;

	/** Nanoseconds between two spawns; the level dialog sets them. */
	public static float spawntimeMin = 500000000f;
	public static float spawntimeMax = 600000000f;

	public PlayerCarDraronor playerCar, playerCar2;
	/**
	 * Deadline in TimeUtils.nanoTime() units for the next pair of spawns.
	 */
	private long nextSpawn;

	public TrafficGameDraronor(Game game) {
		addActor(new InfiniteScrollBgDraronor(MyGameDraronor.SWIDTH, MyGameDraronor.SHEIGHT));
		playerCar = new PlayerCarDraronor(AssetsDraronor.car1, 0);
		playerCar2 = new PlayerCarDraronor(AssetsDraronor.car2, 2);
		addActor(playerCar);
		addActor(playerCar2);
		// The random float is cut to a whole long; with the defaults, the first pair comes 0.5 to
		// 0.6 s after the road is built.
		nextSpawn = TimeUtils.nanoTime() + (long) MathUtils.random(spawntimeMin, spawntimeMax);
	}

	public static int getScore() {
		return score;
	}

	public static void resetScore() {
		score = 0;
	}

	/** x that centres something of the given width on a lane. */
	static float laneX(int lane, float width) {
		// Example with SWIDTH 480 and an 80-wide image: lane 1 gives 480 / 4 + (120 - 80) / 2 =
		// 140, and lane 0 gives 20. An image wider than a lane gets a negative offset.
		return lane * MyGameDraronor.SWIDTH / 4 + (MyGameDraronor.SWIDTH / 4 - width) / 2;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Both halves always spawn together, and the next deadline is drawn only after both items
		// are added.
		if (TimeUtils.nanoTime() > nextSpawn) {
			spawn(0, AssetsDraronor.star);
			spawn(2, AssetsDraronor.circle);
			nextSpawn = TimeUtils.nanoTime() + (long) MathUtils.random(spawntimeMin, spawntimeMax);
		}
		SnapshotArray<Actor> children = getChildren();
		// begin/end hands out a snapshot, so hit can remove a coin mid-loop without shifting the
		// array being walked; n is fixed before any removal.
		Actor[] actors = children.begin();
		// Once a hit sets gameOver, the rest of this frame's items go unchecked.
		for (int i = 0, n = children.size; i < n && !GamePlayDraronor.gameOver; i++) {
			Actor item = actors[i];
			// Only spawned items have names; the background and cars are unnamed and skipped. An
			// item touching both cars is still hit only once per frame.
			if (item.getName() != null && (playerCar.overlaps(item) || playerCar2.overlaps(item))) {
				hit(item);
			}
		}
		children.end();
	}

	/** One item in a random lane of the half that starts at firstLane: a coin or a bomb. */
	private void spawn(int firstLane, TextureRegion coin) {
		boolean isCoin = MathUtils.randomBoolean();
		Image item = new Image(isCoin ? coin : AssetsDraronor.bomb);
		item.setName(isCoin ? "coin" : "bomb");
		// Starts at y = SHEIGHT, just above the visible top, in lane firstLane or firstLane + 1
		// (random(1) gives 0 or 1).
		item.setPosition(laneX(firstLane + MathUtils.random(1), item.getWidth()), MyGameDraronor.SHEIGHT);
		// Falls to minus its height, fully off the bottom, taking MyGameDraronor.sp seconds
		// whatever the distance, so sp sets the falling speed; it then removes itself.
		item.addAction(Actions.sequence(Actions.moveTo(item.getX(), -item.getHeight(), MyGameDraronor.sp),
				Actions.removeActor()));
		addActor(item);
	}

	/** A coin scores a point; a bomb ends the game and saves a new high score. */
	private void hit(Actor item) {
		// Names come only from spawn, so any name other than "coin" is handled as a bomb.
		if (item.getName().equals("coin")) {
			item.remove();
			score++;
			play(AssetsDraronor.coinSound);
			return;
		}
		play(AssetsDraronor.crashSound);
		// Strictly greater: tying the saved high score neither saves it nor plays the score sound.
		if (score > AssetsDraronor.getHighScore()) {
			AssetsDraronor.setHighScore(score);
			play(AssetsDraronor.scoreSound);
		}
		// The bomb is not removed; this flag is what ends the collision checks.
		GamePlayDraronor.gameOver = true;
	}

	private static void play(Sound sound) {
		// Muting silences sounds only; scoring and the high score still change.
		if (AssetsDraronor.getVolume()) {
			sound.play();
		}
	}
}
