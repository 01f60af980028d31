/*
 * Checks that CollisionSpine, built on a keyboard skeleton from BitmapCacher's skeleton data and
 * placed at 400,240, maps a point to the name of the box that holds it, or to an empty string
 * between boxes or off the keyboard.
 */
package com.taltavik.talkingcat;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.esotericsoftware.spine.Skeleton;

/** Hit tests on the keyboard skeleton that the app loads at its start. */
public class CollisionSpineTest extends AppTestBase {

	@Test
	public void aPointInsideABoxGivesItsNameAndOutsideGivesNothing() {
		launch();
		Skeleton keyboard = new Skeleton(BitmapCacher.skeletonData);
		keyboard.setPosition(400, 240);
		keyboard.updateWorldTransform();
		CollisionSpine keys = new CollisionSpine(keyboard);
		// The skeleton is read at scale 0.09: box Q spans x -3967..-3233, y 667..1233 in the file.
		assertEquals("Q", keys.getAttachmentNameAt(400 - 3600 * 0.09f, 240 + 950 * 0.09f));
		assertEquals("space", keys.getAttachmentNameAt(400, 240 - 950 * 0.09f));
		// Here x is 400 - 288 = 112, just right of Q's right edge at 400 - 3233 × 0.09 ≈ 109, and
		// y is 325.5, inside Q's height.
		assertEquals("", keys.getAttachmentNameAt(400 - 3200 * 0.09f, 240 + 950 * 0.09f)); // between Q and W
		assertEquals("", keys.getAttachmentNameAt(400, 440)); // above the keyboard
	}
}
