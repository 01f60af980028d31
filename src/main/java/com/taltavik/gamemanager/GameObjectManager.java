/*
 * Owns the scene's game objects in one static list and drives them each frame. updateAll runs the
 * player, every object, the floating messages and then the collision checks, and renderAll draws
 * backgrounds, the player, the objects and the messages in that order. loadScene fills the list
 * for the current gameplay state, uses the scene number to pick a variant, and always appends the
 * tutorial and tap helpers last. Objects ask to be removed by setting the static removeRequested
 * flag during their own update. Pointer events go to the player and then to each object in list
 * order.
 */
package com.taltavik.gamemanager;

import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Graphics;
import com.taltavik.platform.PlatformService;
import com.taltavik.talkingcat.Ball;
import com.taltavik.talkingcat.Ballons;
import com.taltavik.talkingcat.BirthdayDecorations;
import com.taltavik.talkingcat.Bottle;
import com.taltavik.talkingcat.BreadOrMeat;
import com.taltavik.talkingcat.Brush;
import com.taltavik.talkingcat.Camera;
import com.taltavik.talkingcat.CandleAndFlame;
import com.taltavik.talkingcat.Clothes;
import com.taltavik.talkingcat.Constants;
import com.taltavik.talkingcat.FoodCombinations;
import com.taltavik.talkingcat.Frame;
import com.taltavik.talkingcat.KitchenTableAndPlates;
import com.taltavik.talkingcat.Mouse;
import com.taltavik.talkingcat.NetForPlayGround;
import com.taltavik.talkingcat.Oven;
import com.taltavik.talkingcat.PartyAccessories;
import com.taltavik.talkingcat.Player;
import com.taltavik.talkingcat.Position;
import com.taltavik.talkingcat.ScoreBoard;
import com.taltavik.talkingcat.ScreenCakePatch;
import com.taltavik.talkingcat.Shampoo;
import com.taltavik.talkingcat.Shower;
import com.taltavik.talkingcat.Soap;
import com.taltavik.talkingcat.Stuffings1;
import com.taltavik.talkingcat.Stuffings2;
import com.taltavik.talkingcat.Stuffings3;
import com.taltavik.talkingcat.TapAndDrag;
import com.taltavik.talkingcat.TapTuts;
import com.taltavik.talkingcat.Tutorial;
import com.taltavik.talkingcat.ViewGameplay;

public class GameObjectManager {

    /**
     * These helpers are created once here and re-added by each loadScene call, so the same
     * instances carry across scenes.
     */
    public static Tutorial tutorial;

    public static TapTuts tapTuts;

    public static TapAndDrag tapAndDrag;

    /**
     * This list is static, so the list built by the latest instance is the one every caller sees;
     * its entries are cast to GameObject on read.
     */
    public static ArrayList objects;

    public static MessageQueue messages;

    public Player player;

    public static Position positions;

    /**
     * Reset to false before each object's update; an object sets it to true to be dropped right
     * after its update returns.
     */
    public static boolean removeRequested = false;

    public GameObjectManager() {
        objects = new ArrayList<>();
        messages = new MessageQueue();
        player = new Player();
        positions = new Position();
        positions.layoutAll();
        tutorial = new Tutorial();
        tapTuts = new TapTuts();
        tapAndDrag = new TapAndDrag();
    }

    public void updateAll() {

        player.update();

        for (int i = 0; i < objects.size(); i++) {
            GameObject obj = (GameObject) objects.get(i);
            removeRequested = false;

            obj.update();

            // After a removal the index steps back, so the next object, now shifted into slot i,
            // is not skipped; for example, removing index 2 of 5 makes the old index 3 the new
            // index 2.
            if (removeRequested) {
                objects.remove(obj);
                i--; // re-evaluate same index
            }
        }
        // When the oven reports it has finished, its three static flags are cleared together,
        // after all objects have updated this frame.
        if (Oven.finished) {
            Oven.finished = false;
            Oven.trayReady = false;
            Oven.stepDone = false;
        }
        messages.update();

        checkCollisions();
    }

