/*
 * Checks the JSON helper's type tests and its conversions between JSON text and Java maps and
 * lists. It also checks that values which are neither maps nor iterables turn into an empty
 * string.
 */
package com.pelmeto.plugincore;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PelmetoPluginJsonHelperTest {
    @Test
    public void checksTellObjectsArraysAndInvalidText() throws JSONException {
        assertTrue(PelmetoPluginJsonHelper.isJsonObject("{\"a\":1}"));
        assertFalse(PelmetoPluginJsonHelper.isJsonObject("[1]"));
        assertTrue(PelmetoPluginJsonHelper.isJsonArray("[1]"));
        assertFalse(PelmetoPluginJsonHelper.isJsonArray(null));
        // Text holding an object, then an array, then a newline still counts as valid. A truncated
        // object and null do not.
        assertTrue(PelmetoPluginJsonHelper.isValidJsonString("{\"a\":[1,2]} [3]\n"));
        assertFalse(PelmetoPluginJsonHelper.isValidJsonString("{\"a\":"));
        assertFalse(PelmetoPluginJsonHelper.isValidJsonString(null));
    }

    @Test(expected = JSONException.class)
    public void mapOfInvalidTextThrows() throws JSONException {
        // An array is not an object, so the map conversion throws JSONException instead of
        // returning a value.
        PelmetoPluginJsonHelper.jsonStringToMap("[1]");
    }

    @Test
    public void mapsAndListsRoundTripWithNestingAndNull() throws JSONException {
        Map<String, Object> inner = new HashMap<>();
        // The nested list holds a null and the Integer 2. The round trip must give back an equal
        // map, so both values must come back equal to the originals.
        inner.put("list", Arrays.asList("x", null, 2));
        Map<String, Object> map = new HashMap<>();
        map.put("inner", inner);
        map.put("name", "run");

        assertEquals(map, PelmetoPluginJsonHelper.jsonStringToMap(PelmetoPluginJsonHelper.toJsonString(map)));

        Map withNull = PelmetoPluginJsonHelper.jsonStringToMap("{\"gone\":null}");
        // A JSON null keeps its key and maps to Java null, not to JSONObject.NULL.
        assertTrue(withNull.containsKey("gone"));
        assertNull(withNull.get("gone"));

        List list = PelmetoPluginJsonHelper.toList(new JSONArray("[{\"a\":[true]}]"));
        assertEquals("[{\"a\":[true]}]", PelmetoPluginJsonHelper.toJsonString(list));
    }

    @Test
    public void onlyMapsAndIterablesConvert() throws JSONException {
        // A plain String turns into an empty string, and toJsonStringSafe does the same for an
        // Integer.
        assertEquals("", PelmetoPluginJsonHelper.toJsonString("plain"));
        assertEquals("[\"a\"]", PelmetoPluginJsonHelper.toJsonStringSafe(Arrays.asList("a")));
        assertEquals("", PelmetoPluginJsonHelper.toJsonStringSafe(42));
    }
}
