/*
 * Turns a JSON array of actions into effects on the device, using ExtensionManager.context to
 * start activities. Each element is handled on its own inside a try, so the loop always reaches
 * the end of the array.
 */
package com.taltavik.riextensions.pushmessage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.taltavik.riextensions.ExtensionManager;
import com.taltavik.riextensions.utilities.Debug;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Performs the actions carried by a push message or promo action.
 */
public class PushMessageManager
{
    /**
     * Performs the actions in order. An action that is a JSON object with a "url" opens that URL
     * in a viewer app; any other action is only logged. A failing action is logged and the rest
     * still run.
     *
     * @param actions          the "actions" array, may be null
     * @param fromNotification whether the actions come from a tapped notification; only logged
     */
    public static void performActions(JSONArray actions, boolean fromNotification)
    {
        Debug.log("PushMessageManager performActions (fromNotification = " + fromNotification + "): " + actions);
        // A null array returns after logging, so callers can pass an optional field straight
        // through.
        if (actions == null)
            return;

        for (int i = 0; i < actions.length(); i++)
        {
            try
            {
                // optJSONObject returns null for elements that are not objects, such as strings or
                // numbers, which sends them to the log branch instead of throwing.
                JSONObject action = actions.optJSONObject(i);
                if (action != null && action.has("url"))
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(action.getString("url")));
                    // Android requires this flag to start an activity from a context that is not
                    // an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ((Context) ExtensionManager.context).startActivity(intent);
                }
                else
                {
                    Debug.log("PushMessageManager: no handler for action " + actions.get(i));
                }
            }
            catch (Exception e)
            {
                // The index in the tag identifies which action failed.
                Debug.logException("PushMessageManager->performActions:" + i, e);
            }
        }
    }
}