    public void renderAll(Graphics g) {
        // Render the background first
        renderBackgroundAll(g);

        // The player is drawn above every object's background but below the objects themselves.
        player.render(g);

        // Render all the individual objects
        for (int i = 0; i < objects.size(); i++) {
            GameObject obj = (GameObject) objects.get(i);
            obj.render(g);
        }

        messages.render(g);
    }

    public void renderBackgroundAll(Graphics g) {
        for (int i = 0; i < objects.size(); i++) {
            GameObject obj = (GameObject) objects.get(i);
            obj.renderBackground(g);
        }
    }

    /**
     * Checks ordered pairs, so two overlapping objects are visited twice, as (a, b) and as (b, a),
     * and each gets its own onCollision call; the returned boolean is ignored.
     */
    public void checkCollisions() {
        for (int i = 0; i < objects.size(); i++) {
            GameObject obj1 = (GameObject) objects.get(i);
            for (int j = 0; j < objects.size(); j++) {
                GameObject obj2 = (GameObject) objects.get(j);
                if (obj1 != obj2) {
                    if (isCollidingPair(obj1, obj2)) {
                        obj1.onCollision(obj2);
                    }
                }
            }

        }
    }

    /**
     * After this, messages is null, so updateAll and renderAll need a new GameObjectManager, whose
     * constructor creates a fresh queue.
     */
    public void deallocate() {
        objects.clear();
        messages.messages.clear();
        messages.font = null;
        messages = null;
    }

    public void loadScene(int scene) {

        // Chooses the builder by ViewGameplay.gameState, not by the scene argument, which only
        // picks a variant inside the builder. A state outside 2 to 6 builds nothing, yet the three
        // helpers are still appended.
        switch (ViewGameplay.gameState) {
            case 2:
                buildDressingScene();
                break;
            case 3:
                buildBathScene(scene);
                break;
            case 4:
                buildFoodScene();
                break;
            case 5:
                buildCakeScene(scene);
                break;
            case 6:
                buildGameplayScene(scene);
                Player.forceUpdate = true;
                break;
        }

        //To add tuts and popups
        objects.add(tutorial);
        // Added last, so these update and draw after the scene objects; builders that do not clear
        // the list, such as those for states 2 and 4, leave earlier copies in place, and each call
        // adds the helpers again.
        objects.add(tapTuts);
        objects.add(tapAndDrag);
    }

    /**
     * Clears the list and always adds a score board. Scene 407 adds a net and a ball, 406 also
     * adds a mouse, 408 adds a ball, a net and five bottles, and any other number gets only the
     * board.
     */
    private void buildGameplayScene(int scene) {
        objects.clear();
        objects.add(new ScoreBoard(scene));

        if (scene == 407) {
            objects.add(new NetForPlayGround(scene));
            objects.add(new Ball(scene));
        } else if (scene == 406) {
            objects.add(new NetForPlayGround(scene));
            objects.add(new Ball(scene));
            objects.add(new Mouse());
        } else if (scene == 408) {
            objects.add(new Ball(scene));
            objects.add(new NetForPlayGround(scene));
            objects.add(new Bottle(0));
            // Bottles sit at 0 and at plus and minus 20% and 40% of the screen width; a width of
            // 1000 gives 0, 200, -200, 400 and -400.
            objects.add(new Bottle((int) (GameManager.screenWidth * 0.2f)));
            objects.add(new Bottle(-(int) (GameManager.screenWidth * 0.2f)));
            objects.add(new Bottle((int) (GameManager.screenWidth * 0.4f)));
            objects.add(new Bottle(-(int) (GameManager.screenWidth * 0.4f)));
        }
    }

