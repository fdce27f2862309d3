package com.obdelix.game.lib.callback;

/***
 * 退出游戏回调
 */
public interface ObdeLixGameExitCallback {

	/** 玩家确认退出后调用 */
	void exitGame();
}
