/*
 * A full-screen actor that paints the home background. It draws the image at (0, 0) at full screen
 * size, whatever position the actor is given.
 */
package com.draronor.game.doublebicycles.vq2;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class HomeBackgroundDraronor extends Actor {

	public HomeBackgroundDraronor() {

        setWidth(MyGameDraronor.SWIDTH);
        setHeight(MyGameDraronor.SHEIGHT);
        setPosition(0, MyGameDraronor.SHEIGHT);

    }

    @Override
	public void draw(SpriteBatch batch, float parentAlpha) {
       
        super.draw(batch, parentAlpha);
        // Z-index 0 keeps the background behind any actors added to the same stage.
        setZIndex(0);
        batch.draw(AssetsDraronor.home_bg, 0, 0,
        		MyGameDraronor.SWIDTH, MyGameDraronor.SHEIGHT);

    }

}
