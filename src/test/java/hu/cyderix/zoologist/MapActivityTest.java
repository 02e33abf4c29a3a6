/*
 * Checks the level map under Robolectric on a 480 by 320 landscape screen. Locks are found on the
 * map's lock layer by their position relative to each button's top-left corner, and buttons are
 * touched 32 units inside that corner. Drags are checked against the camera's clamped position.
 * Progress written with save before each launch decides which of the seven buttons are locked.
 */
package hu.cyderix.zoologist;

import static hu.cyderix.zoologist.Player.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land")
public class MapActivityTest {
	/** Where the map's buttons 1..7 stand. */
	private static final float[][] BUTTONS = {{185, 7}, {139, 80}, {243, 189}, {282, 94}, {392, 46}, {398, 118}, {424, 186}};

	/** Whether a lock stands over the middle of the button, where the game puts it. */
	private static boolean locked(final BaseGameActivity pMap, final int pLevel) {
		final Entity layer = scene(pMap).getLayer(MapActivity.LAYER_LOCKS);
		for(int i = 0; i < layer.getChildCount(); i++) {
			// Uses exact float equality, so a lock placed even slightly off corner + 16 is not
			// counted.
			if(layer.getChild(i).getX() == BUTTONS[pLevel - 1][0] + 16 && layer.getChild(i).getY() == BUTTONS[pLevel - 1][1] + 16) {
				return true;
			}
		}
		return false;
	}

	private static void touchButton(final BaseGameActivity pMap, final int pLevel) {
		// Scene coordinates. The map's camera starts at 0, 0 in these tests, so every button lies
		// on screen.
		tap(pMap, BUTTONS[pLevel - 1][0] + 32, BUTTONS[pLevel - 1][1] + 32);
	}

	@Test
	public void showsTheMapWithALockOverEachLevelNotReached() throws Exception {
		BaseGameActivity map = launch(MapActivity.class);
		for(int level = 1; level <= 7; level++) {
			// Without a save only level 1 is open; with 4 saved, levels 1 to 4 are open.
			assertEquals("level " + level, level >= 2, locked(map, level));
		}
		save(4);
		map = launch(MapActivity.class);
		for(int level = 1; level <= 7; level++) {
			assertEquals("level " + level, level > 4, locked(map, level));
		}
	}

	@Test
	public void buttonsOpenOnlyTheLevelsReached() throws Exception {
		BaseGameActivity map = launch(MapActivity.class);
		touchButton(map, 1);
		// Without a save, even the unlocked button 1 starts nothing.
		assertNull(shadowOf(map).getNextStartedActivity());

		save(3);
		map = launch(MapActivity.class);
		touchButton(map, 4);
		assertNull(shadowOf(map).getNextStartedActivity());
		assertFalse(map.isFinishing());
		touchButton(map, 3);
		assertTrue(map.isFinishing());
		assertTrue(next(map) instanceof Level3);
	}

	@Test
	public void draggingMovesTheCameraTheOtherWayWithinTheMap() {
		final BaseGameActivity map = launch(MapActivity.class);
		final Camera camera = camera(map);
		// The finger moves left and up, so the camera's corner moves right and down by the same
		// amounts.
		drag(map, -100, -50);
		assertEquals(100, camera.getMinX(), 0.01);
		assertEquals(50, camera.getMinY(), 0.01);
		drag(map, -400, -200);
		// The map is 800 by 400 and the camera 480 by 320, so the corner stops at 320, 80 instead
		// of reaching 500, 250.
		assertEquals(800 - 480, camera.getMinX(), 0.01);
		assertEquals(400 - 320, camera.getMinY(), 0.01);
		drag(map, 400, 200);
		// The first of these two drags already clamps to 0, 0, since 320 − 400 and 80 − 200 are
		// negative; the second checks that further drags stay there.
		drag(map, 400, 200);
		assertEquals(0, camera.getMinX(), 0.01);
		assertEquals(0, camera.getMinY(), 0.01);
	}

	@Test
	public void backOpensTheMainMenu() throws ClassNotFoundException {
		final BaseGameActivity map = launch(MapActivity.class);
		back(map);
		assertTrue(map.isFinishing());
		assertTrue(next(map) instanceof MainMenu);
	}
}
