package com.taltavik.platform.inputmapping;

import com.taltavik.gamemanager.GameManager;

/**
 * Translates Android key codes into the game's key codes and forwards them to the GameManager.
 */
public class Mapper {
    public static boolean enabled = true;
    private static boolean unusedFlag = false;
    /**
     * The forwarding below uses integer literals, not these fields, so editing a field changes no
     * mapping. Forwarded codes also reach 150 to 178, outside this range.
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
     * Must be set through setGameManager before any key event arrives. Until then every mapped key
     * dereferences null and throws NullPointerException.
     */
    private GameManager gameManager;

    public Mapper() {
    }

    public void keyPressed(int keyCode) {
        mapPress(keyCode);
    }

    public void keyReleased(int keyCode) {
        mapRelease(keyCode);
    }

    public void setGameManager(GameManager gameManager) {
        this.gameManager = gameManager;
    }

    /**
     * Maps the key release to the game's key code and calls the corresponding
     * keyReleased.
     */
    private void mapRelease(final int keyCode) {
        // Key codes with no branch fall through every test and are dropped silently. For example,
        // keyCode 21 forwards game code 116, and keyCode 66 forwards 118.
        if (keyCode == 21) {
            gameManager.keyReleased(116);
        } else if (keyCode == 22) {
            gameManager.keyReleased(117);
        } else if (keyCode == 19) {
            gameManager.keyReleased(114);
        } else if (keyCode == 20) {
            gameManager.keyReleased(115);
        } else if (keyCode == 29) {
            gameManager.keyReleased(150);
        } else if (keyCode == 47) {
            gameManager.keyReleased(168);
        } else if (keyCode == 32) {
            gameManager.keyReleased(153);
        } else if (keyCode == 51) {
            gameManager.keyReleased(172);
        } else if (keyCode == 38) {
            gameManager.keyReleased(159);
        } else if (keyCode == 39) {
            gameManager.keyReleased(160);
        } else if (keyCode == 41) {
            gameManager.keyReleased(162);
        } else if (keyCode == 42) {
            gameManager.keyReleased(163);
        } else if (keyCode == 44) {
            gameManager.keyReleased(165);
        } else if (keyCode == 7) {
            gameManager.keyReleased(113);
        } else if (keyCode == 8) {
            gameManager.keyReleased(104);
        } else if (keyCode == 9) {
            gameManager.keyReleased(105);
        } else if (keyCode == 10) {
            gameManager.keyReleased(106);
        } else if (keyCode == 11) {
            gameManager.keyReleased(107);
        } else if (keyCode == 12) {
            gameManager.keyReleased(108);
        } else if (keyCode == 13) {
            gameManager.keyReleased(109);
        } else if (keyCode == 14) {
            gameManager.keyReleased(110);
        } else if (keyCode == 15) {
            gameManager.keyReleased(111);
        } else if (keyCode == 16) {
            gameManager.keyReleased(112);
        } else if (keyCode == 35) {
            gameManager.keyReleased(156);
        } else if (keyCode == 40) {
            gameManager.keyReleased(161);
        } else if (keyCode == 30) {
            gameManager.keyReleased(151);
        } else if (keyCode == 36) {
            gameManager.keyReleased(157);
        } else if (keyCode == 48) {
            gameManager.keyReleased(169);
        } else if (keyCode == 53) {
            gameManager.keyReleased(174);
        } else if (keyCode == 49) {
            gameManager.keyReleased(170);
        } else if (keyCode == 37) {
            gameManager.keyReleased(158);
        } else if (keyCode == 46) {
            gameManager.keyReleased(167);
        } else if (keyCode == 62) {
            gameManager.keyReleased(176);
        } else if (keyCode == 61) {
            gameManager.keyReleased(178);
        } else if (keyCode == 33) {
            gameManager.keyReleased(154);
        } else if (keyCode == 45) {
            gameManager.keyReleased(166);
        } else if (keyCode == 112) {
            gameManager.keyReleased(177);
        } else if (keyCode == 34) {
            gameManager.keyReleased(155);
        } else if (keyCode == 66) {
            gameManager.keyReleased(118);
        }
    }
    

    /**
     * Maps the keypress to the game's key code and calls the corresponding keyPressed. Handles
     * every key code that mapRelease handles, with the same game code for each. It also
     * handles 52 (forwarded as 173) and 31 (forwarded as 152), which only this method forwards.
     */
    private void mapPress(int keyCode) {
        if (keyCode == 21) {
            gameManager.keyPressed(116);
        } else if (keyCode == 22) {
            gameManager.keyPressed(117);
        } else if (keyCode == 19) {
            gameManager.keyPressed(114);
        } else if (keyCode == 20) {
            gameManager.keyPressed(115);
        } else if (keyCode == 29) {
            gameManager.keyPressed(150);
        } else if (keyCode == 47) {
            gameManager.keyPressed(168);
        } else if (keyCode == 32) {
            gameManager.keyPressed(153);
        } else if (keyCode == 51) {
            gameManager.keyPressed(172);
        } else if (keyCode == 38) {
            gameManager.keyPressed(159);
        } else if (keyCode == 39) {
            gameManager.keyPressed(160);
        } else if (keyCode == 41) {
            gameManager.keyPressed(162);
        } else if (keyCode == 42) {
            gameManager.keyPressed(163);
        } else if (keyCode == 52) {
            gameManager.keyPressed(173);
        } else if (keyCode == 44) {
            gameManager.keyPressed(165);
        } else if (keyCode == 7) {
            gameManager.keyPressed(113);
        } else if (keyCode == 8) {
            gameManager.keyPressed(104);
        } else if (keyCode == 9) {
            gameManager.keyPressed(105);
        } else if (keyCode == 10) {
            gameManager.keyPressed(106);
        } else if (keyCode == 11) {
            gameManager.keyPressed(107);
        } else if (keyCode == 12) {
            gameManager.keyPressed(108);
        } else if (keyCode == 13) {
            gameManager.keyPressed(109);
        } else if (keyCode == 14) {
            gameManager.keyPressed(110);
        } else if (keyCode == 15) {
            gameManager.keyPressed(111);
        } else if (keyCode == 16) {
            gameManager.keyPressed(112);
        } else if (keyCode == 35) {
            gameManager.keyPressed(156);
        } else if (keyCode == 31) {
            gameManager.keyPressed(152);
        } else if (keyCode == 40) {
            gameManager.keyPressed(161);
        } else if (keyCode == 30) {
            gameManager.keyPressed(151);
        } else if (keyCode == 36) {
            gameManager.keyPressed(157);
        } else if (keyCode == 48) {
            gameManager.keyPressed(169);
        } else if (keyCode == 53) {
            gameManager.keyPressed(174);
        } else if (keyCode == 49) {
            gameManager.keyPressed(170);
        } else if (keyCode == 37) {
            gameManager.keyPressed(158);
        } else if (keyCode == 46) {
            gameManager.keyPressed(167);
        } else if (keyCode == 62) {
            gameManager.keyPressed(176);
        } else if (keyCode == 61) {
            gameManager.keyPressed(178);
        } else if (keyCode == 33) {
            gameManager.keyPressed(154);
        } else if (keyCode == 45) {
            gameManager.keyPressed(166);
        } else if (keyCode == 34) {
            gameManager.keyPressed(155);
        } else if (keyCode == 112) {
            gameManager.keyPressed(177);
        } else if (keyCode == 66) {
            gameManager.keyPressed(118);
        }
    }
}
