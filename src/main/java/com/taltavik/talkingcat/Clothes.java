/*
 * A clothing item the player drags from its hanger onto the player. A press on a hanging item
 * starts a drag, and a drag moves it by its centre. A release over the body or legs places it
 * relative to Player.getNosePoint and marks its slot taken in shared static flags. Pressing a worn
 * item returns it to the hanger and frees its slot. Pressing a hanging item whose slot is taken
 * only stops the tutorial and may show a tap hint. renderBackground draws the hanger and hanging
 * item; render draws the dragged or worn item.
 */
package com.taltavik.talkingcat;

import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.GameObjectManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Graphics;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.Storage;

public class Clothes extends GameObject {
    private final int homeX;
    private final int homeY;
    private boolean hovered;
    /**
     * True from the press that picks the item up until resetPosition; while true renderBackground
     * skips the hanging copy and render draws it.
     */
    boolean placed;
    int type;
    Point anchor;
    Bitmap image;
    private int yOffset;
    /**
     * Shared by all items: set when any item is picked up and cleared when any item resets.
     */
    static boolean anyHeld;
    /**
     * Slot flags shared by all items and cleared by every constructor. Types below 4 use the top
     * slot, 5 and up the bottom, and type 4 both.
     */
    static boolean topSlotActive;
    static boolean bottomSlotActive;
    int variant;
    private boolean attachToHead;
    /**
     * Shared, so only one drag hint shows per set of items; each constructor re-arms it.
     */
    private static boolean hintShown;


    public Clothes(int type, float _xPos, float _yPos, boolean attachToHead) {

        yOffset = 3;
        variant = PlatformService.getRandom(1, 9);
        this.type = type;
        this.attachToHead = attachToHead;
        BitmapCacher.loadDressImage(type);
        image = BitmapCacher.dressImage;
        position = new Point();
        position.x = _xPos;
        position.y = _yPos;
        homeX = (int) position.x;
        homeY = (int) position.y;
        anchor = new Point();
        bottomSlotActive = false;
        topSlotActive = false;
        hintShown = false;
    }

    @Override
    public void update() {
        // Only type 3 shows the hint, towards half a frame width right of the player and a sixth
        // of a frame down.
        if (type == 3) {
            showDragHint(position, new Point(((int) (Player.instance.position.x + (Player.instance.images.getFrameWidth() / 2))), Player.instance.position.y + (Player.instance.images.getFrameHeight() / 6)));
        }
    }

    private void showDragHint(Point srcPos, Point destPos) {
        if (!hintShown) {
            if (Tutorial.clothesTutorial || ViewMenu.showTutorial) {
                GameObjectManager.tutorial.showHint(srcPos, destPos, 2, false);
                hintShown = true;
            }
        }
    }

    @Override
    public void render(Graphics g) {

        if (isVisible || placed) {
            // On any player frame other than 1, the item is drawn yOffset (3 px) higher.
            if (Player.instance.images.currentFrame == 1) {
                Bitmap.drawBitmap(g.nativeGraphics, image, position.x, position.y);
            } else {
                Bitmap.drawBitmap(g.nativeGraphics, image, position.x, position.y - yOffset);
            }
        }
    }

    @Override
    public boolean onCollision(GameObject entity) {
        return false;
    }


    @Override
    public void onKeyPressed(int keyCode) {

    }


