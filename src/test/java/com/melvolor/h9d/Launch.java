/*
 * Starts the app from the launcher intent that the package manager gives for the package, as a
 * user does, lets the splash run out, and builds whichever activity the splash started. It asserts
 * nothing and only prints the names of the two activities, so it shows where the program lands.
 */
package com.melvolor.h9d;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the program on Robolectric as a user does (the README's start command; not part of the tests). */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void launch() throws Exception {
		final Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.melvolor.h9d");
		final Activity start = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
		System.out.println("Started " + start.getClass().getSimpleName() + ", showing the splash");
		// Two seconds of main-looper time, which is when StartActivityTest sees the splash finish,
		// having seen nothing started at 1900 ms.
		Driver.idle(2000);
		final Intent opened = shadowOf(start).getNextStartedActivity();
		// The activity is taken from the splash's intent, not named here, so this reaches whatever
		// the splash opens.
		final Activity reached = Robolectric.buildActivity(Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened).setup().get();
		System.out.println("Reached " + reached.getClass().getSimpleName());
	}
}
