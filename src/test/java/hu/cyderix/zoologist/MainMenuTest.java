/*
 * Drives the launcher activity through the Player helpers. Each test starts it from the manifest's
 * launch intent, taps one of its four menu items or sends the back key, and checks what follows,
 * from the activity started next to the dialogs shown. The Start Game test writes save.dat between
 * launches, so its three cases depend on running in that order.
 */
package hu.cyderix.zoologist;

import static hu.cyderix.zoologist.Player.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	@Test
	public void startsAndShowsItsFourItems() throws ClassNotFoundException {
		final BaseGameActivity mainMenu = start();
		assertTrue(mainMenu instanceof MainMenu);
		final MenuScene menu = menu(mainMenu);
		assertEquals(4, menu.getMenuItemCount());
		assertEquals("Start Game", text(menu.getMenuItem(0)));
		assertEquals("More Games", text(menu.getMenuItem(1)));
		assertEquals("About", text(menu.getMenuItem(2)));
		assertEquals("Quit", text(menu.getMenuItem(3)));
	}

	/**
	 * Each call launches a new main menu, so a test can click several times without reusing a
	 * finished activity.
	 */
	private static BaseGameActivity click(final int pItem) throws ClassNotFoundException {
		final BaseGameActivity mainMenu = start();
		tapMenuItem(mainMenu, menu(mainMenu).getMenuItem(pItem));
		return mainMenu;
	}

	@Test
	public void startGameOpensLevelHomeWithoutProgressAndTheMapWithIt() throws Exception {
		BaseGameActivity mainMenu = click(0);
		assertTrue(mainMenu.isFinishing());
		assertTrue(next(mainMenu) instanceof LevelHome);

		// Any saved progress sends Start Game to the map instead of LevelHome.
		save(3);
		mainMenu = click(0);
		assertTrue(mainMenu.isFinishing());
		assertTrue(next(mainMenu) instanceof MapActivity);

		// A two-byte save is shorter than the four-byte int the game reads, and it must be treated
		// like no save.
		save(new byte[] {0, 1});
		assertTrue(next(click(0)) instanceof LevelHome);
	}

	@Test
	public void moreGamesViewsTheMarketWithoutHistory() throws ClassNotFoundException {
		final Intent intent = shadowOf(click(1)).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("http://market.android.com/developer?pub=Sample+Publisher"), intent.getData());
		// The mask checks NO_HISTORY while allowing the intent to carry other flags.
		assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY, intent.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY);
	}

	@Test
	public void aboutShowsTheCreditsUntilOk() throws ClassNotFoundException {
		final BaseGameActivity mainMenu = click(2);
		final AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(about.isShowing());
		assertFalse(shadowOf(about).isCancelable());
		assertTrue(shadowOf(about).getMessage().toString().contains("All of the game's pictures are licensed under CC-BY-SA."));
		press(about, DialogInterface.BUTTON_POSITIVE);
		assertFalse(about.isShowing());
		assertFalse(mainMenu.isFinishing());
	}

	@Test
	public void quitFinishes() throws ClassNotFoundException {
		assertTrue(click(3).isFinishing());
	}

	@Test
	public void backAsksBeforeExiting() throws ClassNotFoundException {
		BaseGameActivity mainMenu = start();
		back(mainMenu);
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure you want to exit?", shadowOf(exit).getMessage().toString());
		assertFalse(shadowOf(exit).isCancelable());
		// The negative button keeps the menu open. The second back shows a fresh dialog, whose
		// positive button finishes the activity.
		press(exit, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(exit.isShowing());
		assertFalse(mainMenu.isFinishing());

		back(mainMenu);
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(mainMenu.isFinishing());
	}
}
