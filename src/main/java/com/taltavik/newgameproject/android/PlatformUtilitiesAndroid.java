/*
 * Implements PlatformUtilities on Android. The constructor records the screen size and, when debug
 * is off, loads a name-to-duration map from a semicolon-separated asset file. The other methods
 * report the app label, the version code and the device model. The two external-process calls only
 * log that they are unsupported. The inner Runnables invalidate a view, open the feedback dialog,
 * or do nothing.
 */
package com.taltavik.newgameproject.android;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;

import com.buongiorno.wrapper.util.Utils;
import com.taltavik.debug.Debug;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.PlatformUtilities;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class PlatformUtilitiesAndroid implements PlatformUtilities
{
    FeedBack dialog;
	String title = "";
	View view;
	/**
	 * This field is static, so each new instance overwrites it, and FeedbackDialogOpener reads
	 * whichever context was set last.
	 */
	public static Context context;
	DictionaryKeyValue<String, Integer> audioDurations = new DictionaryKeyValue<String, Integer>();
    int screenWidth, screenHeight;
    static int defaultValue = -1;

	public PlatformUtilitiesAndroid(Context context)
	{
		PlatformUtilitiesAndroid.context = context;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;

        if(!Debug.enabled)
        {
            try
            {
                BufferedReader br = new BufferedReader(new InputStreamReader(context.getAssets().open("audioDurationMapping.csv")));
                String line;
                while ((line = br.readLine()) != null)
                {
                    if(!line.trim().equals(""))
                    {
                        // A line such as "intro;1200" is stored as the key "intro" with the value
                        // 1200; blank lines are skipped.
                        String[] temp = line.split(";");
                        audioDurations.put(temp[0], Integer.parseInt(temp[1]));
                    }
                }
                br.close();
            }
            catch (Exception e)
            {
                // Any exception, such as a missing asset or a malformed line, stops the reading,
                // and entries read before the failure stay in the map.
                e.printStackTrace();
            }
        }

	}
	
	@Override
	public String getAppName()
	{
        int stringId = context.getApplicationInfo().labelRes;
		return context.getString(stringId);
	}

    @Override
    public String getVersionCode()
    {
        PackageInfo pinfo;
        // If the package lookup throws, the value stays -1 and the method returns "-1".
        int versionNo = -1;
        try
        {
            pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            Utils.filterPackageInfo(pinfo);
            versionNo = pinfo.versionCode;
        }
        catch (Exception e)
        {}

        return ""+versionNo;
    }
	
	@Override
	public String getDeviceModel()
	{
		return Build.MODEL;
	}
	
	@Override
	public Object runExternalProcess(String args)
	{
		Debug.info("runExternalProcess currently not supported on Android");
		return null;
	}

	@Override
	public void sendInputToProcess(Object process, String input)
	{
		Debug.info("sendInputToProcess currently not supported on Android");
	}

    class ViewInvalidator implements Runnable
    {
        @Override
        public void run()
        {
            view.invalidate();
        }
    }

    class FeedbackDialogOpener implements Runnable
    {
        @Override
        public void run()
        {
            // Each run creates a new dialog and replaces the earlier reference; show failures are
            // printed, not thrown.
            dialog = new FeedBack(PlatformUtilitiesAndroid.context);
            dialog.setCancelable(true);
            try
            {
                dialog.show();

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    static class EmptyRunnable implements Runnable
    {

        @Override
        public void run()
        {
        }
    }
}
