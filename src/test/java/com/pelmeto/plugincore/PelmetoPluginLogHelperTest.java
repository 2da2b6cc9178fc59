/*
 * Checks that wprintlnLong splits a long message into chunks labelled "chunk index/last index:",
 * with the final chunk logged at WARN, and that dprintlnLong logs a short message unchanged.
 */
package com.pelmeto.plugincore;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PelmetoPluginLogHelperTest {
    @Test
    public void longMessagesComeOutInLabelledChunks() {
        // 9000 characters give chunks 0 to 2: two full 4000-character pieces and a 1000-character
        // tail.
        String msg = "a".repeat(4000) + "b".repeat(4000) + "c".repeat(1000);
        PelmetoPluginLogHelper.wprintlnLong("long", msg);

        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("long");
        assertEquals(3, items.size());
        assertEquals("chunk 0/2:" + msg.substring(0, 4000), items.get(0).msg);
        assertEquals("chunk 1/2:" + msg.substring(4000, 8000), items.get(1).msg);
        assertEquals("chunk 2/2:" + msg.substring(8000), items.get(2).msg);
        assertEquals(Log.WARN, items.get(2).type);

        PelmetoPluginLogHelper.dprintlnLong("short", "fits");
        assertEquals("fits", ShadowLog.getLogsForTag("short").get(0).msg);
    }
}
