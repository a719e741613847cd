/*
 * 小米游戏中心 SDK（com.xiaomi.gamecenter.sdk）的替身：登录服务不重建，这里只有 app 用到的成员。
 * miLogin 在主线程稍后回答（从不在调用内）：0 和设备上生成的本地账号；测试可先用 setNextLoginCode 指定下一次的结果码。
 * miAppExit 弹框询问：“退出”回答 10001，“取消”回答 10000。onUserAgreed 记下用户已同意隐私政策。
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.UUID;

public class MiCommplatform {
    private static final MiCommplatform instance = new MiCommplatform();
    private int nextLoginCode = 0;

    public static MiCommplatform getInstance() {
        return instance;
    }

    /** 只供测试调用：下一次 miLogin 的结果码，例如 -102、-12、-18006 */
    public void setNextLoginCode(int code) {
        nextLoginCode = code;
    }

    public void miLogin(final Activity activity, final OnLoginProcessListener listener) {
        final int code = nextLoginCode;
        nextLoginCode = 0;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (code != 0) {
                    listener.finishLoginProcess(code, null);
                    return;
                }
                SharedPreferences account = activity.getSharedPreferences("mi_account", 0);
                String uid = account.getString("uid", null);
                if (uid == null) {
                    uid = UUID.randomUUID().toString();
                    account.edit().putString("uid", uid).commit();
                }
                listener.finishLoginProcess(0, new MiAccountInfo(uid, UUID.randomUUID().toString()));
            }
        });
    }

    public void miAppExit(Activity activity, final OnExitListner listener) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExit(10001);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExit(10000);
                    }
                })
                .show();
    }

    public void onUserAgreed(Activity activity) {
        activity.getSharedPreferences("mi_account", 0).edit().putBoolean("user_agreed", true).commit();
    }
}
