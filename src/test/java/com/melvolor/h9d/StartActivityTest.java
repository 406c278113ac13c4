package com.melvolor.h9d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
	@Test
	public void splashOpensTheMainMenuWithFirstRunSettingsAndMusic() {
		final StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertEquals(800, StartActivity.effectiveWidth);
		assertEquals(480, StartActivity.effectiveHeight);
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
}
