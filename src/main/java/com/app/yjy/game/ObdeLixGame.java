/*
 * Connects a game to the MiCommplatform SDK for login, payment and exit, and to the Util helpers
 * for server-side login checks, order lookup and role-data reporting. The game calls onCreate
 * first, which initialises Util and records the screen orientation, and then routes its lifecycle
 * events through the static hooks. Each SDK callback is turned into a Message and posted to a
 * Handler, so the game's ObdeLixGameCallback runs on that Handler's thread rather than inside the
 * SDK listener. Role events from selectServer to the data-reporting exitGame all pass through
 * submitData. The class-wide state (isLandscape, the two login flags and the logout listener) is
 * static, so one copy serves the whole process.
 */
package com.app.yjy.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.obdelix.game.lib.callback.ObdeLixGameCallback;
import com.obdelix.game.lib.callback.ObdeLixGameExitCallback;
import com.obdelix.game.lib.callback.ObdeLixGameLogoutListener;
import com.obdelix.game.lib.util.SdkTeleUtils;
import com.obdelix.game.lib.util.Util;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.ScreenOrientation;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 
 * Title: 线上SDK  
 * Description: SDK 接口
 *
 */
public class ObdeLixGame{
	//数据提交状态：选择服务器
	public static final int SELECTSERVER=1;
	//数据提交状态：创建角色
	public static final int CREATEROLE=2;
	//数据提交状态：进入游戏
	public static final int ENTERGAME=3;
	//数据提交状态：角色等级变化
	public static final int LEVELCHANGE=4;
	//数据提交状态：离开游戏
	public static final int EXITGAME=5;
	
	//是否使用测试接口
	public static final boolean isTestUrl=true;
	//测试用金额设定
	public static final int testAmount=100;	
	//游戏横竖屏（true 代表屏幕是横向，false 代表屏幕为纵向）
	public static boolean isLandscape=true;
	
	
	/**
	 * 游戏初始化
	 * @param context Activity
	 */
	@Deprecated
	public static void init(Context context){
		// Builds the MiAppInfo that MiCommplatform.Init registers; the login, pay and exit methods
		// below reach the same platform through MiCommplatform.getInstance().
		LogUtil.showLog("19you - init()");
		//实例化AppInfo对象
	    MiAppInfo appInfo = new MiAppInfo();
	    //设置AppId和AppKey
	    appInfo.setAppId(Util.getAppId(context));
	    appInfo.setAppKey(Util.getAppKey(context));
	    // The pay window's orientation comes from LogUtil.isScreenOrientation(context), not from
	    // the isLandscape field that onCreate sets.
	    if(LogUtil.isScreenOrientation(context)){
	    	//设置支付窗口为横屏
			appInfo.setOrientation(ScreenOrientation.horizontal);
	    }else{
	    	//设置支付窗口为纵屏
			appInfo.setOrientation(ScreenOrientation.vertical);
	    }
	    LogUtil.showLog("XiaoMi AppId = "+Util.getAppId(context));
	    MiCommplatform.Init(context, appInfo);
	        
	}
	
	
	
	/**
	 * <h4>游戏闪屏</h4>
	 * 配置开启时使用本地实现的闪屏
	 * @param context 
	 * @param isLandscape 是否横屏设置（true = 横屏|false = 竖屏）
	 */
	public static void splash(Context context,boolean isLandscape){
		LogUtil.showLog("19you - splash()");     
		// The splash dialog appears only when LogUtil's splash setting is enabled, and it lasts
		// 2*1000L = 2000 ms.
		if(LogUtil.isObdeLixGameSplash(context)){
			//默认使用的闪屏 
			LogUtil.showSplashDialog(context,isLandscape,2*1000L); 	
		}
	}
	 
	
	
