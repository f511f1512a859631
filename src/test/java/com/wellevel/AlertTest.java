/*
 * Checks that Alert shows a native dialog built from its title, message and button texts. When a
 * button is pressed, Alert must send OnAlertDismissed with that button's index to the Unity object
 * "~OGNativeAlert". Each test sets a Robolectric activity as UnityPlayer.currentActivity, lets the
 * main looper run the queued dialog, clicks a button and reads the last message logged under
 * "Unity".
 */
package com.wellevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AlertTest {

	@Before
	public void setUp() {
		UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Runs queued main-thread work so the latest dialog is on screen, then clicks the button. It
	 * runs the looper again so the dismissal and its Unity message finish before the caller reads
	 * the log.
	 */
	private AlertDialog click(int button) {
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		return dialog;
	}

	@Test
	public void twoButtonsAnswerTheirIndexAndOnlyThemClose() {
		Alert alert = new Alert();
		alert.CreateAlert("Title", "Message", "OK", "Later");
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		ShadowAlertDialog shadow = shadowOf(dialog);
		assertEquals("Title", shadow.getTitle());
		assertEquals("Message", shadow.getMessage());
		assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		assertEquals("Later", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		// The dialog must not be cancelable, so the back key or a touch outside it cannot close it
		// without a button index.
		assertFalse(shadow.isCancelable());

		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals("~OGNativeAlert OnAlertDismissed 0", UnityLog.last());

		// A fresh dialog is needed because the first one is closed; its negative button answers 1.
		alert.CreateAlert("Title", "Message", "OK", "Later");
		click(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("~OGNativeAlert OnAlertDismissed 1", UnityLog.last());
	}

	@Test
	public void oneButtonAnswersZero() {
		new Alert().CreateAlert("Title", "Message", "OK");
		AlertDialog dialog = click(DialogInterface.BUTTON_POSITIVE);
		assertFalse(shadowOf(dialog).isCancelable());
		assertEquals("Message", shadowOf(dialog).getMessage());
		assertEquals("~OGNativeAlert OnAlertDismissed 0", UnityLog.last());
	}
}
