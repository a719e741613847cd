/*
 * Converts the music stream volume between device index steps and a 0–100 percentage. The maximum
 * index is read once in the constructor and used for both directions.
 */
package com.example.carson_ho.webview_demo;

import android.content.Context;
import android.media.AudioManager;

//音乐音量，按百分比（0~100）
public class AudioMngHelper {
    private AudioManager audioManager;
    private int max;

    public AudioMngHelper(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    //加一格后的百分比
    public int addVoice100() {
        return step(1);
    }

    //减一格后的百分比
    public int subVoice100() {
        return step(-1);
    }

    public void setVoice100(int num) {
        // Rounds up and then clamps, so with max 15 a value of 50 gives ceil(7.5) = 8, and 150
        // gives 23, which is clamped to 15.
        int index = (int) Math.ceil(num * max / 100.0);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(0, Math.min(max, index)), 0);
    }

    private int step(int d) {
        int index = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + d;
        // Only reads the volume and never sets it. With max 15 and a current index of 15, +1 gives
        // 16, which clamps to 15 and returns 15 * 100 / 15 = 100.
        return Math.max(0, Math.min(max, index)) * 100 / max;
    }
}
