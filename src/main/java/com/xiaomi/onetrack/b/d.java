package com.xiaomi.onetrack.b;

import java.util.Arrays;

class d implements Runnable {
    final a.a_2 b;

    final String a_4;

    d(a.a_2 str, String key) {
        this.b = str;
        this.a_4 = key;
    }

    @Override
    public void run() {
        a.h(Arrays.asList(this.a_4));
        a.A.put(this.a_4, false);
    }
}
