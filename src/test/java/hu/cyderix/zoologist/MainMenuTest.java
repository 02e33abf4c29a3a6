package hu.cyderix.zoologist;

import static hu.cyderix.zoologist.Player.*;
import static org.junit.Assert.*;

import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
