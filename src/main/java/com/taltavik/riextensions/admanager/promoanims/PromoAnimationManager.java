/*
 * Registers a promo animation from a JSON promo action. Registration first clears the private
 * promoAnim directory and the saved state. It then copies each listed file from the app assets, or
 * downloads it, into that directory, and saves the action JSON with a registered flag. When
 * registration comes from a notification, it also reads the actions array, the spots and the
 * import scale, notifies the listener, and passes the files and actions to
 * PromoAnimationContainer; otherwise it only loads the spots. Spot loading rebuilds the static
 * promoSpots list from defaults and overlays each spot named in the JSON. All state is static and
 * shared, and the isRegistering flag turns away a registration call that overlaps one already
 * running.
 */
package com.taltavik.riextensions.admanager.promoanims;

import android.content.Context;

import com.taltavik.riextensions.ExtensionManager;
import com.taltavik.riextensions.pushmessage.PushMessageManager;
import com.taltavik.riextensions.utilities.Debug;
import com.taltavik.riextensions.utilities.Utility;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromoAnimationManager {

    protected PromoAnimationManager() {

    }

    /**
     * Nine default spots, matched by name in loadSpots. loadSpots assigns a new array to this
     * field, so code still holding the old array reference does not see loaded values.
     */
    public static PromoSpot promoSpots[] = {
                    new PromoSpot("menu", false, null, 0, 0, 0, 1.0F, 1.0F, null, null, 0, 0, null, 0, 0, 0, null, null, null, 0, 0, null),
                    new PromoSpot("level_select", false, null, 0, 0, 0, 1.0F, 1.0F, null, null, 0, 0, null, 0, 0, 0, null, null, null, 0, 0, null),
                    new PromoSpot("character_select", false, null, 0, 0, 0, 1.0F, 1.0F, null, null, 0, 0, null, 0, 0, 0, null, null, null, 0, 0, null),
                    new PromoSpot("level_loading", false, null, 0, 0, 0, 1.0F, 1.0F, null, null, 0, 0, null, 0, 0, 0, null, null, null, 0, 0, null),
                    new PromoSpot("level_pause", false, null, 0, 0, 0, 1.0F, 1.0F, null, null, 0, 0, null, 0, 0, 0, null, null, null, 0, 0, null),
                    new PromoSpot("level_complete", false, null, 0, 0, 0, 1.0F, 1.0F, null, null, 0, 0, null, 0, 0, 0, null, null, null, 0, 0, null),
                    new PromoSpot("level_over", false, null, 0, 0, 0, 1.0F, 1.0F, null, null, 0, 0, null, 0, 0, 0, null, null, null, 0, 0, null),
                    new PromoSpot("help", false, null, 0, 0, 0, 1.0F, 1.0F, null, null, 0, 0, null, 0, 0, 0, null, null, null, 0, 0, null),
                    new PromoSpot("credits", false, null, 0, 0, 0, 1.0F, 1.0F, null, null, 0, 0, null, 0, 0, 0, null, null, null, 0, 0, null)
    };

    /**
     * Must be set before a registration with openFromNotif true; its call sits inside a catch-all,
     * so a null listener only prints the exception and PromoAnimationContainer receives nothing.
     */
    public static PromoAnimationEventListener eventListener;

    /**
     * Passed as they stand to PromoAnimationContainer.setAnimationData during a notification
     * registration; this class only reads them.
     */
    public static File textureAtlasFile;
    public static File skeletonJsonFile;


    /**
     * Set to false by unregisterPromoAction.
     */
    protected static boolean isActive;


    /**
     * Both indices are reset to -1 by unregisterPromoAction.
     */
    protected static int loadedSpotIndex;
    protected static int currentSpotIndex;


    /**
     * Filled from the action's "actions" array only during a notification registration;
     * ActionsPerformer reads it when it runs.
     */
    protected static JSONArray actionsArray;
    /**
     * Parsed from the "import_scale" string, so "0.5" gives 0.5F; it is set only during a
     * notification registration.
     */
    protected static float importScale;
    /**
     * Set for the span of registerPromoAction and cleared on each return path shown there.
     */
    private static boolean isRegistering;

    /**
     * Context.getDir creates the directory when it is absent, so copy and download targets under
     * it have an existing parent; ExtensionManager.context must be a Context or the cast throws.
     */
    public static String getPromoDirectory(String name) {
        // Return the private app directory with the given name.
        return ((Context) ExtensionManager.context).getDir(name, Context.MODE_PRIVATE).getPath();
    }

    /**
     * Loads the promo spots from the given promo action and initializes the {@link PromoSpot} list.
     *
     * @param actionsObj promo action containing the "spots" array
     */
    protected static void loadSpots(JSONObject actionsObj) {
        // Any failure, such as a JSONException, a NumberFormatException or an
        // ArrayIndexOutOfBoundsException from a malformed value, is rethrown unchanged through
        // sneakyThrow. Callers get it without a throws clause, and spots already updated in this
        // call keep their new values.
        try {

            JSONArray spotList = actionsObj.getJSONArray("spots");
            // Rebuilding from defaults on every call means a spot absent from the JSON reverts to
            // its default instead of keeping values from an earlier action.
            PromoAnimationManager.promoSpots = new PromoSpot[]{
                            new PromoSpot("menu", false, null, 0, 0, 0, 1.0F, 1.0F, null, null, 0, 0, null, 0, 0, 0, null, null, null, 0, 0, null),
                            new PromoSpot("level_select", false, null, 0, 0, 0, 1.0F, 1.0F, null, null, 0, 0, null, 0, 0, 0, null, null, null, 0, 0, null),
                            new PromoSpot("character_select", false, null, 0, 0, 0, 1.0F, 1.0F, null, null, 0, 0, null, 0, 0, 0, null, null, null, 0, 0, null),
                            new PromoSpot("level_loading", false, null, 0, 0, 0, 1.0F, 1.0F, null, null, 0, 0, null, 0, 0, 0, null, null, null, 0, 0, null),
                            new PromoSpot("level_pause", false, null, 0, 0, 0, 1.0F, 1.0F, null, null, 0, 0, null, 0, 0, 0, null, null, null, 0, 0, null),
                            new PromoSpot("level_complete", false, null, 0, 0, 0, 1.0F, 1.0F, null, null, 0, 0, null, 0, 0, 0, null, null, null, 0, 0, null),
                            new PromoSpot("level_over", false, null, 0, 0, 0, 1.0F, 1.0F, null, null, 0, 0, null, 0, 0, 0, null, null, null, 0, 0, null),
                            new PromoSpot("help", false, null, 0, 0, 0, 1.0F, 1.0F, null, null, 0, 0, null, 0, 0, 0, null, null, null, 0, 0, null),
                            new PromoSpot("credits", false, null, 0, 0, 0, 1.0F, 1.0F, null, null, 0, 0, null, 0, 0, 0, null, null, null, 0, 0, null)
            };

            for (int i = 0; i < spotList.length(); i++) {

                // Declared inside the loop so each spot starts from null, 0 or "false" and no
                // optional value carries over from the previous spot.
                String name = null, animation = null;
                int xpos = 0, ypos = 0, rotation = 0, drawableWidth = 0, drawableHeight = 0, adBoneRotation = 0,adDuration = 0;
                int adDimensionW = 0, adDimensionH = 0;
                float xscale = 0, yscale = 0;
                String drawableType = null, drawableBone = null, adBone = null, transitionAnimation = null;
                String triggerAnimationSmall = null, triggerAnimationLarge = null;
                String popupAnimation = null;
                String hasNativeAd = "false";
                int loops = 0;

                JSONObject spot = spotList.getJSONObject(i);
                // The name, animation, position, rotation and scale keys are required; getString
                // throws JSONException when any of them is missing.
                name = spot.getString("name");
                animation = spot.getString("animation");

                Debug.log("has native ad "+hasNativeAd);
                if(spot.has("isNativeAd"))
                    hasNativeAd = spot.getString("isNativeAd");

                // Boolean.parseBoolean is true only for "true" in any letter case, so "yes", "1"
                // or a missing key leave every native ad field at its default.
                if (Boolean.parseBoolean(hasNativeAd)) {

                    //if has drawable type
                    if (spot.has("drawableType")) {
                        drawableType = spot.getString("drawableType");
                        Debug.log("has drawable type " + drawableType);
                    }
                    // if has drawable bone
                    if (spot.has("drawableBone")) {
                        drawableBone = spot.getString("drawableBone");
                        Debug.log("has drawable bone " + drawableBone);
                    }
                    // if has drawable dimensions
                    if (spot.has("drawableDimensions")) {
                        // "120,80" puts 120 into drawableWidth and 80 into drawableHeight. A value
                        // without a comma throws ArrayIndexOutOfBoundsException.
                        String dimen = spot.getString("drawableDimensions");
                        drawableWidth = Integer.parseInt(dimen.split(",")[0]);
                        drawableHeight = Integer.parseInt(dimen.split(",")[1]);
                        Debug.log("has drawable dimensions " + dimen);
                    }
                    //if has ad bone
                    if (spot.has("adBone")) {
                        adBone = spot.getString("adBone");
                    }
                    //if has ad bone rotation
                    if (spot.has("adBoneRotation")) {
                        adBoneRotation = Integer.parseInt(spot.getString("adBoneRotation"));
                    }

                    // Parsed like drawableDimensions: "300,250" gives adWidth 300 and adHeight
                    // 250.
                    if (spot.has("adDimensions")) {
                        String dimen = spot.getString("adDimensions");
                        adDimensionW = Integer.parseInt(dimen.split(",")[0]);
                        adDimensionH = Integer.parseInt(dimen.split(",")[1]);
                    }

                    //if has trigger animation small
                    if (spot.has("triggerAnimationSmall")) {
                        triggerAnimationSmall = spot.getString("triggerAnimationSmall");
                    }
                    //if has trigger animation large
                    if (spot.has("triggerAnimationLarge")) {
                        triggerAnimationLarge = spot.getString("triggerAnimationLarge");
                    }
                    //if has popup animation
                    if (spot.has("popUpAnimation")) {
                        popupAnimation = spot.getString("popUpAnimation");
                    }
                    //if has transition animation
                    if (spot.has("transitionAnimation")) {
                        transitionAnimation = spot.getString("transitionAnimation");
                    }
                    //if has ad duration
                    if (spot.has("adDuration")) {
                        // adDuration and adLoops must be integer strings; "2.5" throws
                        // NumberFormatException, which aborts the whole load.
                        adDuration = Integer.parseInt(spot.getString("adDuration"));
                    }
                    // if has loops
                    if(spot.has("adLoops")) {
                        loops = Integer.parseInt(spot.getString("adLoops"));
                    }
                }


                // "12,-40" sets xpos 12 and ypos -40; Integer.parseInt does not trim spaces, so
                // "12, -40" throws on " -40".
                String val = spot.getString("position");
                xpos = Integer.parseInt(val.split(",")[0]);
                ypos = Integer.parseInt(val.split(",")[1]);

                rotation = Integer.parseInt(spot.getString("rotation"));

                // Float.parseFloat trims spaces, so "1.5, 2" gives xscale 1.5 and yscale 2.0; a
                // value without a comma throws ArrayIndexOutOfBoundsException.
                val = spot.getString("scale");
                xscale = Float.parseFloat(val.split(",")[0]);
                yscale = Float.parseFloat(val.split(",")[1]);

                log("Spot to be loaded (" + name + "," + animation + ", " + xpos + ", " + ypos + ", " + rotation + ", " + xscale + ", " + yscale + "," + drawableBone + ")");

                // A name that matches no default spot is logged but otherwise ignored; when two
                // JSON entries share a name, the later one overwrites the earlier.
                for (int j = 0; j < PromoAnimationManager.promoSpots.length; j++) {
                    PromoSpot promoSpot = PromoAnimationManager.promoSpots[j];
                    if (promoSpot.name.equals(name)) {
                        promoSpot.animation = animation;
                        promoSpot.xPos = xpos;
                        promoSpot.yPos = ypos;
                        promoSpot.rotation = rotation;
                        promoSpot.xScale = xscale;
                        promoSpot.yScale = yscale;
                        promoSpot.hasNativeAd = Boolean.parseBoolean(hasNativeAd);
                        promoSpot.drawableType = drawableType;
                        promoSpot.drawableBone = drawableBone;
                        promoSpot.drawableWidth = drawableWidth;
                        promoSpot.drawableHeight = drawableHeight;
                        promoSpot.adBone = adBone;
                        promoSpot.adWidth = adDimensionW;
                        promoSpot.adHeight = adDimensionH;
                        promoSpot.adBoneRotation = adBoneRotation;
                        promoSpot.popupAnimation = popupAnimation;
                        promoSpot.triggerAnimationSmall = triggerAnimationSmall;
                        promoSpot.triggerAnimationLarge = triggerAnimationLarge;
                        promoSpot.adDuration = adDuration;
                        promoSpot.loops= loops;
                        promoSpot.transitionAnimation=transitionAnimation;
                        log("Spot loaded " + promoSpot);
                    }
                }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Registers the promo action: copies or downloads its files and loads its spots.
     *
     * @param promoAction   JsonObject containing promo action
     * @param openFromNotif flag to indicate whether the actions are also loaded and the listener is notified
     */

    public static void registerPromoAction(JSONObject promoAction, boolean openFromNotif) {
        // A call that arrives while a registration is still in progress returns without doing
        // anything.
        if (isRegistering) return;
        isRegistering = true;

        // Clearing first deletes the whole promoAnim directory and the saved JSON, so an earlier
        // action's files never mix with this one's.
        unregisterPromoAction(promoAction);

        log("Registering promoAction " + promoAction);
        try {

            // Saved before any file is fetched; if reading the "files" array throws, this copy
            // stays saved and this call adds no registered flag.
            Utility.saveData("promo_action_json", promoAction.toString());

            JSONArray files = promoAction.getJSONArray("files");
            for (int i = 0; i < files.length(); i++) {
                String url = files.getString(i);
                // The stored name is the URL's last path segment, so "assets/promo/skel.atlas"
                // becomes promoAnim/skel.atlas. A URL without '/' keeps its whole text, and two
                // URLs that end in the same segment write the same file.
                String filename = url.substring(url.lastIndexOf('/') + 1);
                String fullPath = getPromoDirectory("promoAnim") + "/" + filename;

                // URLs starting with "assets/" are copied from the app's bundled assets; any other
                // string goes to Utility.downloadFile.
                if (url.startsWith("assets/")) {
                    if (!Utility.copyAssetFile(url, fullPath)) {
                        log("Failed to copy file " + url);
                        // On a failed file, the directory and saved JSON are removed again and the
                        // flag is dropped, so a half-fetched action is not left marked as
                        // registered.
                        unregisterPromoAction(promoAction);
                        promoAction.remove("promo_action_isregistered");
                        isRegistering = false;
                        return;
                    }
                } else {
                    if (!Utility.downloadFile(url, fullPath)) {
                        log("Failed to download file " + url);
                        unregisterPromoAction(promoAction);
                        promoAction.remove("promo_action_isregistered");
                        isRegistering = false;
                        return;
                    }
                }
            }

            // Set only after every file has succeeded, then saved again so the stored JSON records
            // the finished registration.
            promoAction.put("promo_action_isregistered", "true");
            Utility.saveData("promo_action_json", promoAction.toString());
        } catch (JSONException e) {
            // Reached when "files" is missing; the method returns before any spots load.
            e.printStackTrace();
            isRegistering = false;
            return;
        }
        log("Promo Action registered " + promoAction);

        // Order matters here: actionsArray is assigned before setAnimationData reads it, and the
        // spots and importScale are ready before the listener runs. A missing or non-numeric
        // import_scale throws after the actions and spots are already set, so the listener and the
        // container are skipped.
        if (openFromNotif){

            try {
                /*actions of the promo animation*/
                actionsArray = promoAction.getJSONArray("actions");

                /*loads all the spots from the promo action*/
                loadSpots(promoAction);

                importScale = Float.parseFloat(promoAction.getString("import_scale"));

                eventListener.onPromoRegistered();
                PromoAnimationContainer.setAnimationData(textureAtlasFile, skeletonJsonFile, actionsArray);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else{

            // Without a notification, only the spots are loaded; actionsArray, importScale and
            // PromoAnimationContainer keep their earlier values.
            try {
                /*loads all the spots from the promo action*/
                loadSpots(promoAction);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        isRegistering = false;
    }

    /**
     * Removes the promo action files and its stored data.
     *
     * @param promoAction JsonObject containing promo action
     */
    public static void unregisterPromoAction(JSONObject promoAction) {
        try {
            log("Unregistering " + promoAction);
            // The whole promoAnim directory is deleted whatever action is passed; the parameter is
            // only logged.
            File promoDir = new File(getPromoDirectory("promoAnim"));
            Utility.deleteDirectory(promoDir);
            Utility.removeData("promo_action_json");
            // Only these flags and indices are reset; promoSpots, actionsArray and importScale
            // keep their values.
            PromoAnimationManager.isActive = false;
            PromoAnimationManager.loadedSpotIndex = -1;
            PromoAnimationManager.currentSpotIndex = -1;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Logs the given message.
     *
     * @param msg message to log
     */

    public static void log(String msg) {
        // Prefixes every message with the class file name so its lines can be picked out in the
        // log.
        Debug.log("PromoAnimationManager.java >>> " + msg);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so nothing is checked and the original throwable is
        // thrown as is; the RuntimeException return type lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }

    /**
     * Called during a notification registration, after the actions, spots and importScale are
     * loaded and before PromoAnimationContainer receives the data.
     */
    public interface PromoAnimationEventListener {

        void onPromoRegistered();
    }

    /**
     * Reads actionsArray when run rather than when created, so it performs whatever actions the
     * latest notification registration loaded.
     */
    static final class ActionsPerformer implements Runnable {
        @Override
        public void run() {
            PushMessageManager.performActions(PromoAnimationManager.actionsArray, false);
        }
    }
}