	/**
	 * Set only by the two-argument onCreate overload, before that overload calls
	 * onCreate(context).
	 */
	private static ObdeLixGameLogoutListener mLogoutListener=null;
	/***
	 * 为false时login不显示SDK登录窗口
	 */
	private static boolean isShowLogin=true;
	/***
	 * 为true时跳过下一次login调用
	 */
	private static boolean isLogoutShowLogin=false;
	/***
	 * <h4>游戏登陆</h4>
	 * @param context
	 * @param callback    （ObdeLixGameCallback）
	 */
	public static void login(final Context context, final ObdeLixGameCallback callback){
		// Consumes the skip flag: the login call that finds it true is dropped and the flag is
		// cleared, so the next call goes through normally.
		if(isLogoutShowLogin){
			isLogoutShowLogin=false;
		}else{
			if(isShowLogin){
				LogUtil.showLog("19you - login()");
				
				// new Handler() binds to the calling thread's Looper, so login must be called from
				// a thread that has one, such as the UI thread; otherwise Android throws a
				// RuntimeException here.
				final Handler handler=new Handler(){
					@Override
					public void handleMessage(Message msg) {
						switch (msg.what) {
						// Message 1100 carries the MiAccountInfo. Its numeric uid becomes a string
						// (for example 12345L becomes "12345") and is sent with the session id to
						// Util.checkLogin, which reports the outcome to the caller's callback. The
						// other parameters are passed as empty strings.
						case 1100:
					        MiAccountInfo miInfo = (MiAccountInfo) msg.obj;
							//获取用户的登陆后的UID（即用户唯一标识）
			        		 long	uid = miInfo.getUid();
			        		 String session = miInfo.getSessionId();
							Util.checkLogin(context,uid+"", "", session, "",callback);
							break;
						case 1101:
							callback.onObdeLixGameFailure();
							break;
						case 1102:
							callback.onObdeLixGameCancel();
							break;
						default:
							break;
						}
					}
					
				};
				//进入小米精灵界面
				 MiCommplatform.getInstance().miLogin((Activity)context, new OnLoginProcessListener() {
					 
					 // Maps the SDK result onto the Handler: 0 sends 1100 (success), -12 sends
					 // 1102 (cancel), and any other code sends 1101 (failure).
					 @Override
				     public void finishLoginProcess(int code, MiAccountInfo miInfo) {
						 //login success
						 if (code == 0) {
							 // The account object travels in msg.obj so the Handler can read it
							 // back with a cast.
							 Message msg=new Message();
							 msg.obj=miInfo;
							 msg.what=1100;
							 handler.sendMessage(msg);
						 } 
						 //login cancel
						 else if( -12 == code){
							 handler.sendEmptyMessage(1102);
						 }else{
							 //login fail
							 handler.sendEmptyMessage(1101);
						 }
					 }
				 });
			}
		}
	}
	
	
	/***
	 * <h4>游戏切换角色</h4>
	 * 需要在游戏中注册此方法（游戏需要使用重新登录功能就会用到，否则用不到）
	 * @param context
	 * @param callback    （ObdeLixGameCallback）
	 */
	public static void changeAccount(final Context context,final ObdeLixGameCallback callback){
		// Delegates straight to login, so the skip flag and the isShowLogin check apply here as
		// well.
		LogUtil.showLog("19you - changeAccount()");   
		login(context, callback);
	}
	
