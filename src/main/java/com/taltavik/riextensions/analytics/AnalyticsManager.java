/*
 * Derives a SHA-256 hex digest of a user ID for logging. RequestParametersCollector turns the
 * device details from Utility into name/value pairs appended to the shared requestParameters list.
 * The collector calls setUserId with the device UID first, so each run logs the hashed ID before
 * the parameters are gathered.
 */
package com.taltavik.riextensions.analytics;

import com.taltavik.riextensions.utilities.Debug;
import com.taltavik.riextensions.utilities.DictionaryKeyValue;
import com.taltavik.riextensions.utilities.Utility;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AnalyticsManager {

    private static Map<String, String> hashCache = new HashMap<String, String>();

    // Returns the SHA-256 hex digest of the given string, or "EXCEPTION" on failure.
    private static String sha256Hex(String string)
    {
        String stringHex = "EXCEPTION";
        Debug.log("User ID = " + string);
        try
        {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // A null string throws NullPointerException here, which neither catch handles.
            byte[] inputBytes = string.getBytes("UTF-8");
            byte[] outputBytes = digest.digest(inputBytes);
            StringBuilder hexOutput = new StringBuilder();

            for (byte outputByte: outputBytes)
            {
                // Masking with 0xFF maps a negative byte to 0..255, and one-digit results get a
                // leading zero: byte -1 gives "ff" and byte 10 gives "0a", so a successful digest
                // is 64 hex characters.
                String hex = Integer.toHexString(0xFF & outputByte);
                if (hex.length() == 1)
                {
                    hexOutput.append('0');
                }
                hexOutput.append(hex);
            }

            Debug.log("Hex String  = " + hexOutput);
            stringHex = hexOutput.toString();
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        return stringHex;
    }

    public static void setUserId(String userId)
    {
        // Only logs the digest of userId.
        Debug.log("Flurry unique id set = " + sha256Hex(userId));
    }

    public static void trackEvent(String event, DictionaryKeyValue dic, boolean timeEvent) { }
    public static void endSession()
    {
        Debug.log("Analytics Manager endSession");
    }

    public static String analyticsUrl = "http://analytics.example/analytics/gameanalytics.php";
    public static List<List<NameValuePair>> pendingRequests = new ArrayList<List<NameValuePair>>();
    /**
     * Shared static list. Every run of RequestParametersCollector appends to it without clearing it first.
     */
    public static List<NameValuePair> requestParameters = new ArrayList<NameValuePair>();

    public static void trackObjectEvent(int eventId, Object eventObject, DictionaryKeyValue userInfoDictionary) {
		
    }

    static final class RequestParametersCollector implements Runnable {
        @Override
        public void run() {
            DictionaryKeyValue deviceDetails = Utility.getDeviceDetails();
            AnalyticsManager.setUserId((String) deviceDetails.get("deviceUID"));
            String urlParameters = Utility.toUrlParameters(deviceDetails);
            // Each piece needs an '=' and a non-empty value: "k=" splits to one element and is
            // skipped, and "a=b=c" keeps only "a" and "b".
            String[] urlParametersSplit = urlParameters.split("&");
            Debug.log("requestParameters:  (count: " + urlParametersSplit.length + ")");
            int i = 0;
            while (i < urlParametersSplit.length) {
                if (urlParametersSplit[i].contains("=")) {
                    String[] parameter = urlParametersSplit[i].split("=");
                    if (parameter.length >= 2) {
                        AnalyticsManager.requestParameters.add(new BasicNameValuePair(parameter[0], parameter[1]));
                        Debug.log(parameter[0] + " ==> " + parameter[1]);
                    }
                }
                i++;
            }
        }
    }

}
