/*
 * 小米游戏中心 SDK 的替身：退出询问的回调（10001 为确认退出）。
 */
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
