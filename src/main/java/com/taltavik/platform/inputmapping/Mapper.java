/*
 * Translates libGDX key codes into the game's own numeric key codes and forwards each press or
 * release to a GameManager. keyPressed and keyReleased pass the code to mapPress and mapRelease.
 * Those walk an if-else chain and call gameManager.keyPressed or keyReleased with a literal code.
 * Keys that have no branch produce no call at all. The GameManager is shared state set through
 * setGameManager, which must run before the first mapped key arrives.
 */
package com.taltavik.platform.inputmapping;

import com.badlogic.gdx.Input.Keys;
import com.taltavik.gamemanager.GameManager;

/**
 * Translates Android key codes into the game's key codes and forwards them to the GameManager.
 */
public class Mapper {
    public static boolean enabled = true;
    private static boolean unusedFlag = false;
    /**
     * Numeric constants whose values match their names. The mapping methods pass literals instead,
     * and several values overlap forwarded codes: action104 equals the code sent for Keys.NUM_1.
     */
    public final int action101 = 101;
    public final int action102 = 102;
    public final int action103 = 103;
    public final int action104 = 104;
    public final int action105 = 105;
    public final int action106 = 106;
    public final int action107 = 107;
    public final int action108 = 108;
    public final int action109 = 109;
    public final int action110 = 110;
    public final int action111 = 111;
    public final int action112 = 112;
    public final int action113 = 113;
    public final int action114 = 114;
    public final int action115 = 115;
    public final int action116 = 116;
    public final int action117 = 117;
    public final int action118 = 118;
    /**
     * Receives every translated event. It stays null until setGameManager runs, so a mapped key
     * arriving earlier throws NullPointerException, while an unmapped key never touches it.
     */
    private GameManager gameManager;

    public Mapper() {
    }

    /**
     * Entry point for key-down events; the work happens in mapPress, which forwards at most one
     * game code.
     */
    public void keyPressed(int keyCode) {
        mapPress(keyCode);
    }

    /**
     * Entry point for key-up events; the work happens in mapRelease, which forwards at most one
     * game code.
     */
    public void keyReleased(int keyCode) {
        mapRelease(keyCode);
    }

    /**
     * Replaces the event target, and later events go to the new manager. Passing null makes the
     * next mapped key throw.
     */
    public void setGameManager(GameManager gameManager) {
        this.gameManager = gameManager;
    }

    /**
     * Maps the key release to the game's key code and calls the corresponding
     * keyReleased.
     */
    private void mapRelease(final int keyCode) {
        // Key codes with no branch fall through every test and are dropped silently. For example,
        // Keys.LEFT forwards game code 116, and Keys.ENTER forwards 118.
        if (keyCode == Keys.LEFT) {
            // Arrow keys map to 114 through 117: UP 114, DOWN 115, LEFT 116, RIGHT 117.
            gameManager.keyReleased(116);
        } else if (keyCode == Keys.RIGHT) {
            gameManager.keyReleased(117);
        } else if (keyCode == Keys.UP) {
            gameManager.keyReleased(114);
        } else if (keyCode == Keys.DOWN) {
            gameManager.keyReleased(115);
        } else if (keyCode == Keys.A) {
            // Letter keys forward 150 plus the letter's position, counting A as 0. So A gives 150
            // and S, at position 18, gives 168. O, V and Z have no branch.
            gameManager.keyReleased(150);
        } else if (keyCode == Keys.S) {
            gameManager.keyReleased(168);
        } else if (keyCode == Keys.D) {
            gameManager.keyReleased(153);
        } else if (keyCode == Keys.W) {
            gameManager.keyReleased(172);
        } else if (keyCode == Keys.J) {
            gameManager.keyReleased(159);
        } else if (keyCode == Keys.K) {
            gameManager.keyReleased(160);
        } else if (keyCode == Keys.M) {
            gameManager.keyReleased(162);
        } else if (keyCode == Keys.N) {
            gameManager.keyReleased(163);
        } else if (keyCode == Keys.P) {
            gameManager.keyReleased(165);
        } else if (keyCode == Keys.NUM_0) {
            // NUM_0 forwards 113, one past NUM_9's 112, so zero sits at the end of the digit block
            // rather than the start.
            gameManager.keyReleased(113);
        } else if (keyCode == Keys.NUM_1) {
            // NUM_1 through NUM_9 forward 104 through 112, each digit plus 103; NUM_5, for
            // example, gives 108.
            gameManager.keyReleased(104);
        } else if (keyCode == Keys.NUM_2) {
            gameManager.keyReleased(105);
        } else if (keyCode == Keys.NUM_3) {
            gameManager.keyReleased(106);
        } else if (keyCode == Keys.NUM_4) {
            gameManager.keyReleased(107);
        } else if (keyCode == Keys.NUM_5) {
            gameManager.keyReleased(108);
        } else if (keyCode == Keys.NUM_6) {
            gameManager.keyReleased(109);
        } else if (keyCode == Keys.NUM_7) {
            gameManager.keyReleased(110);
        } else if (keyCode == Keys.NUM_8) {
            gameManager.keyReleased(111);
        } else if (keyCode == Keys.NUM_9) {
            gameManager.keyReleased(112);
        } else if (keyCode == Keys.G) {
            // The tests are not in alphabetical order, but each tested constant is different.
            // Order only affects how many comparisons run, not which code is sent.
            gameManager.keyReleased(156);
        } else if (keyCode == Keys.L) {
            gameManager.keyReleased(161);
        } else if (keyCode == Keys.B) {
            gameManager.keyReleased(151);
        } else if (keyCode == Keys.H) {
            gameManager.keyReleased(157);
        } else if (keyCode == Keys.T) {
            gameManager.keyReleased(169);
        } else if (keyCode == Keys.Y) {
            gameManager.keyReleased(174);
        } else if (keyCode == Keys.U) {
            gameManager.keyReleased(170);
        } else if (keyCode == Keys.I) {
            gameManager.keyReleased(158);
        } else if (keyCode == Keys.R) {
            gameManager.keyReleased(167);
        } else if (keyCode == Keys.SPACE) {
            // SPACE, FORWARD_DEL and TAB take 176, 177 and 178, just above the letter block.
            gameManager.keyReleased(176);
        } else if (keyCode == Keys.TAB) {
            gameManager.keyReleased(178);
        } else if (keyCode == Keys.E) {
            gameManager.keyReleased(154);
        } else if (keyCode == Keys.Q) {
            gameManager.keyReleased(166);
        } else if (keyCode == Keys.FORWARD_DEL) {
            gameManager.keyReleased(177);
        } else if (keyCode == Keys.F) {
            gameManager.keyReleased(155);
        } else if (keyCode == Keys.ENTER) {
            gameManager.keyReleased(118);
        }
    }
    