	/**
	 * <h4>游戏支付</h4>
	 */
	public static void pay(final Context context,final String uid,final String orderId,
			final int amount,final String productId,final String productDesc,final String productName,
			final String yuanbao,final String vip,final int level,final String partyName,
			final String roleId,final String roleName,final String serverId,final String serverName,
			final String content,final String balance,final String gameName,
			final ObdeLixGameCallback callback){
				
		// Logs every order field before the order request is made.
		LogUtil.showLogOfPay(uid, orderId, amount, productId, productDesc, productName, 
				yuanbao, vip, level, partyName, roleId, roleName, serverId, serverName, 
				content, balance, gameName);
		
		// Util.getPayInfo hands the server's reply to this inner callback as a JSON string;
		// failure and cancel are forwarded to the caller unchanged.
		Util.getPayInfo(context, uid, orderId, amount, productId, productDesc, 
				productName, yuanbao, vip, level, partyName, roleId, roleName,
				serverId, serverName, content, balance, 
				new ObdeLixGameCallback() {
					
					@Override
					public void onObdeLixGameSucess(String msg) {
						try {
							JSONObject obj = new JSONObject(msg);
							// optInt returns 0 when the key is missing, so a reply without
							// "result" takes the failure branch below.
							int result=obj.optInt("result");
							if(1 == result){
								int swop=obj.optInt("swop");
								// A swop of 1 opens the web payment page at the returned url. Any
								// other value, including a missing key (read as 0), goes through
								// MiCommplatform's own pay flow.
								if(swop==1){
									String url = obj.optString("url");
									SdkTeleUtils.open19PayWeb(context, url, uid, 
											amount, roleId, roleName, serverId, productName, orderId, gameName, callback);
								}else{
									// This Handler is created on whatever thread runs
									// onObdeLixGameSucess, and that thread needs a Looper for the
									// same reason as in login.
									final Handler handler=new Handler(){
										@Override
										public void handleMessage(Message msg) {
											switch (msg.what) {
											case 1200:
												callback.onObdeLixGameSucess("支付成功");
												break;
											case 1201:
												callback.onObdeLixGameFailure();
												break;
											case 1202:
												callback.onObdeLixGameCancel();
												break;
											default:
												break;
											}
										}
									};
									
									// Only order_id is used in the purchase; callBack and ch_uid
									// are just logged.
									String callbackUrl = obj.optString("callBack");
									String orderId_19  = obj.optString("order_id"); // 19you 订单号
									 String ch_uid = obj.optString("ch_uid");
									LogUtil.showLog("orderId_19 = "+orderId_19+" ch_uid = "+ch_uid+" callbackUrl = "+callbackUrl);

									MiBuyInfo miBuyInfo = new MiBuyInfo();
									 miBuyInfo.setCpOrderId(orderId_19);
									 miBuyInfo.setCpUserInfo(content);
									 // Integer division: an amount of 650 gives 6, and 100 gives
									 // 1.
									 miBuyInfo.setAmount(amount/100);
									 Bundle mBundle = new Bundle();
									 mBundle.putString("balance", balance);
									 mBundle.putString("vip", vip);
									 // The int level is sent as text, for example 30 becomes "30".
									 mBundle.putString("lv", level + "");
									 mBundle.putString("partyName", partyName);
									 mBundle.putString("roleName", roleName);
									 mBundle.putString("roleId", roleId);
									 mBundle.putString("serverName", serverName);

									 miBuyInfo.setExtraInfo(mBundle); //设置用户信息
									 MiCommplatform.getInstance().miUniPay((Activity)context, miBuyInfo, new OnPayProcessListener(){
									 @Override
									 public void finishPayProcess(int code) {
										 // -18004 sends cancel, -18003 sends failure and 0 sends
										 // success. Any other code sends no message, so the
										 // caller's callback is not invoked.
										 switch (code) {
							                case -18004: //支付取消
							                	handler.sendEmptyMessage(1202);
							                    break;
							                case -18003: //支付失败
							                	handler.sendEmptyMessage(1201);
							                    break;
							                case 0: //支付成功
							                	handler.sendEmptyMessage(1200);
							                    break;
							                default:
							                    break;
										 }	 

									 }
									 });
								}
							}else{
								// Any result other than 1 counts as a failed order lookup.
								callback.onObdeLixGameFailure();
							}
						} catch (JSONException e) {
							// A reply that cannot be parsed as JSON is reported as a failure.
							e.printStackTrace();
							callback.onObdeLixGameFailure();
						}
					}
					
					@Override
					public void onObdeLixGameFailure() {
						callback.onObdeLixGameFailure();
					}
					
					@Override
					public void onObdeLixGameCancel() {
						callback.onObdeLixGameCancel();
					}
				});
	}
	
	
	/***
	 * <h4>退出游戏方法实现</h4> 开发者不可以更改或者删除方法名 exitGame用于游戏退出
	 * @param context
	 * @param callback    （ObdeLixGameExitCallback）
	 */
	public static void exitGame(final Context context,final ObdeLixGameExitCallback callback){
		// Two-argument exit that shows the platform's exit flow; the longer overload further down
		// only reports role data.
		LogUtil.showLog("19you - exitGame()");
		((Activity)context).runOnUiThread(new Runnable(){
            @Override
            public void run() {
            	
            	// Because this Handler is created inside runOnUiThread, it is bound to the main
            	// Looper whatever thread called exitGame.
            	final Handler handler=new Handler(){
    				@Override
    				public void handleMessage(Message msg) {
    					switch (msg.what) {
    					case 1300:
    						// The activity is finished only when LogUtil.isFinish allows it, but
    						// callback.exitGame runs either way.
    						if(LogUtil.isFinish(context)){
    							((Activity)context).finish();
    						}
    						callback.exitGame();
    						break;
    					default:
    						break;
    					}
    				}
    			};
            	//小米精灵退出游戏方法实现
            	MiCommplatform.getInstance().miAppExit((Activity)context,new OnExitListner() {
            	@Override
            	public void onExit(int code) {
           			 // Only code 10001 leads to an exit; every other code is ignored, so the game
           			 // keeps running.
           			 if (code == 10001) {
           				handler.sendEmptyMessage(1300);
           			}
            	}
            	});
            }
        });
		
		 
	}
	