    @Override
    public void onPointerPressed(float x, float y) {
        // Type 4 counts as a top item here, so a taken top slot blocks it even though it also uses
        // the bottom slot.
        if (topSlotActive && type <= 4 && containsPoint(x, y) && !isVisible) {
            snapToPlayer(new Point(Player.instance.position.x, (int) (Player.instance.position.y + (GameManager.screenHeight * 0.1f))));
        } else if (bottomSlotActive && type >= 5 && containsPoint(x, y) && !isVisible) {
            snapToPlayer(new Point((int) (Player.instance.position.x - (GameManager.screenWidth * 0.08f)), (int) (Player.instance.position.y + (GameManager.screenHeight * 0.15f))));
        } else {
            // Pressing a worn item ends the clothes tutorial and saves that choice, then sends the
            // item home. Type 4 frees both slots; other types free only their own.
            if (isVisible && containsPoint(x, y)) {
                if (Tutorial.clothesTutorial) {
                    Tutorial.clothesTutorial = false;
                    Storage.save("CLOTHES_TUTS", "false");
                }
                resetPosition();
                if (type == 4) {
                    bottomSlotActive = false;
                    topSlotActive = false;
                }

                if (topSlotActive && type <= 4) {
                    topSlotActive = false;
                } else if (bottomSlotActive && type >= 5) {
                    bottomSlotActive = false;
                }
            }
            // Only a hanging item can be picked up; placed keeps it drawn by render while dragged.
            if (containsPoint(x, y) && !isVisible) {
                hovered = true;
                anyHeld = true;
                placed = true;
            } else {
                hovered = false;
            }
        }
    }

    private void snapToPlayer(Point targetPos) {
        GameObjectManager.tutorial.stopped = true;
        if ((Tutorial.clothesTutorial || ViewMenu.showTutorial)) {
            GameObjectManager.tapTuts.showTap(targetPos);
        }
    }

    /**
     * Unlike the other objects, position is the image's top-left corner here; edges are excluded.
     */
    private boolean containsPoint(float x, float y) {
        return x > position.x && x < position.x + image.getWidth() && y > position.y && y < position.y + image.getHeight();
    }

    @Override
    public void onPointerReleased(int x, int y) {
        // A drop counts only on the body or either leg, and only for the item this press picked
        // up.
        if ((Player.instance.hitTestBody(x, y) || Player.instance.hitTestLeftLeg(x, y) || Player.instance.hitTestRightLeg(x, y)) && hovered) {
            followPlayerHead();
            if (type == 4) {
                bottomSlotActive = true;
                topSlotActive = true;
            } else if (type < 4) {
                topSlotActive = true;
            } else {
                bottomSlotActive = true;
            }
            isVisible = true;
            GameObjectManager.tutorial.active = false;
        } else {
            // A dropped item that is not worn goes back to its hanger.
            if (!isVisible)
                resetPosition();
        }
    }

    /**
     * Centres the image on the nose x. Head items sit 6% of their height above the nose; others
     * sit 70% of their height below it, e.g. a 200 px image gives 12 px above or 140 px below.
     */
    private void followPlayerHead() {
        anchor = Player.instance.getNosePoint();
        position.x = anchor.x - (image.getWidth() / 2);
        if (attachToHead) {
            position.y = (int) (anchor.y - (image.getHeight() * 0.06f));
        } else {
            position.y = (int) (anchor.y + (image.getHeight() * 0.7f));
        }

    }

    @Override
    public void onPointerDragged(int x, int y) {
        if (hovered) {
            // Keeps the pointer at the image centre while dragging.
            position.x = x - (image.getWidth() / 2);
            position.y = y - (image.getHeight() / 2);
        }
    }

    @Override
    public void renderBackground(Graphics g) {

        // The hanger is always drawn at the home spot, shifted 10% of the image width right and
        // 20% of its height up, even while the item is worn.
        Bitmap.drawBitmap(g.nativeGraphics, BitmapCacher.hangerImage, (int) (homeX + (image.getWidth() * 0.1f)), (int) (homeY - (image.getHeight() * 0.2f)));
        if (!placed) {
            Bitmap.drawBitmap(g.nativeGraphics, image, position.x, position.y);
        }
    }

    @Override
    public void renderOverlay(Graphics g) {

    }


    /**
     * Also clears the shared anyHeld flag, whichever item was held.
     */
    private void resetPosition() {
        position.x = homeX;
        position.y = homeY;
        isVisible = false;
        anyHeld = false;
        placed = false;
    }
}
