/*
 * Writes messages to the Android log at a chosen priority, splitting any message longer than 4000
 * characters into numbered chunks. Five one-line wrappers each fix a priority and delegate to
 * printlnLong, which does the splitting.
 */
package com.pelmeto.plugincore;

import android.util.Log;

@SuppressWarnings( "unused" )
public class PelmetoPluginLogHelper
{
    public static void dprintlnLong(String TAG, String msg)
    {
        printlnLong(Log.DEBUG, TAG, msg);
    }

    public static void iprintlnLong(String TAG, String msg)
    {
        printlnLong(Log.INFO, TAG, msg);
    }

    public static void eprintlnLong(String TAG, String msg)
    {
        printlnLong(Log.ERROR, TAG, msg);
    }

    // Splits long messages into chunks so logcat does not truncate them.
    public static void printlnLong(int level, String TAG, String msg)
    {
        // Chunk size in characters; messages up to this length are logged in one call.
        int printableLength = 4000;
        int msgLength = msg.length();
        if (msgLength > printableLength)
        {
            // For 9000 characters numChunks is 2 and i runs 0 to 2, giving chunks 0/2 [0,4000),
            // 1/2 [4000,8000) and 2/2 [8000,9000). For exactly 8000 characters, chunk 1/2 already
            // reaches the end and chunk 2/2 is logged empty.
            int numChunks = msgLength / printableLength;
            for (int i = 0; i <= numChunks; i++)
            {
                int start = i * printableLength;
                int end = (i + 1) * printableLength;
                // The final chunk takes the rest of the string, so substring never reads past the
                // end.
                if (end >= msgLength)
                {
                    Log.println(level, TAG, "chunk " + i + "/" + numChunks + ":" + msg.substring(start));
                }
                else
                {
                    Log.println(level, TAG, "chunk " + i + "/" + numChunks + ":" + msg.substring(start, end));
                }
            }
        }
        else
        {
            Log.println(level, TAG, msg);
        }
    }

    public static void vprintlnLong(String TAG, String msg)
    {
        printlnLong(Log.VERBOSE, TAG, msg);
    }

    public static void wprintlnLong(String TAG, String msg)
    {
        printlnLong(Log.WARN, TAG, msg);
    }
}
