/*
 * Finds which named bounding-box attachment of one Spine skeleton lies under a point. The bounds
 * are computed once in the constructor, so callers must call updateBounds after the skeleton moves
 * or animates, or lookups test stale polygons.
 */
package com.taltavik.talkingcat;

import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonBounds;
import com.esotericsoftware.spine.attachments.BoundingBoxAttachment;
import com.taltavik.gamemanager.Point;

public class CollisionSpine {
    private Point tempPointA = new Point();
    private Point tempPointB = new Point();
    private Point tempPointC = new Point();
    private Point tempPointD = new Point();

    SkeletonBounds skeletonBounds = new SkeletonBounds();
    Skeleton skeleton;

    public CollisionSpine(Skeleton skeleton) {
        this.skeleton = skeleton;
        updateBounds();
    }
    public void updateBounds(){
        skeletonBounds.update(skeleton, true);
    }
    public String getAttachmentNameAt(float x, float y) {
        String returnValue = "";
        // The cheap axis-aligned check rejects points outside every box before the per-polygon
        // test. A miss at either stage returns the initial value instead of null.
        if (skeletonBounds.aabbContainsPoint(x, y)) {
            BoundingBoxAttachment boundingBoxAttachment = skeletonBounds.containsPoint(x, y);
            if (boundingBoxAttachment != null) {
                returnValue = boundingBoxAttachment.getName();
            }
        }
        return returnValue;
    }

}
