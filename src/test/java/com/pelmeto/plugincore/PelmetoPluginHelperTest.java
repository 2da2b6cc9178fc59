/*
 * Pins the <!--!> string encoding used between the plug-ins and Unity. It covers splitting text
 * into lists and maps and joining arrays, lists and maps back into text, including their null and
 * empty cases.
 */
package com.pelmeto.plugincore;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PelmetoPluginHelperTest {
    @Test
    public void listsSplitOnTheSeparator() {
        assertEquals(Arrays.asList("a", "b", "c"), PelmetoPluginHelper.ArrayListFromString("a<!--!>b<!--!>c"));
        // A trailing separator does not produce an empty last item.
        assertEquals(Arrays.asList("a"), PelmetoPluginHelper.ArrayListFromString("a<!--!>"));
        // Both empty and null input give an empty list, not null.
        assertTrue(PelmetoPluginHelper.ArrayListFromString("").isEmpty());
        assertTrue(PelmetoPluginHelper.ArrayListFromString(null).isEmpty());
    }

    @Test
    public void mapsNeedPairsAndTheLastKeyWins() {
        // Keys and values alternate. k appears twice, so its later value 3 replaces 1, leaving 2
        // entries.
        Map map = PelmetoPluginHelper.HashMapFromString("k<!--!>1<!--!>j<!--!>2<!--!>k<!--!>3");
        assertEquals(2, map.size());
        assertEquals("3", map.get("k"));
        assertEquals("2", map.get("j"));
        // An odd number of items (3 here) leaves a key without a value, so the whole result is
        // null, the same as for null input.
        assertNull(PelmetoPluginHelper.HashMapFromString("k<!--!>1<!--!>j"));
        assertNull(PelmetoPluginHelper.HashMapFromString(null));
    }

    @Test
    public void argsSkipNullsAndALeadingEmptyOne() {
        // Null entries are dropped, and no separator is written for them.
        assertEquals("1<!--!>b", PelmetoPluginHelper.StringFromArgs(new String[] {"1", null, "b"}));
        // A leading empty string is dropped too.
        assertEquals("a", PelmetoPluginHelper.StringFromArgs(new String[] {"", "a"}));
    }

    @Test
    public void listsAndMapsJoinBack() {
        // Null list items are skipped, and a map entry with a null value is skipped along with its
        // key. LinkedHashMap keeps insertion order, so the joined text can be predicted.
        assertEquals("a<!--!>b", PelmetoPluginHelper.StringFromList(Arrays.asList("a", null, "b")));
        assertEquals("", PelmetoPluginHelper.StringFromList(null));
        Map<String, String> map = new LinkedHashMap<>();
        map.put("k", "1");
        map.put("skip", null);
        map.put("j", "2");
        assertEquals("k<!--!>1<!--!>j<!--!>2", PelmetoPluginHelper.StringFromMap(map));
        assertEquals("", PelmetoPluginHelper.StringFromMap(Collections.emptyMap()));
    }
}
