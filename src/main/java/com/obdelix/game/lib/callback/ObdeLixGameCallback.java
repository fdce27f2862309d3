package com.obdelix.game.lib.callback;

/***
 * SDK 接口的结果回调（登录、切换账号、支付）
 */
public interface ObdeLixGameCallback {

	/** 成功：登录时为服务器返回的 JSON，支付时为结果文字 */
	void onObdeLixGameSucess(String msg);

	/** 失败 */
	void onObdeLixGameFailure();

	/** 取消 */
	void onObdeLixGameCancel();
}
