package com.obdelix.game.lib.callback;

/***
 * 登出监听，由游戏在 ObdeLixGame.onCreate 时传入
 */
public interface ObdeLixGameLogoutListener {
}
