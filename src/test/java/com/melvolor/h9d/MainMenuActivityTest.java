/*
 * Tests the main menu by taps and Back: the modal quit pop-up, the four buttons that open other
 * screens, music across pause and resume, and the language toggle. MainMenuActivity keeps its
 * state in static fields (dice, gameStart, gameEnd, mMusic, myData). So the tests set these before
 * a tap and read them after, and a menu started a second time sees what the first one saved.
 */
package com.melvolor.h9d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {
	@Test
	public void buttonsOpenTheirScreensAndBackOpensTheQuitPopUp() {
		// The controller is kept so the test can pause and resume this menu further down.
		final ActivityController<MainMenuActivity> controller = Driver.openMenu();
		final MainMenuActivity menu = controller.get();

		// Back opens the modal pop-up: the menu dims and its buttons take no taps; Back again closes it.
		Driver.back(menu);
		assertTrue(menu.faceG.isVisible());
		Driver.tap(menu, menu.playButton);
		// A null next intent shows that the Play tap under the pop-up started nothing.
		assertNull(shadowOf(menu).getNextStartedActivity());
		Driver.back(menu);
		assertFalse(menu.faceG.isVisible());

		// "No" closes it too.
		Driver.back(menu);
		// The test treats this point as the pop-up's No answer and (400, 200) as its Yes.
		Driver.tap(menu, 400, 280);
		assertFalse(menu.faceG.isVisible());
		assertFalse(menu.isFinishing());

		// These are preset to the opposite of what Play leaves, so the asserts below can only pass
		// if Play resets them to 0, true and false.
		MainMenuActivity.dice = 3;
		MainMenuActivity.gameStart = false;
		MainMenuActivity.gameEnd = true;
		Driver.tap(menu, menu.playButton);
		assertEquals(0, MainMenuActivity.dice);
		assertTrue(MainMenuActivity.gameStart);
		assertFalse(MainMenuActivity.gameEnd);
		// Robolectric's getNextStartedActivity takes the intent off the queue, so each later
		// assert sees only the intent from the tap just before it.
		assertEquals(TileGenerate.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		Driver.tap(menu, menu.optionButton);
		assertEquals(SettingsMenu.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		Driver.tap(menu, menu.tutorialButton);
		assertEquals(Tutorials.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		Driver.tap(menu, menu.resultButton);
		assertEquals(Statistics.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

		// The music pauses with the menu and plays again when it comes back.
		controller.pause();
		assertFalse(MainMenuActivity.mMusic.isPlaying());
		controller.resume();
		assertTrue(MainMenuActivity.mMusic.isPlaying());

		// "Yes" quits.
		Driver.back(menu);
		Driver.tap(menu, 400, 200);
		assertTrue(menu.isFinishing());
	}

	@Test
	public void languageChoiceIsSavedAndKeptByAMenuStartedAgain() {
		MainMenuActivity menu = Driver.startMenu();
		Driver.tap(menu, menu.languageButton);
		// The language starts at 1, the first-run default in StartActivityTest. Each tap flips it,
		// here 1 to 0, then 1, then back to 0.
		assertEquals(0, Settings.getLanguageMode());
		assertEquals(0, MainMenuActivity.myData.getInt("languageMode", -1));
		assertFalse(menu.faceE.isVisible());
		Driver.tap(menu, menu.languageButton);
		assertEquals(1, MainMenuActivity.myData.getInt("languageMode", -1));
		assertTrue(menu.faceE.isVisible());
		Driver.tap(menu, menu.languageButton);

		// Starting the menu again from the launcher reads the saved 0, not the first-run 1.
		menu = Driver.startMenu();
		assertEquals(0, Settings.getLanguageMode());
		assertFalse(menu.faceE.isVisible());
		Driver.tap(menu, menu.tutorialButton);
		final Tutorials tutorials = Driver.next(menu, Tutorials.class);
		// With language 0 the tutorial pages come from gfx/Tutorials/. TutorialsTest, at the
		// default 1, sees gfx/TutorialsE/.
		assertEquals("gfx/Tutorials/1.png", tutorials.face[1].getTextureRegion().getAssetPath());
	}
}
