/*
 * Checks that running d for a key set to true in a.A leaves that key Boolean.FALSE, and that the
 * first log under tag OneTrack reads 发送: app_start.
 */
package com.xiaomi.onetrack.b;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OneTrackTest {
    @Test
    public void sendsKeyAndMarksItDone() {
        a.A.put("app_start", true);
        new d(new a.a_2(), "app_start").run();
        assertEquals(Boolean.FALSE, a.A.get("app_start"));
        assertEquals("发送: app_start", ShadowLog.getLogsForTag("OneTrack").get(0).msg);
    }
}