    /**
     * Always starts with decorations and a frame. The second scene id then adds ten balloons, 411
     * adds a candle and a cake patch, 412 adds a candle, and 410 adds three party accessories and
     * a camera.
     */
    private void buildCakeScene(int scene) {
        objects.clear();
        objects.add(new BirthdayDecorations());
        objects.add(new Frame());
        if (scene == Constants.sceneIdSecond) {
            // Balloon points are re-randomized before the ten balloons read them, so each build
            // gets a new layout.
            positions.randomizeBalloonPoints();
            objects.add(new Ballons(
                    positions.randomLeft1.x,
                    positions.randomLeft1.y));

            objects.add(new Ballons(
                    positions.randomRight1.x,
                    positions.randomRight1.y));

            objects.add(new Ballons(
                    positions.randomRight2.x,
                    positions.randomRight2.y));

            objects.add(new Ballons(
                    positions.randomMid1.x,
                    positions.randomMid1.y));

            objects.add(new Ballons(
                    positions.randomMid2.x,
                    positions.randomMid2.y));

            objects.add(new Ballons(
                    positions.randomRight3.x,
                    positions.randomRight3.y));

            objects.add(new Ballons(
                    positions.randomRight4.x,
                    positions.randomRight4.y));

            objects.add(new Ballons(
                    positions.randomRight5.x,
                    positions.randomRight5.y));

            objects.add(new Ballons(
                    positions.randomMid3.x,
                    positions.randomMid3.y));

            objects.add(new Ballons(
                    positions.randomMid4.x,
                    positions.randomMid4.y));

        } else if (scene == 411) {
            objects.add(new CandleAndFlame());
            objects.add(new ScreenCakePatch());
        } else if (scene == 412) {
            objects.add(new CandleAndFlame());
        } else if (scene == 410) {
            // Ids 500, 501 and 502 go with the left, middle and right start positions.
            objects.add(new PartyAccessories(500, positions.startLeft.x, positions.startLeft.y));
            objects.add(new PartyAccessories(501, positions.startMid.x, positions.startMid.y));
            objects.add(new PartyAccessories(502, positions.startRight.x, positions.startRight.y));
            objects.add(new Camera());
        }
    }

    /**
     * Does not clear the list, so objects already in it stay alongside the oven, breads, meat,
     * stuffings, table and combination tracker.
     */
    private void buildFoodScene() {
        objects.add(new Oven());

        // Two bread ids are drawn from the same range and forced apart: equal draws move bread2 up
        // by one, or to 5 when both are 6, so 4 and 4 become 4 and 5.
        int bread1 = PlatformService.getRandom(1, 7);
        int bread2 = PlatformService.getRandom(1, 7);
        if (bread1 == bread2) {
            if (bread1 == 6) {
                bread2 = 5;
            } else {
                bread2 = bread1 + 1;
            }
        }
        // The pair 3 and 5 is not kept in either order; bread1 rises by one, so (3, 5) becomes (4,
        // 5) and (5, 3) becomes (6, 3).
        if (bread1 == 3 && bread2 == 5) {
            bread1 = bread1 + 1;
        } else {
            if (bread2 == 3 && bread1 == 5) {
                bread1 = bread1 + 1;
            }
        }

        // Meat uses its own draw with bounds 7 and 11, and the same id goes to the combination
        // tracker along with both breads.
        int meat = PlatformService.getRandom(7, 11);

        objects.add(new BreadOrMeat(bread1, positions.leftHigh.x, positions.leftHigh.y));
        objects.add(new BreadOrMeat(bread2, positions.rightLow.x, positions.rightLow.y));
        objects.add(new BreadOrMeat(meat, positions.leftLow.x, positions.leftLow.y));

        // Only the first stuffing pair receives the bread ids; the other two pairs take just
        // positions.
        objects.add(new Stuffings1(bread1, positions.leftUpper1.x, positions.leftUpper1.y));
        objects.add(new Stuffings1(bread2, positions.midUpper1.x, positions.midUpper1.y));
        objects.add(new Stuffings2(positions.leftMid1.x, positions.leftMid1.y));
        objects.add(new Stuffings2(positions.midMid1.x, positions.midMid1.y));
        objects.add(new Stuffings3(positions.leftLow1.x, positions.leftLow1.y));
        objects.add(new Stuffings3(positions.midLow1.x, positions.midLow1.y));

        objects.add(new KitchenTableAndPlates());
        objects.add(new FoodCombinations(bread1, bread2, meat));
    }

