package com.melvolor.h9d;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.time.Duration;

import org.anddev.andengine.entity.sprite.Sprite;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Drives the game as a user does: the launcher, taps on the screen, Back, and time passing. */
final class Driver {
	private Driver() {
	}

	/** Starts the launcher activity, lets the splash pass and returns the main menu it opens. */
	static MainMenuActivity startMenu() {
		return openMenu().get();
	}

	/**
	 * Returns the controller rather than the activity, so a test can pause, resume or recreate the
	 * menu.
	 */
	static ActivityController<MainMenuActivity> openMenu() {
		final StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		// 2000 ms is the splash time: StartActivityTest finds nothing started at 1900 and the menu
		// started at 2000.
		idle(2000);
		return open(start, MainMenuActivity.class);
	}

	/** Builds and shows the activity that the given one started last. */
	static <T extends Activity> T next(final Activity from, final Class<T> type) {
		return open(from, type).get();
	}

	static <T extends Activity> ActivityController<T> open(final Activity from, final Class<T> type) {
		// Each read takes the intent off Robolectric's queue. If nothing was started since the
		// last read, the intent is null and the next line throws.
		final Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	static void idle(final long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Taps the screen at the centre of the sprite, as a finger would. */
	static void tap(final Activity activity, final Sprite sprite) {
		// For example, a sprite at (100, 50) that is 80 by 40 is tapped at (140, 70).
		tap(activity, sprite.getX() + sprite.getWidth() / 2, sprite.getY() + sprite.getHeight() / 2);
	}

	static void tap(final Activity activity, final float x, final float y) {
		// Down and up share one time, so the pair reads as a tap, not a held press.
		final long now = SystemClock.uptimeMillis();
		for (final int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			final MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
			activity.getWindow().getDecorView().dispatchTouchEvent(event);
			// The event goes back to its pool and must not be used after this.
			event.recycle();
		}
		// Lets messages posted by the touch handlers run before the test asserts.
		idle(20);
	}

	/** A private field of the game's, read as the screen shows it. */
	@SuppressWarnings("unchecked")
	static <T> T field(final Object owner, final String name) {
		try {
			// Looks only at the runtime class, not its superclasses. A missing name fails the
			// test.
			final Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(owner);
		} catch (final ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static void back(final Activity activity) {
		// Both down and up are sent, since key handling may act on either.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}
}
