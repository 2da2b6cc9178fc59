/*
 * Packs lists and maps into single strings whose tokens are joined by a fixed separator, and
 * unpacks such strings again. Lists become plain token sequences, while maps become alternating
 * key and value tokens. When packing, null elements and entries with a null key or value are
 * dropped. Unpacking relies on String.split, so trailing empty tokens vanish and a token that
 * itself contains the separator would be cut in two.
 */
package com.pelmeto.plugincore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings( "unused" )
public class PelmetoPluginHelper
{
    /**
     * Passed to split as a regular expression; none of its characters are regex metacharacters, so
     * it matches literally.
     */
    public final static String PELMETO_EVENT_TOKEN_SEPARATOR = "<!--!>";

    // -----------------------------------------------------------------------------------------------------------------
    // ArrayList

    public static ArrayList ArrayListFromString(String params)
    {
        ArrayList ret = new ArrayList();
        
        // Null or empty input yields an empty list rather than a list holding one empty token.
        if (params == null || params.isEmpty())
        {
            return ret;
        }

        // For example "a<!--!>b<!--!>" gives [a, b], because split drops trailing empty strings.
        ret.addAll(Arrays.asList(params.split(PELMETO_EVENT_TOKEN_SEPARATOR)));

        return ret;
    }


    // -----------------------------------------------------------------------------------------------------------------
    // HashMap

    public static Map HashMapFromString(String params)
    {
        // Stays null for null input or an odd token count, so callers must check for null.
        Map ret = null;
        if (params != null)
        {
            // An empty string splits into one empty token, an odd count, so it also yields null.
            List arrayParams = Arrays.asList(params.split(PELMETO_EVENT_TOKEN_SEPARATOR));
            if (arrayParams.size() % 2 == 0)
            {
                ret = new HashMap();
                // Tokens pair up as key then value, so "k1<!--!>v1<!--!>k2<!--!>v2" gives {k1=v1,
                // k2=v2}; a repeated key keeps its last value.
                for (int i = 0; i < arrayParams.size(); i+=2)
                {
                    ret.put(arrayParams.get(i),arrayParams.get(i+1));
                }
            }
        }
        return ret;
    }


    public static String StringFromArgs( String[] aArgs)
    {
        StringBuilder ret = new StringBuilder();

        // Null entries are skipped, so the output carries fewer tokens than the array has slots.
        for(int i = 0, s = aArgs.length; i < s; i++)
        {
            String arg = aArgs[i];
            if(arg != null)
            {
                // A separator goes in only once something has been written, so none leads the
                // string.
                if(ret.length() > 0)
                {
                    ret.append(PELMETO_EVENT_TOKEN_SEPARATOR);
                }

                ret.append(arg);
            }
        }

        return ret.toString();
    }

    public static String StringFromList(List aList)
    {
        if (aList == null)
        {
            return "";
        }

        StringBuilder ret = new StringBuilder();

        for(Object obj : aList)
        {
            if(obj != null)
            {
                if(ret.length() > 0)
                {
                    ret.append(PELMETO_EVENT_TOKEN_SEPARATOR);
                }

                // Elements must be Strings; any other type makes this cast throw
                // ClassCastException.
                ret.append( (String)obj);
            }
        }

        return ret.toString();
    }

    public static String StringFromMap(Map aMap)
    {
        if (aMap == null)
        {
            return "";
        }

        StringBuilder ret = new StringBuilder();

        // Pairs come out in the map's own iteration order, which a HashMap does not fix.
        for (Object obj : aMap.entrySet())
        {
            if (((Map.Entry) obj).getValue() != null && ((Map.Entry) obj).getKey() != null)
            {
                if (ret.length() > 0)
                {
                    ret.append(PELMETO_EVENT_TOKEN_SEPARATOR);
                }

                // append(Object) writes each key and value through its toString.
                ret.append(((Map.Entry) obj).getKey());
                ret.append(PELMETO_EVENT_TOKEN_SEPARATOR);
                ret.append(((Map.Entry) obj).getValue());
            }
        }

        return ret.toString();
    }
}
