/*
 * Runnable that, when run, passes its key to a.h as a one-element list, then stores false for that
 * key in a.A.
 */
package com.xiaomi.onetrack.b;

import java.util.Arrays;

class d implements Runnable {
    final a.a_2 b;

    final String key;

    d(a.a_2 str, String key) {
        this.b = str;
        this.key = key;
    }

    @Override
    public void run() {
        a.h(Arrays.asList(this.key));
        a.A.put(this.key, false);
    }
}
