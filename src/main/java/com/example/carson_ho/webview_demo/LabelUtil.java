/*
 * One shared instance holds the label parameters. init loads assets/<label>.properties into a
 * fresh Properties and swaps it in, and both labelValue overloads read from whatever was loaded
 * last.
 */
package com.example.carson_ho.webview_demo;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

//标签的参数，来自 assets/<标签名>.properties
public class LabelUtil {
    private static LabelUtil instance = new LabelUtil();
    private Properties values = new Properties();

    public static LabelUtil getInstance() {
        return instance;
    }

    public void init(Application application, String label) {
        Properties p = new Properties();
        try (InputStream in = application.getAssets().open(label + ".properties")) {
            p.load(in);
        } catch (IOException e) {
            Log.e("标签", "没有标签 " + label + " 的参数");
        }
        // Assigned even when the open fails, so an unknown label clears earlier values instead of
        // keeping them.
        values = p;
    }

    public boolean labelValue(Context context, String key) {
        return Boolean.parseBoolean(values.getProperty(key, "false").trim());
    }

    public int labelValue(Context context, String key, int def) {
        try {
            // A missing key reads as the empty string, which fails to parse and returns def; so
            // does " 12a".
            return Integer.parseInt(values.getProperty(key, "").trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
