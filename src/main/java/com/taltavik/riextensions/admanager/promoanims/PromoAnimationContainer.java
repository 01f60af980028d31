/*
 * Keeps the current promo animation's texture atlas file, skeleton JSON file and actions array
 * together in one shared static dictionary.
 */
package com.taltavik.riextensions.admanager.promoanims;

import com.taltavik.riextensions.utilities.DictionaryKeyValue;

import java.io.File;

import org.json.JSONArray;

public class PromoAnimationContainer {

	public static DictionaryKeyValue animationParams = new DictionaryKeyValue();
	
	
	//stores the promo animation files and actions
	public static void setAnimationData(File atlas, File jsonFile, JSONArray actions) {
		// Each call overwrites all three entries, so only the latest registration is held.
		animationParams.put("actions", actions);
		animationParams.put("textureAtlas", atlas);
		animationParams.put("skeletonJson", jsonFile);
	}


}
