/*
 * Checks the splash screen. It sets an effective size of 800 by 480, starts the main menu only
 * after 1900 to 2000 ms and finishes itself. On a first run it leaves mode 0, music 0 and language
 * 1 with the music playing. Back during the splash finishes it, and the delayed start then opens
 * no menu.
 */
package com.melvolor.h9d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
	@Test
	public void splashOpensTheMainMenuWithFirstRunSettingsAndMusic() {
		final StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertEquals(800, StartActivity.effectiveWidth);
		assertEquals(480, StartActivity.effectiveHeight);
		// The first 1900 ms start nothing. The next 100 ms are enough for the splash to start the
		// menu and finish.
		Driver.idle(1900);
		assertEquals(null, shadowOf(start).getNextStartedActivity());
		Driver.idle(100);
		assertTrue(start.isFinishing());
		final MainMenuActivity menu = Driver.next(start, MainMenuActivity.class);

		assertEquals(0, Settings.getMode());
		assertEquals(0, Settings.getMusicMode());
		assertEquals(1, Settings.getLanguageMode());
		assertTrue(menu.faceE.isVisible());
		assertTrue(MainMenuActivity.mMusic.isPlaying());
	}

	@Test
	public void backDuringTheSplashOpensNoMenu() {
		final ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
		Driver.back(controller.get());
		assertTrue(controller.get().isFinishing());
		// The activity is destroyed before its delay runs out, so the idle below would fire any
		// start that is still pending.
		controller.pause().stop().destroy();
		Driver.idle(2000);
		assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
	}
}
