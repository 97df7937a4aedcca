package com.draronor.game.doublebicycles.vq2;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Assume;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Stand-in for the phone: under Robolectric no GL surface comes up, so this plays the GL renderer
 * and its render thread (a GL10 that draws nothing), the 480x800 touch screen, the keys, and the
 * media player's answers. It starts the real launcher activity and drives it as a device would.
 */
public class DeviceDraronor {

	public static final int WIDTH = 480, HEIGHT = 800;

	public final MainActivityDraronor activity;
	private final ActivityController<MainActivityDraronor> controller;
	private final AndroidGraphics graphics;
	/**
	 * Every GL10 call here does nothing and answers by return type with a fixed string, 0, false
	 * or null, unlike a real GL10, which renders and reports the driver's state.
	 */
	private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, (proxy, method, args) -> {
				Class<?> type = method.getReturnType();
				return type == String.class ? "GL10 stand-in" : type == int.class ? 0
						: type == boolean.class ? false : null;
			});

	public DeviceDraronor() throws Exception {
		String arch = System.getProperty("os.arch");
		if (!arch.matches("amd64|x86_64|x86|i386")) {
			System.out.println("libGDX 0.9.9 has no native libraries for " + arch + ": skipped");
			Assume.assumeTrue(false);
		}
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		// A new process starts with the game's static flags clear.
		GameScreenDraronor.resumeGame();
		controller = Robolectric.buildActivity(MainActivityDraronor.class).setup();
		activity = controller.get();
		graphics = (AndroidGraphics) activity.getGraphics();
		Method setupGL = AndroidGraphics.class.getDeclaredMethod("setupGL", GL10.class);
		setupGL.setAccessible(true);
		setupGL.invoke(graphics, gl);
		graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
	}

	/** Draws n frames about 16 ms apart, as a display would. */
	public void frames(int n) throws InterruptedException {
		for (int i = 0; i < n; i++) {
			Thread.sleep(16);
			// Frames are drawn directly on the test thread, unlike Android's GLSurfaceView, which
			// calls onDrawFrame on its own GL thread.
			graphics.onDrawFrame(gl);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** A finger down and up at screen pixels, origin top left. */
	public void tap(float x, float y) throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(1);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(1);
	}

	/** Taps the centre of an actor once the screen has shown it. */
	public void tap(Actor actor) throws InterruptedException {
		frames(1);
		float x = actor.getWidth() / 2, y = actor.getHeight() / 2;
		for (Actor a = actor; a != null; a = a.getParent()) {
			x += a.getX();
			y += a.getY();
		}
		tap(x, HEIGHT - y);
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		graphics.getView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** A key pressed and released, such as KeyEvent.KEYCODE_MENU. */
	public void key(int keyCode) throws InterruptedException {
		graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		frames(1);
		graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		frames(1);
	}

	/** The app goes to the background: libGDX waits for the render thread to draw one frame. */
	public void pause() throws Exception {
		Field pausing = AndroidGraphics.class.getDeclaredField("pause");
		pausing.setAccessible(true);
		Thread renderThread = new Thread(() -> {
			try {
				while (!pausing.getBoolean(graphics)) {
					Thread.sleep(1);
				}
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			graphics.onDrawFrame(gl);
		});
		renderThread.start();
		controller.pause();
		renderThread.join();
	}

	public void resume() throws InterruptedException {
		controller.resume();
		frames(1);
	}

	public Screen screen() {
		return ((Game) activity.getApplicationListener()).getScreen();
	}

	/** A field of the current screen, such as its stage. */
	@SuppressWarnings("unchecked")
	public <T> T field(String name) throws Exception {
		Field field = screen().getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(screen());
	}
}
