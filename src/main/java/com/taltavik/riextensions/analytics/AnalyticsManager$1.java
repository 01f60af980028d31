package com.taltavik.riextensions.analytics;

import com.taltavik.riextensions.utilities.Debug;
import com.taltavik.riextensions.utilities.DictionaryKeyValue;
import com.taltavik.riextensions.utilities.Utility;

import org.apache.http.message.BasicNameValuePair;

final class AnalyticsManager$1 implements Runnable {
    AnalyticsManager$1() {
    }

    @Override
    public void run() {
        DictionaryKeyValue deviceDetails = Utility.getDeviceDetails();
        // A missing "deviceUID" yields null, which makes sha256Hex throw before any parameters are
        // added.
        AnalyticsManager.setUserId((String) deviceDetails.get("deviceUID"));
        String urlParameters = Utility.toUrlParameters(deviceDetails);
        String[] urlParametesSplit = urlParameters.split("&");
        Debug.log("requestParameters:  (count: " + urlParametesSplit.length + ")");
        int i = 0;
        while (i < urlParametesSplit.length) {
            if (urlParametesSplit[i].contains("=")) {
                // Splits at every '='. "a=b=c" keeps "a" and "b" and drops "c". "a=" gives a
                // single element because split drops trailing empty strings, so that pair is
                // skipped.
                String[] parameter = urlParametesSplit[i].split("=");
                if (parameter.length >= 2) {
                    AnalyticsManager.requestParameters.add(new BasicNameValuePair(parameter[0], parameter[1]));
                    Debug.log(parameter[0] + " ==> " + parameter[1]);
                }
            }
            i++;
        }
    }
}
