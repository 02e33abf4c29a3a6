/*
 * Plays the game's levels under Robolectric on a 480 by 320 landscape screen through the Player
 * helpers. A level is launched with an explicit intent, and the things to find are read off the
 * objects layer of the engine's scene. The HUD is read back as rows of names, red crossing lines
 * and a clock. playThrough chains these steps: it reaches and taps every thing, then checks the
 * crossings, the progress in save.dat and the first item of the finishing menu before tapping it.
 * The other tests cover loading, the letters, single touches, the clock, saving and the back key.
 */
package hu.cyderix.zoologist;

import static hu.cyderix.zoologist.Player.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land")
public class LevelTest {
	/** Opens a level with the intent the screen before it sends. */
	private static BaseGameActivity open(final Class<? extends BaseGameActivity> pLevel) {
		// Unlike launch(Class), which sends an empty Intent, this sets the intent's component to
		// the level's own class in the game's package.
		return launch(pLevel, new Intent().setClassName("hu.cyderix.zoologist", pLevel.getName()));
	}

	/** The ten things to find: the layer's children after the background. */
	private static List<Entity> things(final BaseGameActivity pLevel) {
		final Entity layer = scene(pLevel).getLayer(LevelHome.LAYER_OBJECTS);
		final List<Entity> things = new ArrayList<Entity>();
		// Found things are removed from the layer, so calling this again after find returns fewer
		// than ten, as the touch test relies on.
		for(int i = 1; i < layer.getChildCount(); i++) {
			things.add(layer.getChild(i));
		}
		return things;
	}

	/** Drags the camera to the thing and touches its middle. */
	private static void find(final BaseGameActivity pLevel, final Entity pThing) {
		// Targets the centre in scene coordinates. tap works only on points that are on screen, so
		// reach first drags the camera until the point lies at least 10 units inside the screen.
		final float x = pThing.getX() + pThing.getWidth() / 2;
		final float y = pThing.getY() + pThing.getHeight() / 2;
		reach(pLevel, x, y);
		tap(pLevel, x, y);
	}

	private static HUD hud(final BaseGameActivity pLevel) {
		return camera(pLevel).getHUD();
	}

	/** The rows of names that the HUD lists, top down. */
	private static List<Text> rows(final BaseGameActivity pLevel) {
		final List<Text> rows = new ArrayList<Text>();
		for(int i = 0; i < hud(pLevel).getChildCount(); i++) {
			final Entity entity = hud(pLevel).getChild(i);
			// ChangeableText is also a Text, so it is excluded to keep the clock out of the rows.
			if(entity instanceof Text && !(entity instanceof ChangeableText)) {
				rows.add((Text) entity);
			}
		}
		return rows;
	}

	private static List<String> names(final BaseGameActivity pLevel) {
		final List<String> names = new ArrayList<String>();
		for(final Text row : rows(pLevel)) {
			names.add(row.getText());
		}
		return names;
	}

	/** The names that a red line crosses out, one for each line. */
	private static List<String> crossedOut(final BaseGameActivity pLevel) {
		final List<String> crossedOut = new ArrayList<String>();
		for(int i = 0; i < hud(pLevel).getChildCount(); i++) {
			final Entity line = hud(pLevel).getChild(i);
			// Only pure red lines count, so lines of any other colour in the HUD are ignored.
			if(line instanceof Line && line.getRed() == 1 && line.getGreen() == 0 && line.getBlue() == 0) {
				for(final Text row : rows(pLevel)) {
					// A line is matched to every row whose span [y, y + height) holds the line's
					// y, so it names one row unless rows overlap.
					if(line.getY() >= row.getY() && line.getY() < row.getY() + row.getHeight()) {
						crossedOut.add(row.getText());
					}
				}
			}
		}
		// The order follows the lines among the HUD's children. Comparing this with names()
		// therefore requires each row to be crossed exactly once, with the lines in row order.
		return crossedOut;
	}

	private static String clock(final BaseGameActivity pLevel) {
		// Assumes child 1 of the HUD is the clock text; child 0 is a Sprite, as the load test
		// checks.
		return ((ChangeableText) hud(pLevel).getChild(1)).getText();
	}

