/*
 * Seeds the six counters in preferences through the menu's shared editor, opens Statistics from
 * the result button, and checks its texts, medals and clear pop-up. KEYS is in the same order as
 * the values given to open and as rows 1 to 6 of scoreText. Row 0 shows a percentage of finished
 * games.
 */
package com.melvolor.h9d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
	private static final String[] KEYS = { "you", "carmen", "roy", "larry", "gameStart", "gameFinish" };

	@Test
	public void showsTotalsAndMedalsAndClearsAfterConfirming() {
		final MainMenuActivity menu = Driver.startMenu();
		final Statistics results = open(menu, 30, -10, 5, -25, 12, 11);
		// With 11 of 12 games finished, 11/12 is 91.67%, shown as "91%". Row 0 of 0 of 0 games
		// shows "0%" below.
		final String[] shown = { "91%", "30", "-10", "5", "-25", "12", "11" };
		for (int i = 0; i < 7; i++) {
			assertEquals(shown[i], texts(results)[i].getText());
		}
		// Medal 2 under the highest total (you), 1 under the second (Roy), 0 under the third (Carmen).
		assertMedals(results, true, true, true);
		assertEquals(texts(results)[1].getX(), results.medalSprite[2].getX(), 0);
		assertEquals(texts(results)[3].getX(), results.medalSprite[1].getX(), 0);
		assertEquals(texts(results)[2].getX(), results.medalSprite[0].getX(), 0);

		Driver.tap(results, results.clearButtonSprite);
		assertTrue(results.scene.hasChildScene());
		// No closes the pop-up and keeps the counters, as gameStart still reads 12.
		Driver.tap(results, 400, 280);
		assertFalse(results.scene.hasChildScene());
		assertEquals(12, MainMenuActivity.myData.getInt("gameStart", 0));

		Driver.tap(results, results.clearButtonSprite);
		// Yes zeroes all six keys, shows a toast and leaves the screen.
		Driver.tap(results, 400, 200);
		for (final String key : KEYS) {
			assertEquals(key, 0, MainMenuActivity.myData.getInt(key, -1));
		}
		assertEquals("Data Cleared", ShadowToast.getTextOfLatestToast());
		assertTrue(results.isFinishing());
	}

	@Test
	public void tiesAndTooFewFinishedGamesHideMedals() {
		final MainMenuActivity menu = Driver.startMenu();
		// A tie for the highest total hides every medal.
		assertMedals(open(menu, 9, 9, 5, 1, 20, 20), false, false, false);
		// With 9, 5, 5 the second place is tied, so only medal 2 shows.
		assertMedals(open(menu, 9, 5, 5, 1, 20, 20), false, false, true);
		// With 9, 5, 1, 1 the third place is tied, so medal 0 is hidden.
		assertMedals(open(menu, 9, 5, 1, 1, 20, 20), false, true, true);
		// These are clear rankings, yet 16 of 20 finished and 10 of 10 finished both hide all
		// medals, while 20 of 20 above shows them.
		assertMedals(open(menu, 9, 5, 3, 1, 20, 16), false, false, false);
		assertMedals(open(menu, 9, 5, 3, 1, 10, 10), false, false, false);
		assertEquals("0%", texts(open(menu, 0, 0, 0, 0, 0, 0))[0].getText());
	}

	/**
	 * The values go in KEYS order and are committed before the tap, so the new Statistics reads
	 * them.
	 */
	private static Statistics open(final MainMenuActivity menu, final int... values) {
		for (int i = 0; i < KEYS.length; i++) {
			MainMenuActivity.savedDataEditor.putInt(KEYS[i], values[i]);
		}
		MainMenuActivity.savedDataEditor.commit();
		Driver.tap(menu, menu.resultButton);
		return Driver.next(menu, Statistics.class);
	}

	/**
	 * scoreText is private to Statistics, so it is read by reflection.
	 */
	private static ChangeableText[] texts(final Statistics results) {
		return Driver.field(results, "scoreText");
	}

	private static void assertMedals(final Statistics results, final boolean... shown) {
		for (int i = 0; i < 3; i++) {
			assertEquals("medal " + i, shown[i], results.medalSprite[i].isVisible());
		}
	}
}
