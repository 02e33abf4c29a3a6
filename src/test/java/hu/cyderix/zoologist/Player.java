/*
 * Test driver shared by the game's Robolectric tests. It launches activities with setup(), runs
 * the paused main looper for a given time so the engine's 20 ms updates and posted work happen,
 * reads and writes save.dat, and turns points into MotionEvents on the RenderSurfaceView. Points
 * pass through three spaces: scene coordinates, camera coordinates (the scene point minus the
 * camera's corner) and view pixels (the camera point scaled by view size over camera size), which
 * the engine scales back. launch, press, tap and drag end in idle, so the engine handles what they
 * sent before the next assertion.
 */
package hu.cyderix.zoologist;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.time.Duration;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.scene.menu.item.TextMenuItem;
import org.anddev.andengine.entity.scene.menu.item.decorator.ColorMenuItemDecorator;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Launches the game's activities as Android does, passes time and touches their view as a finger does. */
final class Player {
	/** Launches the launcher activity that the manifest names, with the intent Android sends it. */
	static BaseGameActivity start() throws ClassNotFoundException {
		// Resolves the activity that the manifest marks as launcher; launch(Intent) then loads the
		// class named in the intent's component.
		final Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("hu.cyderix.zoologist");
		return launch(intent);
	}

	static <T extends BaseGameActivity> T launch(final Class<T> pActivityClass) {
		return launch(pActivityClass, new Intent());
	}

	static <T extends BaseGameActivity> T launch(final Class<T> pActivityClass, final Intent pIntent) {
		// setup() takes the activity through create, start, resume and visible. The 100 ms idle
		// after it lets about five engine updates run.
		final T activity = Robolectric.buildActivity(pActivityClass, pIntent).setup().get();
		idle(100);
		return activity;
	}

	/** Launches the activity that the given one started last, with the intent it sent. */
	static BaseGameActivity next(final BaseGameActivity pActivity) throws ClassNotFoundException {
		// getNextStartedActivity removes the intent it returns, so each started activity can be
		// launched only once. If nothing was started, the null intent makes launch throw.
		return launch(shadowOf(pActivity).getNextStartedActivity());
	}

	private static BaseGameActivity launch(final Intent pIntent) throws ClassNotFoundException {
		// The component's class must extend BaseGameActivity, or asSubclass throws
		// ClassCastException.
		return launch(Class.forName(pIntent.getComponent().getClassName()).asSubclass(BaseGameActivity.class), pIntent);
	}

	/** Writes save.dat as the game's loadSave reads it. */
	static void save(final byte... pBytes) throws IOException {
		try(OutputStream out = RuntimeEnvironment.getApplication().openFileOutput("save.dat", Context.MODE_PRIVATE)) {
			// MODE_PRIVATE replaces any earlier save.dat, so a short array leaves a short file.
			out.write(pBytes);
		}
	}

	static void save(final int pLevel) throws IOException {
		// Writes four big-endian bytes, as DataInputStream.readInt reads them: 3 becomes 0, 0, 0,
		// 3.
		save(ByteBuffer.allocate(4).putInt(pLevel).array());
	}

	static int saved() throws IOException {
		try(DataInputStream in = new DataInputStream(RuntimeEnvironment.getApplication().openFileInput("save.dat"))) {
			// A file shorter than four bytes makes readInt throw EOFException.
			return in.readInt();
		}
	}

