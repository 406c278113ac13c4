/*
 * Plays and inspects the tile game. TileGenerate deals, then hands over to TileDisplay after about
 * 300 ms. Both work on static state on TileGenerate: the hands, p0Used, currentPlayer,
 * currentPlayNumber, KS and TKS, score, money, round and gameDead. The tests write that state to
 * set up a position, call thinkAI2 and endActions directly, and check what the table shows and
 * what it saves. Seat 0 is the tapping player, and seats 1 to 3 move by themselves as main-looper
 * time passes.
 */
package com.melvolor.h9d;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.google.ads.AdView;

import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TileDisplayTest {
	@Test
	public void aRoundPlayedByTapsEndsOnTheScoreSheetAndSavesTotalsOnce() {
		final MainMenuActivity menu = Driver.startMenu();
		Driver.tap(menu, menu.playButton);
		final TileGenerate deal = Driver.next(menu, TileGenerate.class);
		Driver.idle(300);
		final TileDisplay table = Driver.next(deal, TileDisplay.class);
		// Each 700 ms step lets the AI seats move, and seat 0 is played when its turn comes. The
		// 100-step cap ends the loop if the round never reaches the score sheet, and the assert
		// below then fails.
		for (int turns = 0; !table.scoreboardSprite.isVisible() && turns < 100; turns++) {
			Driver.idle(700);
			// The scoreboard is checked again because the idle may have ended the round.
			if (TileGenerate.currentPlayer == 0 && !table.scoreboardSprite.isVisible()) {
				playMyTurn(table);
			}
		}
		assertTrue(table.scoreboardSprite.isVisible());
		int sum = 0;
		final String[] keys = { "you", "carmen", "roy", "larry" };
		for (int seat = 0; seat < 4; seat++) {
			sum += TileGenerate.money[seat];
			assertEquals(TileGenerate.money[seat], MainMenuActivity.myData.getInt(keys[seat], -99));
		}
		// The four amounts sum to zero, as endActions moves money between seats; see the worked
		// example in moneyComes....
		assertEquals(0, sum);
		assertEquals(1, MainMenuActivity.myData.getInt("gameFinish", 0));
		// One deal and one finished round count once each.
		assertEquals(1, MainMenuActivity.myData.getInt("gameStart", 0));

		Driver.tap(table, table.continueSprite);
		assertTrue(table.isFinishing());
		assertEquals(TileGenerate.class.getName(), shadowOf(table).getNextStartedActivity().getComponent().getClassName());
	}

	/** Taps the first tile in hand that may be played, then Hit; with none, the first tile and Pass. */
	private static void playMyTurn(final TileDisplay table) {
		// The scan runs from slot 7 down. The first unused slot it meets is kept, then each unused
		// matching slot replaces it. So the lowest matching slot wins, and with no match the
		// highest unused slot is kept. Example: slots 5 and 6 match, pick goes 7, 6, 5.
		int pick = -1;
		for (int i = 7; i >= 0; i--) {
			if (!TileGenerate.p0Used[i] && (pick == -1 || matches(i))) {
				pick = i;
			}
		}
		Driver.tap(table, table.p0Sprite[pick]);
		// Hit must be offered exactly when the tapped tile matches the number in play.
		assertEquals(matches(pick), table.buttonHitOn);
		Driver.tap(table, matches(pick) ? table.hitSprite : table.passSprite);
		assertTrue(TileGenerate.p0Used[pick]);
	}

	private static boolean matches(final int slot) {
		final TileObjects tile = MainMenuActivity.Tiles[TileGenerate.player[0][slot]];
		final int number = TileGenerate.currentPlayNumber;
		// A play number of 0 is the open table, where any tile may lead.
		return number == 0 || tile.value1 == number || tile.value2 == number;
	}

	/** Opens the table from the menu's Play button with the given seat to move first. */
	private static ActivityController<TileDisplay> table(final MainMenuActivity menu, final int firstSeat) {
		Driver.tap(menu, menu.playButton);
		final TileGenerate deal = Driver.next(menu, TileGenerate.class);
		// This is set before the 300 ms hand-over, so the table opens with this seat to move.
		TileGenerate.currentPlayer = firstSeat;
		Driver.idle(300);
		return Driver.open(deal, TileDisplay.class);
	}

	@Test
	public void theDealGivesEachSeatEightSortedTilesAndSwallowsBack() {
		final MainMenuActivity menu = Driver.startMenu();
		Driver.tap(menu, menu.playButton);
		final TileGenerate deal = Driver.next(menu, TileGenerate.class);
		Driver.back(deal);
		assertFalse(deal.isFinishing());
		// There are 32 tiles, 4 seats of 8, and each tile index must be dealt only once.
		final boolean[] dealt = new boolean[32];
		for (int seat = 0; seat < 4; seat++) {
			for (int i = 0; i < 8; i++) {
				assertFalse(dealt[TileGenerate.player[seat][i]]);
				dealt[TileGenerate.player[seat][i]] = true;
				if (i > 0) {
					final TileObjects before = MainMenuActivity.Tiles[TileGenerate.player[seat][i - 1]];
					final TileObjects after = MainMenuActivity.Tiles[TileGenerate.player[seat][i]];
					// Each hand is sorted by totalvalue, high to low, with ties broken by
					// masterNum, also high to low.
					assertTrue(before.totalvalue > after.totalvalue || before.totalvalue == after.totalvalue && before.masterNum > after.masterNum);
				}
			}
		}
		assertEquals(1, MainMenuActivity.myData.getInt("gameStart", 0));
		assertEquals(32, TileGenerate.round);
		assertArrayEquals(new int[] { -1, -1, -1, -1 }, TileGenerate.KS);
		// Back neither finishes the deal nor starts the table early, and the idle then finishes
		// it.
		assertNull(shadowOf(deal).getNextStartedActivity());
		Driver.idle(300);
		assertTrue(deal.isFinishing());
		assertEquals(TileDisplay.class.getName(), shadowOf(deal).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theAiFollowsWithItsHighestMatchingTileOrPassesItsLowest() {
		final TileDisplay table = table(Driver.startMenu(), 0).get();
		// Seat 1 holds five tiles, and -1 marks an empty slot.
		TileGenerate.player[1] = new int[] { 16, 9, 7, 0, 28, -1, -1, -1 };
		TileGenerate.currentPlayNumber = 5;
		TileGenerate.round = 20;
		TileGenerate.gameDead = 2;
		table.thinkAI2(1);
		// Tiles 16 (5,6) and 9 (4,5) match; 16 is higher, and its 5 is value1, so it lies flipped.
		assertEquals(16, TileGenerate.KS[1]);
		// TKS adds 33 to a tile laid flipped, as AISprite[33] for tile 0 shows in the rotate test.
		assertEquals(16 + 33, TileGenerate.TKS[1]);
		// The play number moves to the tile's other end, 6.
		assertEquals(6, TileGenerate.currentPlayNumber);
		assertEquals(-1, TileGenerate.player[1][0]);
		assertEquals(0, TileGenerate.gameDead);
		// A play sets gameDead back to 0 and takes round down by one, from 20 to 19.
		assertEquals(19, TileGenerate.round);

		// Seat 2's score is cleared so that the discard's points can be read off directly.
		TileGenerate.score[2] = 0;
		TileGenerate.player[2] = new int[] { 9, 5, 0, 28, -1, -1, -1, -1 };
		table.thinkAI2(2);
		// Nothing holds a 6: the lowest tile, 28 (1,1), is discarded face down into the score.
		assertEquals(32, TileGenerate.KS[2]);
		// Score 2 is the 1 plus 1 of tile 28, and KS 32 marks a face-down tile.
		assertEquals(2, TileGenerate.score[2]);
		assertEquals(-1, TileGenerate.player[2][3]);
		// The pass raises gameDead from 0 to 1 and leaves the play number at 6.
		assertEquals(1, TileGenerate.gameDead);
		assertEquals(6, TileGenerate.currentPlayNumber);
		Driver.idle(150);
		// The face-down tile is drawn only after a short delay, so the test idles first.
		assertTrue(table.darkSprite[2].isVisible());
	}

	@Test
	public void hitPassAndRotateAreOfferedOnlyAsTheRulesSay() {
		final TileDisplay table = table(Driver.startMenu(), 0).get();
		TileGenerate.player[0] = new int[] { 16, 9, 7, 0, 28, 30, 20, 18 };
		TileGenerate.currentPlayNumber = 5;
		Driver.tap(table, table.p0Sprite[3]);
		// (1,2) does not match 5, and the hand holds a 5, so neither Hit nor Pass.
		assertFalse(table.buttonHitOn || table.buttonPassOn);
		// Alpha 0.3 marks Hit as off, and the tap below plays nothing.
		assertEquals(0.3f, table.hitSprite.getAlpha(), 0);
		Driver.tap(table, table.hitSprite);
		assertFalse(TileGenerate.p0Used[3]);
		// Slot 1 holds tile 9 (4,5), which matches 5, so Hit is offered. Rotate is not, since the
		// table is not open.
		Driver.tap(table, table.p0Sprite[1]);
		assertTrue(table.buttonHitOn);
		assertFalse(table.buttonPassOn || table.rotateSprite.isVisible());

		TileGenerate.currentPlayNumber = 3;
		TileGenerate.player[0] = new int[] { 16, 9, 0, 28, 30, 18, 22, 26 };
		Driver.tap(table, table.p0Sprite[2]);
		// Pass is offered here for (1,2) against 3, where the first case with a 5 in hand offered
		// neither.
		assertTrue(table.buttonPassOn);
		assertFalse(table.buttonHitOn);

		// On an open table every tile may lead, and one with two different ends may be turned.
		TileGenerate.currentPlayNumber = 0;
		// Tile 28 (1,1) can lead, but both its ends are the same, so there is no rotate.
		Driver.tap(table, table.p0Sprite[3]);
		assertTrue(table.buttonHitOn);
		assertFalse(table.buttonPassOn || table.rotateSprite.isVisible());
		Driver.tap(table, table.p0Sprite[2]);
		assertTrue(table.rotateSprite.isVisible());
		Driver.tap(table, table.rotateSprite);
		// Rotate plays tile 0 turned: the play number becomes 2, TKS is 0 + 33, and the turn
		// passes to seat 1.
		assertEquals(2, TileGenerate.currentPlayNumber);
		assertEquals(33, TileGenerate.TKS[0]);
		assertTrue(TileGenerate.p0Used[2]);
		assertEquals(1, TileGenerate.currentPlayer);
		Driver.idle(150);
		assertTrue(table.AISprite[33].isVisible());
		// The played tile sits 80 left of the screen centre.
		assertEquals(StartActivity.CenterW - 80, table.AISprite[33].getX(), 0);

		// Out of turn, a tap on a tile raises nothing.
		final float y = table.p0Sprite[4].getY();
		Driver.tap(table, table.p0Sprite[4]);
		assertEquals(y, table.p0Sprite[4].getY(), 0);
	}

	@Test
	public void moneyComesFromScoreDifferencesDoubledAgainstAZeroScore() {
		// All hands are emptied so endActions scores a finished round.
		final TileDisplay table = table(Driver.startMenu(), 0).get();
		for (int seat = 0; seat < 4; seat++) {
			TileGenerate.player[seat] = new int[] { -1, -1, -1, -1, -1, -1, -1, -1 };
		}
		TileGenerate.p0Used = new boolean[] { true, true, true, true, true, true, true, true };
		TileGenerate.score = new int[] { 0, 5, 3, 2 };
		table.endActions();
		// Each pair of seats pays its score difference to the lower score, doubled when that score
		// is 0. Seat 0 (0) gets 10 + 6 + 4 = 20. Seat 1 (5) gives -10 - 2 - 3 = -15. Seat 2 gives
		// -6 + 2 - 1 = -5. Seat 3 gives -4 + 3 + 1 = 0.
		assertArrayEquals(new int[] { 20, -15, -5, 0 }, TileGenerate.money);
		assertEquals("20", Driver.<ChangeableText[]>field(table, "scoreText")[0].getText());
	}

	@Test
	public void aRebuiltTableRedrawsItsStateAndTheScoreSheetWithoutSavingTwice() {
		final MainMenuActivity menu = Driver.startMenu();
		// Mode 1 picks the PaperTiles textures.
		Settings.setMode(1);
		ActivityController<TileDisplay> controller = table(menu, 0);
		TileDisplay table = controller.get();
		assertEquals("gfx/PaperTiles/T" + TileGenerate.player[0][0] + ".png", table.p0Sprite[0].getTextureRegion().getAssetPath());
		// The content view holds one layout, with the render surface first and the ad view second.
		final ViewGroup layout = (ViewGroup) ((ViewGroup) table.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(layout.getChildAt(0) instanceof RenderSurfaceView);
		assertTrue(layout.getChildAt(1) instanceof AdView);

		// Lead with slot 0; the three AI seats answer and it is my turn again.
		Driver.tap(table, table.p0Sprite[0]);
		Driver.tap(table, table.hitSprite);
		// Two seconds are enough for the three AI seats to answer.
		Driver.idle(2000);
		assertEquals(0, TileGenerate.currentPlayer);

		// The rebuilt activity must redraw the round from the static state that is still set.
		table = controller.recreate().get();
		assertFalse(table.p0Sprite[0].isVisible());
		assertTrue(table.p0Sprite[1].isVisible());
		for (int seat = 0; seat < 4; seat++) {
			// A face-down seat (KS 32) shows its dark sprite, and any other seat shows the sprite
			// of its TKS.
			assertTrue("seat " + seat, TileGenerate.KS[seat] == 32 ? table.darkSprite[seat].isVisible() : table.AISprite[TileGenerate.TKS[seat]].isVisible());
		}

		// Back opens the return pop-up; No closes it.
		Driver.back(table);
		Driver.tap(table, table.p0Sprite[1]);
		// The pop-up takes the tap, so no tile is selected.
		assertEquals(-1, (int) Driver.<Integer>field(table, "selection"));
		Driver.tap(table, 400, 280);
		assertFalse(table.scene.hasChildScene());

		table.endActions();
		final int you = MainMenuActivity.myData.getInt("you", 0);
		table = controller.recreate().get();
		assertTrue(table.scoreboardSprite.isVisible());
		// Rebuilding after endActions shows the score sheet again without adding to "you" or
		// gameFinish.
		assertEquals(you, MainMenuActivity.myData.getInt("you", 0));
		assertEquals(1, MainMenuActivity.myData.getInt("gameFinish", 0));
		Driver.tap(table, table.quitSprite);
		assertTrue(table.isFinishing());

		// Back, then Yes, leaves the table.
		table = table(menu, 0).get();
		Driver.back(table);
		Driver.tap(table, 400, 200);
		assertTrue(table.isFinishing());
	}
}
