/*
 * Receives the purchase SDK's callbacks for initialisation, billing, license query and
 * unsubscribe, and turns each status code into a readable result string. The init result is posted
 * as message 10000 to the IAPHandler that MMSDK.init creates. The billing outcome goes to YMSDK
 * through onResult: 6 for success and 7 for failure. The billing, query and unsubscribe callbacks
 * each close the progress dialog that MMSDK.order opened, so they depend on the MMSDK singleton
 * still holding that dialog.
 */
package com.ym.sdk.mmsdksingle;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.ym.sdk.YMSDK;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase_;

public class IAPListener implements OnPurchaseListener {
   
	private final String TAG = "edlog_IAPListener";
	
	private IAPHandler iapHandler;
	
	private Activity context;

	/**
	 * Built once in MMSDK.init and passed to Purchase_.init and to every order, so one listener
	 * serves all purchases.
	 */
	public IAPListener(Context context, IAPHandler iapHandler) {
		this.context = YMSDK.getInstance().getContext();
		this.iapHandler = iapHandler;
	}
	
	@Override
	public void onAfterApply() {

	}

	@Override
	public void onAfterDownload() {

	}

	@Override
	public void onBeforeApply() {

	}

	@Override
	public void onBeforeDownload() {

	}

	// 初始化
	@Override
	public void onInitFinish(String code) {
		Log.e(TAG, "Init finish, status code = " + code);
		// The handler gets what 10000 for the init result and the readable reason in obj, so any
		// code handling that message must read the text from obj.
		Message message = iapHandler.obtainMessage(10000);
		String result = "初始化结果：" + Purchase_.getReason(code);
		Log.e(TAG, result);
		message.obj = result;
		message.sendToTarget();
	}

	// 购买结果回调
	@Override
	public void onBillingFinish(String code, HashMap arg1) {
		Log.d(TAG, "billing finish, status code = " + code);
		String result = "订购结果：订购成功";
		iapHandler.obtainMessage(10001);
		// Only these three codes count as success, compared case-insensitively. A null code fails
		// all three equalsIgnoreCase calls and takes the failure branch.
		if ("1030000".equalsIgnoreCase(code) || "1020000".equalsIgnoreCase(code) ||"1090003".equalsIgnoreCase(code)) {
			YMSDK.getInstance().onResult(6, "下发道具成功");
			// Each extra is appended only when its value is non-blank. For example, a map holding
			// only OrderId "A1" gives "订购结果：订购成功,OrderID ： A1". The casts throw ClassCastException
			// if a value is not a String.
			if (arg1 != null) {
				String value = (String) arg1.get("LeftDay");
				if (value != null && value.trim().length() != 0)
					result += ",剩余时间 ： " + value;

				String value1 = (String) arg1.get("OrderId");
				if (value1 != null && value1.trim().length() != 0)
					result += ",OrderID ： " + value1;

				String value2 = (String) arg1.get("Paycode");
				if (value2 != null && value2.trim().length() != 0)
					result += ",Paycode:" + value2;
				String value3 = (String) arg1.get("TradeID");
				if (value3 != null && value3.trim().length() != 0)
					result += ",tradeID:" + value3;

				String value4 = (String) arg1.get("OrderType");
				if (value4 != null && value4.trim().length() != 0)
					result += ",ORDERTYPE:" + value4;
			}
		} else {
			result = "订购结果：" + Purchase_.getReason(code);
			YMSDK.getInstance().onResult(7, "下发道具失败");
		}
		
		// Runs on both success and failure, closing the dialog that MMSDK.showProgressDialog
		// opened when the order began.
		MMSDK.getInstance().dismissProgressDialog();
		
		System.out.println(result);
	}

	@Override
	public void onQueryFinish(String code, HashMap arg1) {
		Log.d(TAG, "license finish, status code = " + code);
		iapHandler.obtainMessage(10002);
		String result = "查询成功,该商品已购买";
		// Only code 1050000 counts as already purchased. That branch appends LeftDay, OrderId and
		// Paycode under the same non-blank rule as billing, but not TradeID or OrderType.
		if (code.compareTo("1050000") != 0) {
			result = "查询结果：" + Purchase_.getReason(code);
		} else {
			String value = (String) arg1.get("LeftDay");
			if (value != null && value.trim().length() != 0)
				result += ",剩余时间 ： " + value;

			String value1 = (String) arg1.get("OrderId");
			if (value1 != null && value1.trim().length() != 0)
				result += ",OrderID ： " + value1;

			String value2 = (String) arg1.get("Paycode");
			if (value2 != null && value2.trim().length() != 0)
				result += ",Paycode:" + value2;
		}
		
		System.out.println(result);
		MMSDK.getInstance().dismissProgressDialog();
	}

	// 退订回调
	@Override
	public void onUnsubscribeFinish(String code) {
		// The unsubscribe outcome is only printed. Nothing is reported to YMSDK.
		String result = "退订结果：" + Purchase_.getReason(code);
		
		System.out.println(result);
		MMSDK.getInstance().dismissProgressDialog();
	}

}