	static void back(final BaseGameActivity pActivity) {
		// Sends only the key-down event, with no idle afterwards.
		pActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	static void press(final AlertDialog pDialog, final int pButton) {
		pDialog.getButton(pButton).performClick();
		idle(100);
	}

	static void idle(final long pMillis) {
		// Advancing the paused main looper also advances SystemClock, which the engine reads for
		// elapsed time, so idle(65000) adds 65 s of game time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(pMillis));
	}

	static Camera camera(final BaseGameActivity pActivity) {
		return pActivity.getEngine().getCamera();
	}

	static Scene scene(final BaseGameActivity pActivity) {
		return pActivity.getEngine().getScene();
	}

	static MenuScene menu(final BaseGameActivity pActivity) {
		// Throws ClassCastException if the child scene is not a MenuScene, and returns null if
		// there is none.
		return (MenuScene) scene(pActivity).getChildScene();
	}

	static String text(final IMenuItem pMenuItem) {
		// Items must be TextMenuItems wrapped in a ColorMenuItemDecorator, or the casts throw.
		return ((TextMenuItem) ((ColorMenuItemDecorator) pMenuItem).getMenuItem()).getText();
	}

	/** Touches the scene point (x, y), which must be on screen, and lets the engine update. */
	static void tap(final BaseGameActivity pActivity, final float pX, final float pY) {
		final Camera camera = camera(pActivity);
		// Scene to camera coordinates: with the camera corner at 100, 0, scene point 300, 50 is
		// sent as camera point 200, 50.
		touch(pActivity, MotionEvent.ACTION_DOWN, pX - camera.getMinX(), pY - camera.getMinY());
		touch(pActivity, MotionEvent.ACTION_UP, pX - camera.getMinX(), pY - camera.getMinY());
		idle(100);
	}

	static void tapMenuItem(final BaseGameActivity pActivity, final IMenuItem pMenuItem) {
		final Camera camera = camera(pActivity);
		// Adds the camera corner so that tap subtracts it again, which means the item's own
		// position is used as a camera point.
		tap(pActivity, camera.getMinX() + pMenuItem.getX() + pMenuItem.getWidth() / 2, camera.getMinY() + pMenuItem.getY() + pMenuItem.getHeight() / 2);
	}

	/** Drags a finger by (dx, dy) camera units, from a point where neither end touches an area. */
	static void drag(final BaseGameActivity pActivity, final float pDistanceX, final float pDistanceY) {
		final Camera camera = camera(pActivity);
		// Scans a 20-unit grid row by row from 20, 20 and drags from the first point where both
		// ends are free, so neither end lands on a touch area. For a drag of −100, 0, the first x
		// that can qualify is 120, whose end at 20 is on screen.
		for(float y = 20; y < camera.getHeight(); y += 20) {
			for(float x = 20; x < camera.getWidth(); x += 20) {
				if(free(pActivity, x, y) && free(pActivity, x + pDistanceX, y + pDistanceY)) {
					touch(pActivity, MotionEvent.ACTION_DOWN, x, y);
					touch(pActivity, MotionEvent.ACTION_MOVE, x + pDistanceX, y + pDistanceY);
					touch(pActivity, MotionEvent.ACTION_UP, x + pDistanceX, y + pDistanceY);
					idle(100);
					return;
				}
			}
		}
		throw new AssertionError("no free place to drag from");
	}

	/** Drags the camera until the scene point (x, y) is on screen. */
	static void reach(final BaseGameActivity pActivity, final float pX, final float pY) {
		final Camera camera = camera(pActivity);
		for(int i = 0; i < 20 && !onScreen(camera, pX, pY); i++) {
			// The finger moves by centre minus target, limited to 200 by 120 so that a free start
			// point can still be found, and the camera moves the opposite way, toward the target.
			// Example: centre x 240 and target 600 give −200, which moves the centre to 440, where
			// 600 is on screen. Stops after 20 drags whether or not the point is reached.
			drag(pActivity, Math.max(-200, Math.min(200, camera.getCenterX() - pX)), Math.max(-120, Math.min(120, camera.getCenterY() - pY)));
		}
	}

	private static boolean onScreen(final Camera pCamera, final float pX, final float pY) {
		final float x = pX - pCamera.getMinX();
		final float y = pY - pCamera.getMinY();
		// Keeps a 10-unit margin so the tapped point is not right at the edge.
		return x >= 10 && x < pCamera.getWidth() - 10 && y >= 10 && y < pCamera.getHeight() - 10;
	}

	/** Whether the camera point (x, y) is on screen and on no touch area of the scene. */
	private static boolean free(final BaseGameActivity pActivity, final float pX, final float pY) {
		final Camera camera = camera(pActivity);
		// A one-unit margin keeps both drag ends inside the screen.
		if(pX < 1 || pX >= camera.getWidth() - 1 || pY < 1 || pY >= camera.getHeight() - 1) {
			return false;
		}
		for(final Scene.ITouchArea touchArea : scene(pActivity).getTouchAreas()) {
			// Touch areas are tested in scene coordinates, so the camera corner is added back.
			if(touchArea.contains(camera.getMinX() + pX, camera.getMinY() + pY)) {
				return false;
			}
		}
		return true;
	}

	/** Sends a MotionEvent at the camera point (x, y) to the game's view. */
	private static void touch(final BaseGameActivity pActivity, final int pAction, final float pX, final float pY) {
		final Camera camera = camera(pActivity);
		final View view = surface(pActivity.getWindow().getDecorView());
		// Scales camera units to view pixels: with a 960-pixel view over a 480-wide camera, x 200
		// becomes 400, and the engine's onTouch divides it back.
		final MotionEvent event = MotionEvent.obtain(0, 0, pAction, pX * view.getWidth() / camera.getWidth(), pY * view.getHeight() / camera.getHeight(), 0);
		view.dispatchTouchEvent(event);
		// The event is recycled only after dispatch has used it.
		event.recycle();
	}

	private static View surface(final View pView) {
		// Searches the decor view depth first for the engine's surface and returns null when there
		// is none, which makes touch throw.
		if(pView instanceof RenderSurfaceView) {
			return pView;
		}
		if(pView instanceof ViewGroup) {
			for(int i = 0; i < ((ViewGroup) pView).getChildCount(); i++) {
				final View view = surface(((ViewGroup) pView).getChildAt(i));
				if(view != null) {
					return view;
				}
			}
		}
		return null;
	}
}
