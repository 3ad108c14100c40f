/*
 * Delivers messages on the activity's main looper, so a sender on any thread can have a String
 * shown as a short toast when what is 10000; other messages are ignored.
 */
package com.ym.sdk.mmsdksingle;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class IAPHandler extends Handler {
	
	private Activity context;
	
	public IAPHandler(Activity context) {
		super(context.getMainLooper());
		this.context = context;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 10000) {
			//初始化结果
			Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
		}
	}
}
