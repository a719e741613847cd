/*
 * 小米 OneTrack 统计（各小米 SDK 内部的埋点模块）的替身：只有 d.java 用到的成员。
 * A 记着每个事件键是否还待发送；h 把键交出去（这里写进日志）。
 */
package com.xiaomi.onetrack.b;

import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class a {
    static final Map<String, Boolean> A = new ConcurrentHashMap<>();

    static void h(List<String> keys) {
        for (String key : keys) {
            Log.i("OneTrack", "发送: " + key);
        }
    }

    static class a_2 {
    }
}
