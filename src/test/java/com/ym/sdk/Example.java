/*
 * Drives the plug-in as a game would under Robolectric: init through YMSDK, two purchases, then
 * exit. It prints each result and the exit dialog's message instead of asserting them.
 */
package com.ym.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ym.sdk.mmsdksingle.MMSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The game's part, as an example: start the pay plug-in, buy two items, ask to exit. Run: mvn -q test -Dtest=Example */
@RunWith(RobolectricTestRunner.class)
public class Example {
	@Test
	public void playGame() {
		// Sends Log output, including the edlog_ tags' lines, to the console next to the printed
		// results.
		ShadowLog.stream = System.out;
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		YMSDK.getInstance().init(game, (code, msg) -> System.out.println("game got result " + code + ": " + msg));
		MMSDK.getInstance().pay("3");
		MMSDK.getInstance().pay("15");
		// Runs the work that init and the two pay calls queued on the main looper, so their
		// results print before exit is called.
		shadowOf(Looper.getMainLooper()).idle();
		MMSDK.getInstance().exit();
		System.out.println("exit dialog: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}
}