	/** Finds all ten, checks that each is crossed out, the value saved and the menu item, and touches it. */
	private static BaseGameActivity playThrough(final Class<? extends BaseGameActivity> pLevel, final int pValue, final String pMenuItem) throws Exception {
		final BaseGameActivity level = open(pLevel);
		final List<Entity> things = things(level);
		// Each level must offer exactly ten things.
		assertEquals(10, things.size());
		for(final Entity thing : things) {
			find(level, thing);
		}
		// List equality fails on a missing, doubled or out-of-order crossing line.
		assertEquals(names(level), crossedOut(level));
		// Half a second of engine time lets work queued after the last find run before save.dat is
		// read.
		idle(500);
		assertEquals(pValue, saved());
		// Capturing the child scene and comparing it after another second checks that the
		// finishing menu is not replaced while the engine keeps updating.
		final Scene shown = scene(level).getChildScene();
		idle(1000);
		assertSame("the menu is built and set once", shown, scene(level).getChildScene());
		final IMenuItem item = menu(level).getMenuItem(0);
		assertEquals(pMenuItem, text(item));
		// Tapping the first item is what starts the next activity or view that the callers
		// inspect.
		tapMenuItem(level, item);
		return level;
	}

	private static void playsThroughTo(final Class<? extends BaseGameActivity> pLevel, final int pValue, final Class<? extends BaseGameActivity> pNext) throws Exception {
		final BaseGameActivity level = playThrough(pLevel, pValue, "Next Level");
		// Next Level must both finish this level and start pNext; next() launches whatever the
		// level started last.
		assertTrue(level.isFinishing());
		assertTrue(pNext.isInstance(next(level)));
	}

	@Test
	public void loadShowsThePictureTheThingsTheListTheClockAndTheBanner() {
		final BaseGameActivity level = open(LevelHome.class);
		final Entity background = scene(level).getLayer(LevelHome.LAYER_OBJECTS).getChild(0);
		// The picture is drawn from x 120 and is 1024 wide, wider than the 480 dp screen, which is
		// why find needs reach.
		assertEquals(120, background.getX(), 0);
		assertEquals(1024, background.getWidth(), 0);
		assertEquals(10, things(level).size());
		assertTrue(hud(level).getChild(0) instanceof Sprite);
		assertEquals("00:00", clock(level));
		assertEquals(Arrays.asList("backpack", "flashlight", "tent", "boots", "binoculars", "first aid", "notepad", "sleeping bag", "camera", "compass"), names(level));

		final ViewGroup layout = (ViewGroup) ((ViewGroup) level.findViewById(android.R.id.content)).getChildAt(0);
		final View banner = layout.getChildAt(1);
		assertTrue(banner instanceof AdView);
		// A top of 0 and a right edge equal to the layout width put the banner in the top-right
		// corner. The 320 matches the AdView's 320 dp banner at the default density of 1.
		assertEquals(0, banner.getTop());
		assertEquals(layout.getWidth(), banner.getRight());
		assertEquals(320, banner.getWidth());
	}

	@Test
	public void levelHomeShowsTheTwoLettersOneAfterTheOther() {
		open(LevelHome.class);
		final AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(first).getMessage().toString().startsWith("Dear Dr. Ventura, "));
		assertFalse(shadowOf(first).isCancelable());
		// The second letter appears only after the first is confirmed, so the latest dialog is
		// fetched again after the press.
		press(first, DialogInterface.BUTTON_POSITIVE);
		assertFalse(first.isShowing());

