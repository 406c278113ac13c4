/*
 * Opens SettingsMenu from the menu and checks its four option buttons as two pairs: 0 and 1 for
 * mode, 2 and 3 for music. In each pair only the button of the chosen value is shown. Each choice
 * is saved to preferences, shown again by a new SettingsMenu, and, for music, applied at once to
 * the shared mMusic.
 */
package com.melvolor.h9d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsMenuTest {
	@Test
	public void choicesAreSavedShownAgainAndSetTheMusic() {
		final ActivityController<MainMenuActivity> controller = Driver.openMenu();
		final MainMenuActivity menu = controller.get();
		Driver.tap(menu, menu.optionButton);
		SettingsMenu settings = Driver.next(menu, SettingsMenu.class);
		// The asset folder ends in E because the first-run language is 1.
		assertEquals("gfx/SettingMenuE/leave.png", settings.leaveButton.getTextureRegion().getAssetPath());
		assertShown(settings, true, false, true, false);
		assertEquals(480, settings.optionButton[1].getX(), 0);
		assertEquals(198, settings.optionButton[3].getY(), 0);

		Driver.tap(settings, settings.optionButton[1]);
		assertEquals(1, Settings.getMode());
		assertEquals(1, MainMenuActivity.myData.getInt("mode", -1));
		assertShown(settings, false, true, true, false);

		// Button 3 saves musicMode 1 and pauses the music, and button 2 saves 0 and plays it.
		// Tapping 3 again leaves music off for the checks after leave.
		Driver.tap(settings, settings.optionButton[3]);
		assertFalse(MainMenuActivity.mMusic.isPlaying());
		assertEquals(1, MainMenuActivity.myData.getInt("musicMode", -1));
		Driver.tap(settings, settings.optionButton[2]);
		assertTrue(MainMenuActivity.mMusic.isPlaying());
		assertEquals(0, MainMenuActivity.myData.getInt("musicMode", -1));
		Driver.tap(settings, settings.optionButton[3]);
		assertShown(settings, false, true, false, true);
		Driver.tap(settings, settings.leaveButton);
		assertTrue(settings.isFinishing());

		Driver.tap(menu, menu.optionButton);
		settings = Driver.next(menu, SettingsMenu.class);
		assertShown(settings, false, true, false, true);
		// With musicMode 1 saved, the menu's pause and resume must not start the music again.
		controller.pause().resume();
		assertFalse(MainMenuActivity.mMusic.isPlaying());
	}

	/**
	 * shown[i] is the expected visibility of option button i, for i from 0 to 3.
	 */
	private static void assertShown(final SettingsMenu settings, final boolean... shown) {
		for (int i = 0; i < 4; i++) {
			assertEquals("button " + i, shown[i], settings.optionButton[i].isVisible());
		}
	}
}
