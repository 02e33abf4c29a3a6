package hu.cyderix.zoologist;

import static hu.cyderix.zoologist.Player.*;

import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Robolectric stands for Android and launches the launcher activity, MainMenu, lets its
 * engine run for a second, and prints the items its menu shows. Kept out of the plain test run;
 * README.md gives the command that runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuStart {
	@Test
	public void printsTheMainMenu() throws ClassNotFoundException {
		final BaseGameActivity mainMenu = start();
		// The engine runs for a second so that the menu is built before it is read.
		idle(1000);
		final MenuScene menu = menu(mainMenu);
		System.out.println("Zoologist main menu:");
		for(int i = 0; i < menu.getMenuItemCount(); i++) {
			// Each item's text is unwrapped from its decorator by text().
			System.out.println("  " + text(menu.getMenuItem(i)));
		}
	}
}