	/****
	 * <h4>选择服务器方法实现</h4>开发者不可以更改或者删除方法名 selectServer用于多区服游戏
	 * @param context 
	 * @param uid
	 * @param serviceid
	 * @param serviceName
	 * @param gameName 游戏名
	 * @param action 状态 （1 代表选择服务器）
	 */
	public static void selectServer(Context context,String uid,String serviceid,String serviceName,String gameName,
			int action){
		LogUtil.showLog("19you - selectServer()");
		
		// Server selection has no role yet, so the role fields are sent as the literal text "NULL"
		// and both timestamps as 0L.
		submitData(context, uid, serviceid, serviceName, "NULL", "NULL", "NULL", 
				"NULL", "NULL", "NULL", "NULL", "NULL", action,0L,0L);	
	}
	/****
	 * <h4>创建角色方法实现</h4>开发者不可以更改或者删除方法名 createRole用于创建角色
	 * @param context 
	 * @param uid
	 * @param serviceid
	 * @param serviceName
	 * @param roleId
	 * @param roleName
	 * @param level
	 * @param action 状态 （2 代表创建角色）
	 */
	public static void createRole(Context context,String uid,String serviceid,String serviceName,
			String roleId,String roleName,String level,String partyName,String gameName,String roleType,String vip,
			String gamemoney,int action,long roleCTime,long rolechangeTime){
		LogUtil.showLog("19you - createRole()");
		// The action value comes from the caller unchanged; the constants SELECTSERVER through
		// EXITGAME (1 to 5) are the values the Javadoc expects.
		submitData(context, uid, serviceid, serviceName, roleId, roleName, level, partyName, gameName, roleType,
				vip,gamemoney, action,roleCTime,rolechangeTime);
	}
	/****
	 * <h4>进入游戏方法实现</h4>开发者不可以更改或者删除方法名 enterGame用于角色进入游戏
	 * @param context 
	 * @param uid
	 * @param serviceid
	 * @param serviceName
	 * @param roleId
	 * @param roleName
	 * @param level
	 * @param action 状态 （3 代表进入游戏）
	 */
	public static void enterGame(Context context,String uid,String serviceid,String serviceName,
			String roleId,String roleName,String level,String partyName,String gameName,String roleType,String vip,
			String gamemoney,int action,long roleCTime,long rolechangeTime){
		LogUtil.showLog("19you - enterGame()");
		submitData(context, uid, serviceid, serviceName, roleId, roleName, level, partyName, gameName, roleType,
				vip,gamemoney, action,roleCTime,rolechangeTime);
	}
	/****
	 * <h4>角色升级方法实现</h4>开发者不可以更改或者删除方法名 levelChange用于角色升级、进出帮派、职业转换、权限变更、成为VIP等，都在这里提交数据
	 * @param context 
	 * @param uid
	 * @param serviceid
	 * @param serviceName
	 * @param roleId
	 * @param roleName
	 * @param level
	 * @param action 状态 （4 代表角色等级变化）
	 */
	public static void levelChange(Context context,String uid,String serviceid,String serviceName,
			String roleId,String roleName,String level,String partyName,String gameName,String roleType,String vip,
			String gamemoney,int action,long roleCTime,long rolechangeTime){
		LogUtil.showLog("19you - levelChange()");
		submitData(context, uid, serviceid, serviceName, roleId, roleName, level, partyName, gameName, roleType,
				vip,gamemoney, action,roleCTime,rolechangeTime);
	}
	/****
	 * <h4>角色离开游戏方法实现</h4>开发者不可以更改或者删除方法名 exitGame 用于退出游戏
	 * @param context 
	 * @param uid
	 * @param serviceid
	 * @param serviceName
	 * @param roleId
	 * @param roleName
	 * @param level
	 * @param action 状态 （5 代表角色离开游戏）
	 */
	public static void exitGame(Context context,String uid,String serviceid,String serviceName,
			String roleId,String roleName,String level,String partyName,String gameName,String roleType,String vip,
			String gamemoney,int action,long roleCTime,long rolechangeTime){
		// Same path as createRole and enterGame; the caller's action value (5 per the Javadoc)
		// tells the report apart.
		LogUtil.showLog("19you - exitGame()");
		submitData(context, uid, serviceid, serviceName, roleId, roleName, level, partyName, gameName, roleType,
				vip,gamemoney, action,roleCTime,rolechangeTime);
	}
	
