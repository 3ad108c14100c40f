/*
 * Keeps one lazily made instance holding the game's activity, its application meta-data and the
 * game's result listener. init fills these and then starts MMSDK, and onResult forwards each
 * delivery result to that listener, so init must run before any result arrives.
 */
package com.ym.sdk;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.ym.sdk.mmsdksingle.MMSDK;

public class YMSDK {
	private static final String TAG = "edlog_YMSDK";
	
	private static YMSDK instance;
	
	private Activity context;
	
	private Bundle metaData;
	
	private ResultListener listener;
	
	//游戏接收支付结果的监听器
	public interface ResultListener {
		void onResult(int code, String msg);
	}
	
	private YMSDK(){
		
	}
	
	public static YMSDK getInstance(){
		if(instance == null){
			instance = new YMSDK();
		}
		return instance;
	}
	
	//游戏启动时调用：读取配置文件里的meta-data，再启动支付插件
	public void init(Activity act, ResultListener resultListener){
		context = act;
		listener = resultListener;
		try {
			// If the package is not found, the stack trace is printed and metaData keeps its
			// earlier value (null on a first call), but MMSDK is still started.
			metaData = act.getPackageManager().getApplicationInfo(act.getPackageName(), PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		MMSDK.getInstance().init(act);
	}
	
	public Activity getContext(){
		return context;
	}
	
	public Bundle getMetaData(){
		return metaData;
	}
	
	//6：下发道具成功，7：下发道具失败
	public void onResult(int code, String msg){
		Log.e(TAG, "onResult code=" + code + " msg=" + msg);
		// Throws NullPointerException if init has not stored a listener yet.
		listener.onResult(code, msg);
	}
}
