// Stand-in for the billing library: it reaches no payment service and always answers unpaid.
package mm.purchasesdk;

import android.content.Context;

/**
 * Reports init success only after setAppInfo, and order ignores its pay code and trade id, passing
 * a null map.
 */
public class Purchase_ {
	public static final String INIT_OK = "100";
	public static final String NO_APP_INFO = "400";
	public static final String NOT_PAID = "402";
	
	private static Purchase_ instance;
	
	private String appId;
	private String appKey;
	
	protected Purchase_() {
		
	}
	
	public static Purchase_ getInstance() {
		if (instance == null) {
			instance = new Purchase_();
		}
		return instance;
	}
	
	public void setAppInfo(String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}
	
	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(appId == null || appKey == null ? NO_APP_INFO : INIT_OK);
	}
	
	public void order(Context context, String paycode, String tradeId, OnPurchaseListener listener) {
		listener.onBillingFinish(NOT_PAID, null);
	}
	
	public static String getReason(String code) {
		switch (code) {
		case INIT_OK:
			return "初始化成功";
		case NO_APP_INFO:
			return "未设置应用信息";
		case NOT_PAID:
			return "未付费：计费服务不可用";
		case "1020000":
		case "1030000":
		case "1090003":
			return "订购成功";
		case "1050000":
			return "已订购";
		default:
			return "未知结果（代码 " + code + "）";
		}
	}
}