		final AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(second.isShowing());
		assertTrue(shadowOf(second).getMessage().toString().startsWith("Good news! "));
		assertFalse(shadowOf(second).isCancelable());
		press(second, DialogInterface.BUTTON_POSITIVE);
		assertFalse(second.isShowing());
	}

	@Test
	public void touchingAThingCrossesItsNameOutOnceAndRemovesIt() {
		final BaseGameActivity level = open(Level2.class);
		// Index 0 of the objects layer is the eagle in Level2, the one name expected crossed out
		// below.
		final Entity eagle = things(level).get(0);
		find(level, eagle);
		assertEquals(Arrays.asList("eagle"), crossedOut(level));
		assertFalse(things(level).contains(eagle));
		assertFalse(scene(level).getTouchAreas().contains(eagle));

		// Tapping the old centre again must not add a second line, since the eagle has left both
		// the layer and the touch areas. The camera is still where find left it, so the point
		// stays on screen.
		tap(level, eagle.getX() + eagle.getWidth() / 2, eagle.getY() + eagle.getHeight() / 2);
		assertEquals(Arrays.asList("eagle"), crossedOut(level));
	}

	@Test
	public void clockShowsTheEngineTimeAsMinutesAndSeconds() {
		final BaseGameActivity level = open(Level5.class);
		// Launch already idled 100 ms, so the engine has counted about 65.1 seconds, shown as
		// 01:05.
		idle(65000);
		assertEquals("01:05", clock(level));
	}

	@Test
	public void saveNextLevelNeverLowersTheProgressAndCountsAShortSaveAsNone() throws Exception {
		final List<Class<? extends BaseGameActivity>> levels = Arrays.asList(LevelHome.class, Level1.class, Level2.class, Level3.class, Level4.class, Level5.class, Level6.class, Level7.class);
		// Expected values after a two-byte save: each level stores its successor's number, from 1
		// for LevelHome to 7 for Level6, and Level7 stays at 7.
		final int[] values = {1, 2, 3, 4, 5, 6, 7, 7};
		for(int i = 0; i < levels.size(); i++) {
			final BaseGameActivity level = open(levels.get(i));
			// 9 is higher than any level's own value, so saveNextLevel must leave it in place.
			save(9);
			// getMethod finds only public methods, so every level must expose saveNextLevel
			// publicly, whether declared or inherited.
			levels.get(i).getMethod("saveNextLevel").invoke(level);
			assertEquals(levels.get(i).getSimpleName(), 9, saved());
			// Two bytes are too short to read as an int, so the level must treat the save as no
			// progress and write its own value.
			save(new byte[] {0, 1});
			levels.get(i).getMethod("saveNextLevel").invoke(level);
			assertEquals(levels.get(i).getSimpleName(), values[i], saved());
		}
	}

	@Test
	public void backLeavesLevelHomeForTheMenuAndTheOthersForTheMap() throws ClassNotFoundException {
		BaseGameActivity level = open(LevelHome.class);
		back(level);
		assertTrue(level.isFinishing());
		assertTrue(next(level) instanceof MainMenu);

		level = open(Level4.class);
		back(level);
		assertTrue(level.isFinishing());
		assertTrue(next(level) instanceof MapActivity);
	}

	@Test
	public void levelHomePlaysThroughToLevel1() throws Exception {
		playsThroughTo(LevelHome.class, 1, Level1.class);
	}

	@Test
	public void level1PlaysThroughToLevel2() throws Exception {
		playsThroughTo(Level1.class, 2, Level2.class);
	}

	@Test
	public void level2PlaysThroughToLevel3() throws Exception {
		playsThroughTo(Level2.class, 3, Level3.class);
	}

	@Test
	public void level3PlaysThroughToLevel4() throws Exception {
		playsThroughTo(Level3.class, 4, Level4.class);
	}

	@Test
	public void level4PlaysThroughToLevel5() throws Exception {
		playsThroughTo(Level4.class, 5, Level5.class);
	}

	@Test
	public void level5PlaysThroughToLevel6() throws Exception {
		playsThroughTo(Level5.class, 6, Level6.class);
	}

	@Test
	public void level6PlaysThroughToLevel7() throws Exception {
		playsThroughTo(Level6.class, 7, Level7.class);
	}

	@Test
	public void level7PlaysThroughToTheMarket() throws Exception {
		// Level7's first menu item is More Games, which opens the market view instead of a level.
		// The mask checks NO_HISTORY while allowing other flags.
		final Intent intent = shadowOf(playThrough(Level7.class, 7, "More Games")).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("http://market.android.com/developer?pub=Sample+Publisher"), intent.getData());
		assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY, intent.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY);
	}
}
