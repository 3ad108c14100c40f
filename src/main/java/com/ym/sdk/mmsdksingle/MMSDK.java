/*
 * Wraps the mm.purchasesdk Purchase_ instance in a lazily created singleton. init reads the app id
 * and key from YMSDK metadata, configures Purchase_ and registers one IAPListener; pay then orders
 * a billing point on the UI thread. init must run before pay or order, because both use
 * actcontext, APPID, mListener and purchase, which init sets. A shared progress dialog opens when
 * an order starts and closes from the listener's callbacks. exit asks for confirmation before
 * finishing the YMSDK activity.
 */
package com.ym.sdk.mmsdksingle;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.ym.sdk.YMSDK;

import java.security.SecureRandom;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase_;

public class MMSDK {
	private static final String TAG = "edlog_MMSDK";
	
	/**
	 * Created on the first getInstance call and reused afterwards, so IAPListener reaches the same
	 * dialog state through getInstance.
	 */
	private static MMSDK instance;
	
	private String APPID = "000";
	private String APPKEY = "000";
	
	private IAPListener mListener;
	
	private Activity actcontext;
	
	
	
	/**
	 * Stays null until init assigns it; order dereferences it.
	 */
	public static Purchase_ purchase;
	
	private MMSDK(){
		
	}
	
	public static MMSDK getInstance(){
		if(instance == null){
			instance = new MMSDK();
		}
		return instance;
	}
	
	public void init(Activity act){
		actcontext = act;
		APPID = YMSDK.getInstance().getMetaData().getString("unc_app_id"); //获取配置文件里的unc_app_id
		//截取掉最后一位
		APPID=APPID.substring(0, APPID.length()-1);    
		
		APPKEY = YMSDK.getInstance().getMetaData().getString("unc_app_key");//获取配置文件里的unc_app_key
		
		Log.e(TAG,"APP_ID="+APPID);
		//注册Handler和listener监听器
		IAPHandler iapHandler = new IAPHandler(actcontext);
		mListener = new IAPListener(actcontext,iapHandler);
		purchase = Purchase_.getInstance();
		//设置计费的初始化
		try {
			// Each step has its own try block, so an exception in setAppInfo is printed and init
			// is still attempted.
			purchase.setAppInfo(APPID, APPKEY);
			Log.e("edlog", "purchase setAppInfo");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		//sdk初始化
		try {
			purchase.init(actcontext, mListener);
			Log.e("edlog", "purchase.init");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	
	//支付接口
	public void pay(final String index){
		Log.e(TAG, "MMSDK_pay"+index);
		// Posted to the UI thread because order creates and shows a ProgressDialog, which Android
		// requires to happen on the UI thread.
		actcontext.runOnUiThread(new Runnable() {
			public void run() {
				MMSDK.getInstance().order(actcontext, index, MMSDK.getInstance().mListener);
			}
		});		
	}
	
	
	/**
	 * @param context
	 *            上下文信息
	 * @param index
	 *            计费点编号，拼接在APPID之后组成paycode
	 * @param OPL
	 *            计费结果回调
	 */
	public void order(Context context, String index, OnPurchaseListener OPL) {
		try {
			String paycode;
			// Indexes are padded to two digits. With APPID "12345", index "7" gives paycode
			// "1234507" and index "12" gives "1234512"; longer indexes are appended unchanged.
			if (index.length() < 2) {
				paycode = APPID + "0" + index;// 不足两位，前面补零
			} else {
				paycode = APPID + index;
			}
			Log.e(TAG, "MMSDK_paycode=" + paycode);
			// Shown before purchase.order so the listener callbacks have an open dialog to
			// dismiss. purchase.order also receives a new 64-character random transaction id.
			showProgressDialog();
			// 随机生成交易ID
			purchase.order(context, paycode, getRandomString(64), OPL);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 随机生成交易ID
	private String getRandomString(int length) {
		// Each of the length characters is drawn uniformly from this 36-symbol alphabet with
		// SecureRandom. A length of 0 returns an empty string.
		String base = "abcdefghijklmnopqrstuvwxyz0123456789";
		SecureRandom random = new SecureRandom();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < length; i++) {
			int number = random.nextInt(base.length());
			sb.append(base.charAt(number));
		}
		return sb.toString();
	}
	
	
	public void exit(){
		Log.e("edlog","OPPO退出");
		showExitDialog();
	}
	
	
	private ProgressDialog mProgressDialog;
	/**
	 * The dialog is built once and reused. The isShowing check keeps repeated orders from showing
	 * it twice.
	 */
	private void showProgressDialog() {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(actcontext);

			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("请稍候.....");
		}

		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	/**
	 * The null check makes a dismiss before any order a no-op.
	 */
	public void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
	
	
	
	//退出接口
	private static void showExitDialog(){                                
        // Confirming finishes the YMSDK activity; cancelling only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(YMSDK.getInstance().getContext());
        builder.setTitle("温馨提示");
        builder.setMessage("确认要退出游戏吗？");
        builder.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                            int whichButton) {
                        YMSDK.getInstance().getContext().finish();
                        
                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                            int whichButton) {
                        dialog.dismiss();
                    }
                });
        builder.show();
	}
	
	
}
