/*
 * Image held at a fixed height whose move methods snap x to the centre of one of its two lanes
 * through TrafficGameDraronor.laneX. overlaps is the box test the road uses to catch falling
 * items.
 */
package com.draronor.game.doublebicycles.vq2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * A player's car near the bottom of the screen. It drives in one half, on lanes leftLane and
 * leftLane + 1, and starts on the right one.
 */
public class PlayerCarDraronor extends Image {

	private int leftLane;

	public PlayerCarDraronor(TextureRegion region, int leftLane) {
		super(region);
		this.leftLane = leftLane;
		// A twentieth of the screen height, e.g. 40 on an 800-high screen.
		setY(MyGameDraronor.SHEIGHT / 20);
		tryMoveRight();
	}

	public void tryMoveLeft() {
		setX(TrafficGameDraronor.laneX(leftLane, getWidth()));
	}

	public void tryMoveRight() {
		setX(TrafficGameDraronor.laneX(leftLane + 1, getWidth()));
	}

	/**
	 * Strict comparisons, so boxes that only touch along an edge do not count as overlapping.
	 */
	public boolean overlaps(Actor item) {
		return item.getX() < getX() + getWidth() && getX() < item.getX() + item.getWidth()
				&& item.getY() < getY() + getHeight() && getY() < item.getY() + item.getHeight();
	}
}
