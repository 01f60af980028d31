/*
 * Serves one file from a local HTTP server and registers promo actions through
 * PromoAnimationManager: an asset path is copied into the app's promoAnim directory and a URL is
 * downloaded there. A failed download must leave nothing behind: no copied file, no stored action
 * and no registered mark. A complete action is stored as JSON marked registered, and its spots are
 * parsed. Unregistering deletes the directory and the stored action.
 */
package com.taltavik.riextensions.admanager.promoanims;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;
import com.taltavik.talkingcat.AppTestBase;

/** A promo action's files are copied or downloaded (from a server on this machine), its spots loaded. */
public class PromoAnimationManagerTest extends AppTestBase {

	private HttpServer server;

	/**
	 * Builds an action with the given file list and one menu spot whose position and scale are
	 * comma-separated pairs and whose rotation is a plain string.
	 */
	private JSONObject action(String... files) throws Exception {
		JSONObject spot = new JSONObject().put("name", "menu").put("animation", "idle").put("position", "10,20")
				.put("rotation", "45").put("scale", "0.5,2");
		return new JSONObject().put("files", new JSONArray(files)).put("spots", new JSONArray().put(spot));
	}

	@Test
	public void promoActionIsFetchedRegisteredAndUnregistered() throws Exception {
		// Port 0 lets the system pick a free port, which is read back through getAddress to build
		// the base URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/promo/", exchange -> {
			byte[] body = "{\"skeleton\":{}}".getBytes();
			boolean found = exchange.getRequestURI().getPath().equals("/promo/skeleton.json");
			// Any path other than skeleton.json gets a 404, and the length -1 sends no body.
			exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
			if (found) exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/promo/";
		launch();
		File dir = launcher.getDir("promoAnim", Context.MODE_PRIVATE);
		SharedPreferences saved = launcher.getSharedPreferences("RIExtensions", Context.MODE_PRIVATE);

		JSONObject failing = action("assets/images/cloud.png", base + "missing.atlas");
		PromoAnimationManager.registerPromoAction(failing, false);
		// The asset comes first in the list, yet it is not in the directory after the later
		// download fails.
		assertFalse(new File(dir, "cloud.png").exists());
		assertFalse(saved.contains("promo_action_json"));
		// The JSON object passed in is not marked registered either.
		assertFalse(failing.has("promo_action_isregistered"));

		PromoAnimationManager.registerPromoAction(action("assets/images/cloud.png", base + "skeleton.json"), false);
		try (InputStream asset = launcher.getAssets().open("images/cloud.png")) {
			assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(new File(dir, "cloud.png").toPath()));
		}
		assertEquals("{\"skeleton\":{}}", new String(Files.readAllBytes(new File(dir, "skeleton.json").toPath())));
		JSONObject stored = new JSONObject(saved.getString("promo_action_json", null));
		assertEquals("true", stored.getString("promo_action_isregistered"));
		PromoSpot menu = PromoAnimationManager.promoSpots[0];
		// The position 10,20 splits into xPos and yPos and prints without a decimal point; the
		// scale 0.5,2 is read as floats, so yScale prints 2.0.
		assertEquals("menu idle 10 20 45 0.5 2.0", menu.name + " " + menu.animation + " " + menu.xPos + " " + menu.yPos
				+ " " + menu.rotation + " " + menu.xScale + " " + menu.yScale);

		PromoAnimationManager.unregisterPromoAction(stored);
		assertFalse(dir.exists());
		assertFalse(saved.contains("promo_action_json"));
	}

	@After
	public void stopServer() {
		// Runs after each test, even a failing one, so the port and its thread are released;
		// server is null when the test failed before create.
		if (server != null) server.stop(0);
	}
}
