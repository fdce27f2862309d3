/*
 * Shows a full-screen web page for paying an order. The server's url gets the order fields
 * appended as a query string and loads in a WebView inside a dialog, with a progress bar and a
 * close button. The only outcome this method reports is cancel, sent when the close button is
 * pressed.
 */
package com.obdelix.game.lib.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.yjy.game.LogUtil;
import com.obdelix.game.lib.callback.ObdeLixGameCallback;

import java.io.UnsupportedEncodingException;

/***
 * 网页支付（服务器下单返回 swop = 1 时）
 */
public class SdkTeleUtils {

	/** 打开网页支付窗口，加载服务器给出的 url 并附上订单参数；关闭窗口回调 onObdeLixGameCancel */
	public static void open19PayWeb(Context context, String url, String uid, int amount, String roleId,
			String roleName, String serverId, String productName, String orderId, String gameName,
			final ObdeLixGameCallback callback) {
		final Dialog dialog = new Dialog(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
		View layout = View.inflate(context, ResourceUtil.getLayoutId(context, "fuse19_layout_webview"), null);
		dialog.setContentView(layout);
		// The back key cannot close the page, so closing goes through the button below, which also
		// reports cancel.
		dialog.setCancelable(false);

		((TextView) layout.findViewById(ResourceUtil.getId(context, "fuse19_pay_title"))).setText(productName);
		layout.findViewById(ResourceUtil.getId(context, "fuse19_pay_black")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				callback.onObdeLixGameCancel();
			}
		});
		final ProgressBar progressBar = layout.findViewById(ResourceUtil.getId(context, "fuse19_pay_progressBar"));
		WebView webView = layout.findViewById(ResourceUtil.getId(context, "fuse19_pay_webView"));
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps links and redirects inside this WebView instead of handing
		// them to another app.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
				progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
			}
		});

		String payUrl = url;
		try {
			// Joins with ? or & depending on whether the url already has a query. For example,
			// .../pay/7 becomes .../pay/7?uid=…&amount=600&…, while .../pay?o=7 gets &uid=…
			// appended.
			payUrl += (url.indexOf('?') < 0 ? "?" : "&") + Util.form("uid", uid, "amount", amount + "",
					"roleId", roleId, "roleName", roleName, "serverId", serverId, "productName", productName,
					"orderId", orderId, "gameName", gameName);
		} catch (UnsupportedEncodingException e) {
			// If encoding fails the += never completes, so the bare url is loaded.
			LogUtil.showLog("open19PayWeb: " + e);
		}
		LogUtil.showLog("open19PayWeb url = " + payUrl);
		webView.loadUrl(payUrl);
		dialog.show();
	}
}
