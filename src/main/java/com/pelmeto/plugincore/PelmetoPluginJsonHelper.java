/*
 * Converts between JSON text and plain Java collections using org.json. toJson walks Maps and
 * Iterables recursively into JSONObject and JSONArray. toMap, toList and fromJson walk the other
 * way, turning nested objects into HashMaps, arrays into ArrayLists and JSONObject.NULL into Java
 * null. The two type checks parse only the first value in a string, while isValidJsonString reads
 * values until the input runs out.
 */
package com.pelmeto.plugincore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PelmetoPluginJsonHelper
{
    /**
     * Parses only the first JSON value, so trailing text is ignored; null gives false, and a
     * malformed first value throws JSONException.
     */
    public static boolean isJsonArray(String aJsonString) throws JSONException
    {
        boolean ret = false;

        if (aJsonString != null)
        {
            Object json = new JSONTokener(aJsonString).nextValue();
            ret = (json instanceof JSONArray);
        }

        return ret;
    }

    public static boolean isJsonObject(String aJsonString) throws JSONException
    {
        boolean ret = false;

        if (aJsonString != null)
        {
            Object json = new JSONTokener(aJsonString).nextValue();
            ret = (json instanceof JSONObject);
        }

        return ret;
    }

    /**
     * Unlike the type checks, it never throws; any parse error, or null input, gives false.
     */
    public static boolean isValidJsonString(String aJsonString)
    {
        boolean ret = false;

        if (aJsonString != null)
        {
            try
            {
                JSONTokener jSONTokener = new JSONTokener(aJsonString);
                // Reads value after value until only whitespace is left; nextClean consumes the
                // next character, so back puts it back for the next value.
                while (jSONTokener.nextValue() != null && jSONTokener.nextClean() != 0)
                {
                    jSONTokener.back();
                }

                ret = true;

            } catch (JSONException e)
            {
                ret = false;
            }
        }

        return ret;
    }

    public static Map jsonStringToMap(String aJsonString) throws JSONException
    {
        // Throws JSONException unless the text is a JSON object, for example when it is an array.
        JSONObject json = new JSONObject(aJsonString);
        return PelmetoPluginJsonHelper.toMap(json);
    }


    /**
     * Returns null for anything other than a Map or Iterable, such as a bare String at the top
     * level.
     */
    public static Object toJson(Object aObject) throws JSONException
    {
        Object ret = null;

        if (aObject instanceof Map)
        {
            ret = new JSONObject();

            for( Iterator iter = ((Map) aObject).keySet().iterator(); iter.hasNext();)
            {
                // Keys of any type become JSON names through toString, so keys 1 and "1" collide
                // and the later put wins.
                Object key = iter.next();
                Object value = ((Map) aObject).get(key);
                // Leaf values are stored as they are; only Maps and Iterables are converted.
                ((JSONObject)ret).put(key.toString(), (value instanceof Map || value instanceof Iterable) ? toJson(value) : value);
            }
        }
        else if (aObject instanceof Iterable)
        {
            ret = new JSONArray();

            for( Iterator iter = ((Iterable) aObject).iterator(); iter.hasNext();)
            {
                Object value = iter.next();
                ((JSONArray)ret).put((value instanceof Map || value instanceof Iterable) ? toJson(value) : value);
            }
        }

        return ret;
    }

    /**
     * Returns "" rather than null when the input is not a Map or Iterable.
     */
    public static String toJsonString(Object aObject) throws JSONException
    {
        String ret = "";

        Object jsonObject = toJson(aObject);

        if (jsonObject != null)
        {
            ret = jsonObject.toString();
        }

        return ret;
    }

    /**
     * Same as toJsonString, but a JSONException also gives "", so callers cannot tell a failure
     * from a non-collection input.
     */
    public static String toJsonStringSafe(Object aObject)
    {
        String ret = "";

        try
        {
            Object jsonObject = toJson(aObject);

            if (jsonObject != null)
            {
                ret = jsonObject.toString();
            }
        }
        catch (JSONException e)
        {

        }

        return ret;
    }

    private static Object fromJson(Object json) throws JSONException
    {
        // Scalars such as strings, numbers and booleans pass through unchanged.
        Object ret = json;

        // Compared by identity with the NULL sentinel, which org.json uses for JSON null.
        if (json == JSONObject.NULL)
        {
            ret = null;
        }
        else if (json instanceof JSONObject)
        {
            ret = toMap((JSONObject) json);
        }
        else if (json instanceof JSONArray)
        {
            ret = toList((JSONArray) json);
        }
        return ret;
    }

    public static Map toMap(JSONObject jsonobj) throws JSONException
    {
        Map map = new HashMap();
        Iterator keys = jsonobj.keys();
        while (keys.hasNext())
        {
            String key = (String) keys.next();
            // Recurses through fromJson, so {"a":[1,null]} becomes a map with key a holding a list
            // of 1 and null.
            map.put(key, fromJson(jsonobj.get(key)));
        }
        return map;
    }

    public static List toList(JSONArray jsonArray) throws JSONException
    {
        List list = new ArrayList();

        for (int idx = 0; idx < jsonArray.length(); idx++)
        {
            list.add( fromJson(jsonArray.get(idx)));
        }

        return list;
    }
}
