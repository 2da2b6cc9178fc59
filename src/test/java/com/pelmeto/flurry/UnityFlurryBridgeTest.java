/*
 * Checks that OnStartSession stores a non-empty key in the static APIKey, keeps the previous key
 * when given an empty one, and replaces it with a later non-empty key.
 */
package com.pelmeto.flurry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UnityFlurryBridgeTest {
    @Test
    public void startSessionKeepsANonEmptyKeyAndIgnoresAnEmptyOne() {
        UnityFlurryBridge.OnStartSession("key-1");
        UnityFlurryBridge.OnStartSession("");
        assertEquals("key-1", UnityFlurryBridge.APIKey);

        UnityFlurryBridge.OnStartSession("key-2");
        assertEquals("key-2", UnityFlurryBridge.APIKey);
    }
}
