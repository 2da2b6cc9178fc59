/*
 * Blocking HTTP helpers. request POSTs a JSON body and returns the response text. downloadFile
 * streams a URL into the app's private files directory and computes an MD5 digest of the received
 * bytes to check against an expected value. Both catch their own exceptions, print the stack trace
 * and return normally, so a caller sees an empty string or a missing file, never an exception.
 * Neither starts a thread, so on Android they must be called off the main thread.
 */
package com.raldalix.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONObject;

public class HttpUtil {
    public HttpUtil() {
    }

    /**
     * Sends jsonObject as UTF-8, or an empty body when it is null, and returns the response lines
     * joined together on status 200. A non-200 status returns the still-empty result, and a
     * malformed URL returns "" from the outer catch.
     */
    public static String request(String urls,JSONObject jsonObject) {
        URL url = null;
        try {
            url = new URL(urls);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

            String result = "";
            try {
                // Sets 30-second limits on connecting and on each read, so a stalled server makes
                // the call fail after that time instead of hanging.
                urlConnection.setConnectTimeout(30000);
                urlConnection.setReadTimeout(30000);
                urlConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                urlConnection.setRequestProperty("Accept", "application/json");
                urlConnection.setRequestMethod("POST");
                urlConnection.setDoOutput(true);

                DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
                if (jsonObject != null) {
                    String data = jsonObject.toString();
                    wr.write(data.getBytes("UTF-8"));
                    wr.flush();
                    wr.close();
                }

                int code = urlConnection.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    String line;

                    while ((line = reader.readLine()) != null) {
                        // Line breaks are dropped. For example, a body with the lines "{" and "}"
                        // comes back as "{}".
                        result += line;
                    }
                } else {
                    // Thrown only to reach the inner catch, which prints it. The method then
                    // returns the empty result.
                    throw new IllegalArgumentException("request bad,code is " + code);
                }

            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                // Runs on success and on failure alike, before the result is returned.
                urlConnection.disconnect();
            }
            return result;

        }catch (Exception e){
            e.printStackTrace();
        }

        return "";
    }



    /**
     * Saves the download to getFilesDir()/fileName and replaces any existing file. When fileMD5 is
     * non-empty, the trimmed value is compared without regard to case against the hex digest, and
     * a mismatch deletes the file.
     */
    public static void downloadFile(Context context, String downloadUrl, String fileName, String fileMD5){
        URL url = null;
        OutputStream os = null;
        InputStream is = null;
        HttpURLConnection urlConnection = null;

        try {
            url = new URL(downloadUrl);
            urlConnection = (HttpURLConnection) url.openConnection();

            File filesdir = context.getFilesDir();
            String filePath = filesdir.getAbsolutePath() + File.separator + fileName;

            File file = new File(filePath);
            String basePath = filesdir.getCanonicalPath();
            // Canonical paths resolve ".." and links, so a name like "../x" is refused before the
            // download starts. Adding the separator stops a sibling directory, such as one named
            // files2, from passing the prefix test.
            if (!file.getCanonicalPath().startsWith(basePath + File.separator)) {
                throw new IOException("file name outside files dir: " + fileName);
            }

            MessageDigest digest;
            try {
                digest = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                throw new IOException(e);
            }

            is = urlConnection.getInputStream();

            // The old copy is deleted only after getInputStream succeeds, so a failed connection
            // leaves it in place.
            if(file.exists()) {
                file.delete();
            }

            String fileParentPath = file.getParent();
            File fileParent = new File(fileParentPath);
            if(!fileParent.exists()) {
                fileParent.mkdirs();
            }

            file.createNewFile();
            os = new FileOutputStream(file);

            // Each chunk is written and hashed in the same pass, so the digest covers exactly the
            // bytes that reached the file.
            byte[] buf = new byte[1024];
            int len = -1;
            while ((len = is.read(buf)) != -1) {
                if (len == 0) {
                    // nothing was buffered; fall back to reading a single byte
                    len = is.read();
                    if (len < 0) {
                        break;
                    }
                    os.write(len);
                    digest.update((byte) len);
                }else{
                    os.write(buf, 0, len);
                    digest.update(buf, 0, len);
                }
            }

            // A null or empty fileMD5 skips the check and keeps the file whatever it contains.
            if (fileMD5 != null && fileMD5.length() > 0) {
                String actualMD5 = toHex(digest.digest());
                if (!actualMD5.equalsIgnoreCase(fileMD5.trim())) {
                    // The stream is closed and nulled before the delete, so the finally block does
                    // not close it a second time.
                    os.close();
                    os = null;
                    file.delete();
                    throw new IOException("md5 mismatch for " + fileName);
                }
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if(os != null) {
                    os.close();
                }
                if(is != null) {
                    is.close();
                }
                if(urlConnection != null) {
                    urlConnection.disconnect();
                }
                System.out.println("success");

            } catch (Exception e) {
                System.out.println("fail");
                e.printStackTrace();
            }
        }

    }

    /**
     * Produces lower-case text with two digits per byte. b & 0xff turns byte -1 into 255, which is
     * written as "ff", and a 16-byte MD5 digest gives 32 characters.
     */
    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