    /**
     * Maps the keypress to the game's key code and calls the corresponding keyPressed. Handles
     * every key code that mapRelease handles, with the same game code for each. It also
     * handles Keys.X (forwarded as 173) and Keys.C (forwarded as 152), which only this method forwards.
     */
    private void mapPress(int keyCode) {
        // Mirrors mapRelease branch for branch, so a key's press and release reach GameManager
        // with matching codes. Changing a code in one chain without the other would split them.
        if (keyCode == Keys.LEFT) {
            gameManager.keyPressed(116);
        } else if (keyCode == Keys.RIGHT) {
            gameManager.keyPressed(117);
        } else if (keyCode == Keys.UP) {
            gameManager.keyPressed(114);
        } else if (keyCode == Keys.DOWN) {
            gameManager.keyPressed(115);
        } else if (keyCode == Keys.A) {
            gameManager.keyPressed(150);
        } else if (keyCode == Keys.S) {
            gameManager.keyPressed(168);
        } else if (keyCode == Keys.D) {
            gameManager.keyPressed(153);
        } else if (keyCode == Keys.W) {
            gameManager.keyPressed(172);
        } else if (keyCode == Keys.J) {
            gameManager.keyPressed(159);
        } else if (keyCode == Keys.K) {
            gameManager.keyPressed(160);
        } else if (keyCode == Keys.M) {
            gameManager.keyPressed(162);
        } else if (keyCode == Keys.N) {
            gameManager.keyPressed(163);
        } else if (keyCode == Keys.X) {
            gameManager.keyPressed(173);
        } else if (keyCode == Keys.P) {
            gameManager.keyPressed(165);
        } else if (keyCode == Keys.NUM_0) {
            gameManager.keyPressed(113);
        } else if (keyCode == Keys.NUM_1) {
            gameManager.keyPressed(104);
        } else if (keyCode == Keys.NUM_2) {
            gameManager.keyPressed(105);
        } else if (keyCode == Keys.NUM_3) {
            gameManager.keyPressed(106);
        } else if (keyCode == Keys.NUM_4) {
            gameManager.keyPressed(107);
        } else if (keyCode == Keys.NUM_5) {
            gameManager.keyPressed(108);
        } else if (keyCode == Keys.NUM_6) {
            gameManager.keyPressed(109);
        } else if (keyCode == Keys.NUM_7) {
            gameManager.keyPressed(110);
        } else if (keyCode == Keys.NUM_8) {
            gameManager.keyPressed(111);
        } else if (keyCode == Keys.NUM_9) {
            gameManager.keyPressed(112);
        } else if (keyCode == Keys.G) {
            gameManager.keyPressed(156);
        } else if (keyCode == Keys.C) {
            gameManager.keyPressed(152);
        } else if (keyCode == Keys.L) {
            gameManager.keyPressed(161);
        } else if (keyCode == Keys.B) {
            gameManager.keyPressed(151);
        } else if (keyCode == Keys.H) {
            gameManager.keyPressed(157);
        } else if (keyCode == Keys.T) {
            gameManager.keyPressed(169);
        } else if (keyCode == Keys.Y) {
            gameManager.keyPressed(174);
        } else if (keyCode == Keys.U) {
            gameManager.keyPressed(170);
        } else if (keyCode == Keys.I) {
            gameManager.keyPressed(158);
        } else if (keyCode == Keys.R) {
            gameManager.keyPressed(167);
        } else if (keyCode == Keys.SPACE) {
            gameManager.keyPressed(176);
        } else if (keyCode == Keys.TAB) {
            gameManager.keyPressed(178);
        } else if (keyCode == Keys.E) {
            gameManager.keyPressed(154);
        } else if (keyCode == Keys.Q) {
            gameManager.keyPressed(166);
        } else if (keyCode == Keys.F) {
            // F is tested before FORWARD_DEL here and after it in mapRelease. The branches are
            // disjoint, so the result is the same.
            gameManager.keyPressed(155);
        } else if (keyCode == Keys.FORWARD_DEL) {
            gameManager.keyPressed(177);
        } else if (keyCode == Keys.ENTER) {
            gameManager.keyPressed(118);
        }
    }
}
