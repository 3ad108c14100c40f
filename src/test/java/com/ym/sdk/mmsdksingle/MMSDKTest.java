/*
 * Checks MMSDK's pay, exit and callback paths by putting a TestBilling into MMSDK.purchase,
 * capturing System.out and recording every result the game's listener gets. Each test starts from
 * a cleared MMSDK singleton and a new activity. Tests idle the main looper before asserting so
 * that queued toasts, dialog changes and results have run.
 */
package com.ym.sdk.mmsdksingle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;

import com.ym.sdk.YMSDK;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MMSDKTest {
	/**
	 * Expected prefix of every paycode. The item index follows as two digits: pay("5") gives APPID
	 * + "05", and pay("12") gives APPID + "12".
	 */
	private static final String APPID = "300000000000";

	/** Billing put in by the tests: records the order and answers with the code it is given, or not at all. */
	private static class TestBilling extends Purchase_ {
		String answer;
		HashMap<String, String> details = new HashMap<>();
		String paycode;
		String tradeId;
		OnPurchaseListener listener;

		@Override
		public void order(Context context, String paycode, String tradeId, OnPurchaseListener listener) {
			this.paycode = paycode;
			this.tradeId = tradeId;
			this.listener = listener;
			// With answer null the order is left open, so a test can call the stored listener's
			// query or unsubscribe callbacks by hand while the progress dialog still shows.
			if (answer != null) {
				listener.onBillingFinish(answer, details);
			}
		}
	}

	private Activity activity;
	private final List<String> results = new ArrayList<>();
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private PrintStream stdout;

	@Before
	public void startGame() throws ReflectiveOperationException {
		// a new game process: the plug-in's singleton from an earlier test holds that test's activity
		Field instance = MMSDK.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// The field is static, so the target is null. The MMSDK.getInstance reached through
		// YMSDK.init below then builds a new instance for this test's activity.
		instance.set(null, null);
		stdout = System.out;
		// Autoflush is on and the charset is UTF-8, so the Chinese lines printed during a test can
		// be matched with contains. restoreOut puts the real stream back after each test.
		System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Results are stored as "code:msg", so code 7 with 下发道具失败 becomes "7:下发道具失败".
		YMSDK.getInstance().init(activity, (code, msg) -> results.add(code + ":" + msg));
	}

	@After
	public void restoreOut() {
		System.setOut(stdout);
	}

	private String printed() {
		return printed.toString(StandardCharsets.UTF_8);
	}

	private TestBilling putInBilling(String answer) {
		TestBilling billing = new TestBilling();
		billing.answer = answer;
		// This is set after startGame's init, so only later calls such as pay reach the test
		// billing.
		MMSDK.purchase = billing;
		return billing;
	}

	private void pay(String index) {
		MMSDK.getInstance().pay(index);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void initShowsResultToast() {
		// The init toast is queued during startGame and shows only after this idle.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("初始化结果：" + Purchase_.getReason(Purchase_.INIT_OK), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void payWithStandInGivesFailureToGame() {
		pay("5");
		// With no test billing, the stub's order answers 402 (NOT_PAID), which reaches the game as
		// code 7.
		assertEquals(List.of("7:下发道具失败"), results);
		assertTrue(printed().contains("订购结果：" + Purchase_.getReason(Purchase_.NOT_PAID)));
		assertTrue(ShadowLog.getLogsForTag("edlog_MMSDK").stream().anyMatch(l -> l.msg.equals("MMSDK_paycode=" + APPID + "05")));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ProgressDialog);
		// The progress dialog shown for the order must be closed once the answer has come.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void paidOrderDeliversAndPrintsDetailsPresent() {
		TestBilling billing = putInBilling("1030000");
		// A LeftDay of a single space is expected to be left out, because the printed line ends
		// right after the OrderId.
		billing.details.put("LeftDay", " ");
		billing.details.put("OrderId", "order-1");
		pay("12");
		assertEquals(APPID + "12", billing.paycode);
		// tradeId must be 64 characters of lowercase letters or digits.
		assertTrue(billing.tradeId.matches("[a-z0-9]{64}"));
		assertEquals(List.of("6:下发道具成功"), results);
		assertTrue(printed().contains("订购结果：订购成功,OrderID ： order-1\n"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void exitConfirmedFinishesGame() {
		MMSDK.getInstance().exit();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认要退出游戏吗？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void exitCancelledOnlyClosesDialog() {
		MMSDK.getInstance().exit();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		// Cancel must close the dialog and leave the activity running.
		assertFalse(activity.isFinishing());
	}

	@Test
	public void queryResultPrintsBoughtDetailsOrReason() {
		TestBilling billing = putInBilling(null);
		pay("1");
		HashMap<String, String> details = new HashMap<>();
		details.put("LeftDay", "30");
		details.put("Paycode", APPID + "01");
		// Code 1050000 with LeftDay and Paycode is expected to print the days left and the bought
		// item's paycode.
		billing.listener.onQueryFinish("1050000", details);
		assertTrue(printed().contains("查询成功,该商品已购买,剩余时间 ： 30,Paycode:" + APPID + "01\n"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// A failure code with a null details map must not throw; only the reason is printed.
		billing.listener.onQueryFinish(Purchase_.NOT_PAID, null);
		assertTrue(printed().contains("查询结果：" + Purchase_.getReason(Purchase_.NOT_PAID)));
	}

	@Test
	public void unsubscribeResultPrintsReasonAndDismissesDialog() {
		TestBilling billing = putInBilling(null);
		pay("1");
		// No answer has come yet, so the order's progress dialog is still open here.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		billing.listener.onUnsubscribeFinish("1234");
		// An unknown code gives getReason's fallback text, which contains the code itself.
		assertTrue(printed().contains("退订结果：" + Purchase_.getReason("1234")));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