    /**
     * Keeps the soap from the last 403 build, so the next 403 build can remove it before adding a
     * new one.
     */
    Soap soap;

    private void buildBathScene(int scene) {

        // Scenes 401 and 402 replace the whole list with a brush or shampoo. Scene 403 keeps other
        // objects but removes the tutorial and the previous soap, and the first scene id adds a
        // shower to what is already there.
        if (scene == 401) {
            objects.clear();
            objects.add(new Brush());
        } else if (scene == 402) {
            objects.clear();
            objects.add(new Shampoo());
        } else if (scene == 403) {
            objects.remove(tutorial);
            objects.remove(soap);
            soap = new Soap();
            objects.add(soap);
        } else if (scene == Constants.sceneIdFirst) {
            objects.add(new Shower());
        }
    }

    /**
     * Goes to the player first, then to the objects in list order; no handler can stop delivery to
     * later objects.
     */
    public void onPointerDragged(int x, int y) {
        player.onPointerDragged(x, y);

        for (int i = 0; i < objects.size(); i++) {
            GameObject obj = (GameObject) objects.get(i);
            obj.onPointerDragged(x, y);
        }
    }

    public void onPointerReleased(int x, int y) {
        player.onPointerReleased(x, y);

        for (int i = 0; i < objects.size(); i++) {
            GameObject obj = (GameObject) objects.get(i);
            obj.onPointerReleased(x, y);
        }
    }

    /**
     * A touch-down goes to the player and to every object.
     */
    public void onPointerPressed(float x, float y) {

        player.onPointerPressed(x, y);

        for (int i = 0; i < objects.size(); i++) {
            GameObject obj = (GameObject) objects.get(i);
            obj.onPointerPressed(x, y);
        }
    }

    public void renderOverlay(Graphics g) {

        // Render all the individual objects
        for (int i = 0; i < objects.size(); i++) {
            GameObject obj = (GameObject) objects.get(i);
            obj.renderOverlay(g);
        }

    }

    /**
     * Tests only pairs where both sides are a Mouse, net, Ball or Bottle, and any other pair
     * returns false without reading collisionRect. The overlap must be strict, so edges that only
     * touch, such as right 10 against left 10, do not collide.
     */
    private boolean isCollidingPair(GameObject obj1, GameObject obj2) {

        if ((obj1 instanceof Mouse ||
                obj1 instanceof NetForPlayGround ||
                obj1 instanceof Ball
                || obj1 instanceof Bottle)
                && (obj2 instanceof Mouse
                || obj2 instanceof NetForPlayGround
                || obj2 instanceof Ball
                || obj2 instanceof Bottle)) {
            if (obj1.collisionRect.right > obj2.collisionRect.left && obj1.collisionRect.left < obj2.collisionRect.right
                    && obj1.collisionRect.top < obj2.collisionRect.bottom
                    && obj1.collisionRect.bottom > obj2.collisionRect.top) {

                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Places eight clothes items, ids 1 to 8, at fixed column positions. Ids 1 to 4 get true as
     * the last argument and 5 to 8 get false, and the list is not cleared first.
     */
    private void buildDressingScene() {

        objects.add(new Clothes(5,
                positions.midLeftCol.x,
                positions.midLeftCol.y, false));

        objects.add(new Clothes(6,
                positions.midMidCol.x,
                positions.midMidCol.y, false));

        objects.add(new Clothes(7,
                positions.midRightCol.x,
                positions.midRightCol.y, false));

        objects.add(new Clothes(8,
                positions.lowLeftCol.x,
                positions.lowLeftCol.y, false));

        objects.add(new Clothes(1,
                positions.topLeftCol.x,
                positions.topLeftCol.y, true));

        objects.add(new Clothes(2,
                positions.topMidCol.x,
                positions.topMidCol.y, true));

        objects.add(new Clothes(3,
                positions.topRightCol.x,
                positions.topRightCol.y, true));

        objects.add(new Clothes(4,
                positions.lowMidCol.x,
                positions.lowMidCol.y, true));
    }
}
