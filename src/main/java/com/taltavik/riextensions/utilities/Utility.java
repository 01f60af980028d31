/*
 * Gathers static helpers that the extensions call directly. Persistence goes through Storage's
 * preferences, so saveData and removeData act on the same file. The two file transfers,
 * copyAssetFile and downloadFile, both open an input stream and hand it to writeFile, which
 * streams it into the destination and closes it. Each transfer catches IOException, logs it
 * through Debug and reports the outcome as a boolean. deleteDirectory recurses through subfolders
 * before removing the folder itself.
 */
package com.taltavik.riextensions.utilities;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.taltavik.riextensions.ExtensionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Static helpers of the extensions: device details, stored data and file transfers. The ones that
 * need Android services use ExtensionManager.context.
 */
public class Utility
{
    /**
     * No crash-reporting service is part of the project, so a reported exception goes to the error
     * log with its stack trace.
     */
    public static void reportException(String tag, Throwable throwable)
    {
        Debug.logException("Reported: " + tag, throwable);
    }

    /**
     * An interruption ends the sleep early.
     */
    public static void sleep(long millis)
    {
        try
        {
            Thread.sleep(millis);
        }
        catch (InterruptedException e)
        {
            // Thread.sleep clears the interrupt flag when it throws, so this restores it; code
            // further up the thread can still see that it was interrupted.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Details of this device. "deviceUID" is the Android ID.
     */
    public static DictionaryKeyValue getDeviceDetails()
    {
        Context context = (Context) ExtensionManager.context;
        DictionaryKeyValue details = new DictionaryKeyValue();
        // Settings.Secure.getString reads the value through the app's content resolver, so
        // ExtensionManager.context must already be set.
        details.put("deviceUID", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        details.put("manufacturer", Build.MANUFACTURER);
        details.put("model", Build.MODEL);
        details.put("osVersion", Build.VERSION.RELEASE);
        details.put("sdkVersion", String.valueOf(Build.VERSION.SDK_INT));
        details.put("packageName", context.getPackageName());
        return details;
    }

    /**
     * Joins the entries as "key=value" pairs separated by '&', in insertion order, with keys and
     * values URL-encoded: {a: "b", c: "d e"} gives "a=b&c=d+e".
     */
    public static String toUrlParameters(DictionaryKeyValue parameters)
    {
        StringBuilder result = new StringBuilder();
        Object[] keys = parameters.keys();
        try
        {
            for (int i = 0; i < keys.length; i++)
            {
                // The '&' goes only before the second and later pairs, so there is never a leading
                // or trailing separator, and an empty dictionary gives an empty string.
                if (i > 0)
                {
                    result.append('&');
                }
                // Keys and values pass through String.valueOf first, so non-string entries are
                // encoded in their text form.
                result.append(URLEncoder.encode(String.valueOf(keys[i]), "UTF-8"));
                result.append('=');
                result.append(URLEncoder.encode(String.valueOf(parameters.get(keys[i])), "UTF-8"));
            }
        }
        catch (UnsupportedEncodingException e)
        {
            // UTF-8 is always supported.
            throw new RuntimeException(e);
        }
        return result.toString();
    }

    public static void saveData(String key, String value)
    {
        Storage.save(key, value);
    }

    public static void removeData(String key)
    {
        // Uses the same preferences file as Storage.save, so this undoes a saveData with the same
        // key; a key that was never saved is left as is.
        Storage.getPreferences().edit().remove(key).apply();
    }

    /**
     * Copies a bundled asset to dest. The path may start with "assets/", which is dropped because
     * the asset manager reads paths relative to the assets folder. Returns false on failure.
     */
    public static boolean copyAssetFile(String assetPath, String dest)
    {
        if (assetPath.startsWith("assets/"))
        {
            assetPath = assetPath.substring("assets/".length());
        }
        try
        {
            // writeFile closes the asset stream whether copying ends or fails, so no finally block
            // is needed here.
            writeFile(((Context) ExtensionManager.context).getAssets().open(assetPath), dest);
            return true;
        }
        catch (IOException e)
        {
            Debug.logException("Utility->copyAssetFile:" + assetPath, e);
            return false;
        }
    }

    /**
     * Downloads url to dest. Returns false when the server does not answer 200 OK or the transfer
     * fails.
     */
    public static boolean downloadFile(String url, String dest)
    {
        HttpURLConnection connection = null;
        try
        {
            // openConnection does not contact the server; the request is only sent when
            // getResponseCode is first called.
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
            {
                // The second getResponseCode call returns the code already read rather than
                // repeating the request.
                Debug.log("Download of " + url + " failed with response code " + connection.getResponseCode());
                return false;
            }
            writeFile(connection.getInputStream(), dest);
            return true;
        }
        catch (IOException e)
        {
            Debug.logException("Utility->downloadFile:" + url, e);
            return false;
        }
        finally
        {
            // The finally block also runs on the early return for a bad response code, so the
            // connection is released on every path.
            if (connection != null)
                connection.disconnect();
        }
    }

    /**
     * Writes everything in to dest, then closes both.
     */
    private static void writeFile(InputStream in, String dest) throws IOException
    {
        // Because source is declared as a resource before the FileOutputStream, it is still closed
        // if opening dest throws. On normal exit out closes first, then source.
        try (InputStream source = in; OutputStream out = new FileOutputStream(dest))
        {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 only at end of stream and may fill less than the buffer, so only the
            // bytes read in each chunk are written.
            while ((read = source.read(buffer)) != -1)
            {
                out.write(buffer, 0, read);
            }
        }
    }

    /**
     * Deletes the directory with everything in it. Returns whether the directory itself was
     * deleted; a missing directory gives false.
     */
    public static boolean deleteDirectory(File directory)
    {
        // listFiles gives null when the path is not a directory or cannot be listed, so a plain
        // file skips the loop and is deleted directly below.
        File[] files = directory.listFiles();
        if (files != null)
        {
            for (File file : files)
            {
                if (file.isDirectory())
                    deleteDirectory(file);
                else
                    file.delete();
            }
        }
        // File.delete fails on a folder that still has entries, so any child whose delete failed
        // makes this return false.
        return directory.delete();
    }
}
