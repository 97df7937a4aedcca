/*
 * A full-screen actor that draws the score panel: a background image, the current score on the
 * left and the stored high score on the right, both read fresh on each draw. Its static fields
 * hold the pause, game-over and exit flags and the level, which the game screen shares across
 * instances.
 */
package com.draronor.game.doublebicycles.vq2;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class GamePlayDraronor extends Actor {

	/**
	 * Static flags shared by every screen instance. GameScreenDraronor.resumeGame() clears
	 * gamePaused and gameOver.
	 */
	public static boolean gamePaused = false;
	public static boolean gameOver = false;
	public static boolean isExit = false;

    /**
     * The game screen's constructor sets this to 2f each time a screen is built.
     */
    public static float level;

	public GamePlayDraronor(GameScreenDraronor gameScreen) {

		setWidth(MyGameDraronor.SWIDTH);
		setHeight(MyGameDraronor.SHEIGHT);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {

		// Z-index 0 keeps the panel behind the actors added after it, such as the replay window on
		// the game-over stage.
		setZIndex(0);
		batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a);

		// The panel is centred vertically; for a 480x800 screen it sits at (20, 240) with size
		// 440x320, spanning y 240 to 560 around the midline at 400.
		batch.draw(AssetsDraronor.score_bg, MyGameDraronor.SWIDTH / 24,
                MyGameDraronor.SHEIGHT / 2 - (MyGameDraronor.SHEIGHT/20)*4,
				MyGameDraronor.SWIDTH - (MyGameDraronor.SWIDTH / 12),
                (MyGameDraronor.SHEIGHT/10)*4);

        // The current score and the high score share the same baseline at half height, at x =
        // SWIDTH/10 and x = SWIDTH/2 + SWIDTH/15 (48 and 272 at width 480).
        AssetsDraronor.scoreFont.draw(batch, "" + TrafficGameDraronor.getScore(),
                MyGameDraronor.SWIDTH/10,
                MyGameDraronor.SHEIGHT/2);

		AssetsDraronor.scoreFont.draw(batch, "" + AssetsDraronor.getHighScore(),
                MyGameDraronor.SWIDTH/2 + MyGameDraronor.SWIDTH/15,
                MyGameDraronor.SHEIGHT/2);

	}
}