	/***
	 * 提交数据的方法的具体实现
	 * @param context
	 * @param uid
	 * @param serviceid
	 * @param serviceName
	 * @param roleId
	 * @param roleName
	 * @param level
	 * @param action
	 */
	private static void submitData(Context context,String uid,String serviceid,String serviceName,
			String roleId,String roleName,String level,String partyName,String gameName,String roleType,String vip,
			String gamemoney,int action,long roleCTime,long rolechangeTime){
		LogUtil.showLogOfSubmitData(uid, serviceid, serviceName, roleId, roleName, level, partyName, gameName, roleType,
				vip,gamemoney, action,roleCTime,rolechangeTime);
	
		// Util.repUserInfo receives only part of the fields; gameName, roleType, vip and gamemoney
		// reach the log above but not this call.
		Util.repUserInfo(context, uid, serviceid, serviceName, roleId, roleName, level,
				partyName, roleCTime, rolechangeTime, action);

	}
	
	/****
	 * <h4>游戏创建时调用初始化</h4>
	 * @param context 
	 */
	public static void onCreate(Context context){
		LogUtil.showLog("19you - onCreate()");
		// Util.init runs before the orientation check, and both need the context to be an Activity
		// because of the cast.
		Util.init(context);
		// Only SCREEN_ORIENTATION_PORTRAIT switches isLandscape to false; other values, such as a
		// sensor-driven portrait mode, leave the default true, and nothing here sets it back to
		// true.
		if(((Activity)context).getRequestedOrientation()==ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
			isLandscape=false;
		}
	}
	
	/****
	 * <h4>游戏创建时调用初始化</h4> 保存登出监听后初始化
	 * @param context 
	 */
	public static void onCreate(Context context, ObdeLixGameLogoutListener listener){
		LogUtil.showLog("19you - onCreate new()");
		// The listener is stored before initialisation, so it is already in place when Util.init
		// runs.
		mLogoutListener=listener;
		onCreate(context);
	}
	
	
	/****
	 * <h4>游戏onStart时调用</h4> 
	 * @param context 
	 */
	public static void onStart(Context context) {
		// Like the other lifecycle hooks below, this only writes a log line.
		LogUtil.showLog("19you - onStart()");
	}

	/****
	 * <h4>游戏onResume时调用</h4> 
	 * @param context 
	 */
	public static void onResume(Context context) {
		LogUtil.showLog("19you - onResume()");
	}

	/****
	 * <h4>游戏onPause时调用</h4> 
	 * @param context 
	 */
	public static void onPause(Context context) {
		LogUtil.showLog("19you - onPause()");
	}
	/****
	 * <h4>游戏onStop时调用</h4> 
	 * @param context 
	 */
	public static void onStop(Context context) {
		LogUtil.showLog("19you - onStop()");
	}
	/****
	 * <h4>游戏onRestart时调用</h4> 
	 * @param context 
	 */
	public static void onRestart(Context context) {
		LogUtil.showLog("19you - onRestart()");
	}
	/****
	 * <h4>游戏onDestroy时调用</h4> 
	 * @param context 
	 */
	public static void onDestroy(Context context) {
		LogUtil.showLog("19you - onDestroy()");
	}
	
	/***
	 * <h4>游戏onNewIntent事件</h4> 
	 * @param newIntent
	 * @param context
	 */
	public static void onNewIntent(Intent newIntent,Context context){
		// The new intent is not read; only a log line is written.
		LogUtil.showLog("19you - onNewIntent()");
	}
	
	/****
	 * <h4>游戏onBackPressed事件</h4> 
	 * @param context 
	 */
	public static void onBackPressed(Context context) {
		// Only logs; back presses do not start the exit flow here.
		LogUtil.showLog("19you - onBackPressed()");
	}
		
	/****
	 * <h4>游戏onActivityResult事件</h4> 
	 * @param context 
	 */
	public static void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
		// The request and result codes are not forwarded to the SDK; only a log line is written.
		LogUtil.showLog("19you - onActivityResult()");
	}
		
}
