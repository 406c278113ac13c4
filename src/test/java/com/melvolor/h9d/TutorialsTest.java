/*
 * Walks the tutorial with next and prev. Of pages face[1] to face[11], only the current one is
 * shown. Prev is hidden on page 1 and next on page 11, and taps on a hidden button change nothing.
 * With the first-run language the pages come from gfx/TutorialsE/.
 */
package com.melvolor.h9d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialsTest {
	@Test
	public void nextAndPrevWalkThePagesOneAtATime() {
		final MainMenuActivity menu = Driver.startMenu();
		Driver.tap(menu, menu.tutorialButton);
		final Tutorials tutorials = Driver.next(menu, Tutorials.class);
		assertEquals("gfx/TutorialsE/1.png", tutorials.face[1].getTextureRegion().getAssetPath());
		assertTrue(tutorials.face[0].isVisible());
		assertFalse(tutorials.prevSprite.isVisible());

		// A tap on the hidden prev before page 1 changes nothing.
		Driver.tap(tutorials, tutorials.prevSprite);
		assertPage(tutorials, 1);
		for (int page = 2; page <= 11; page++) {
			Driver.tap(tutorials, tutorials.nextSprite);
			assertPage(tutorials, page);
			assertTrue(tutorials.prevSprite.isVisible());
		}
		assertFalse(tutorials.nextSprite.isVisible());
		// Next is hidden on page 11, and tapping it stays there.
		Driver.tap(tutorials, tutorials.nextSprite);
		assertPage(tutorials, 11);

		for (int page = 10; page >= 1; page--) {
			Driver.tap(tutorials, tutorials.prevSprite);
			assertPage(tutorials, page);
			assertTrue(tutorials.nextSprite.isVisible());
		}
		assertFalse(tutorials.prevSprite.isVisible());
	}

	/**
	 * Only pages 1 to 11 are checked, and face[0] is left out.
	 */
	private static void assertPage(final Tutorials tutorials, final int page) {
		for (int i = 1; i <= 11; i++) {
			assertEquals("page " + i, i == page, tutorials.face[i].isVisible());
		}
	}
}
