/*
 * Keeps an on-screen log of up to 500 numbered messages and draws 19 of them in a framed panel.
 * Debug.logFiltered feeds log through the lazily created singleton, and messages are stored only
 * while the view is active and logVisible is set. Touches in the top or bottom centre band set
 * scroll flags, which drawLog applies each frame from render. Scrolling up locks the view in
 * place, and scrolling back to the last page unlocks it so it follows new messages again.
 */
package com.taltavik.debug;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.GameGDX;
import com.taltavik.platform.Graphics;

public class DebugLogger extends DebugView {

    private static DebugLogger instance;
    static boolean traceCallers = false;
    ArrayList<String> lines;
    /**
     * firstLine is the list index shown in the top row. messageCount numbers every stored message
     * and keeps counting after old lines are dropped, so the numbers stay unique.
     */
    int firstLine, messageCount;
    boolean logVisible, isDesktop;
    /**
     * While locked, the panel stops following the tail, and once the list is full new messages are
     * discarded instead of evicting old ones.
     */
    boolean scrollLocked = false;
    boolean scrollingUp = false;
    boolean scrollingDown = false;
    /**
     * Fractional top-row position. firstLine is its integer part, so moving 0.2 per frame shifts
     * the view one line every five frames.
     */
    float scrollPos = 0;
    boolean loggerFlag = false;

    DebugLogger() {
        lines = new ArrayList<String>();
    }

    /**
     * This returns the singleton for this DebugLogger.
     * <p/>
     * If this doesn't yet exist, it is instantiated.
     *
     * @return Instance of DebugLogger.
     */

    public static DebugLogger getInstance() {
        if (instance == null) {
            instance = new DebugLogger();
            // isDesktop is decided once, by comparing the platform's app name with a fixed string.
            instance.isDesktop = GameGDX.instance.platform.getAppName().equals("NewGameProject Desktop");
        }
        return instance;
    }

    @Override
    public void onTouchDown(int pointer, float x, float y) {
        if (!active)
            return;

        // Only the centre band counts, between 40% and 60% of the screen width; on an 800-wide
        // screen that is x from 320 to 480. The top fifth starts upward scrolling and the bottom
        // fifth downward, and each clears the other.
        if (x > GameManager.screenWidth * 0.4f && x < GameManager.screenWidth * 0.6f) {
            if (y < GameManager.screenHeight * 0.2f) {
                scrollingUp = true;
                scrollingDown = false;
            } else if (y > GameManager.screenHeight * 0.8f) {
                scrollingDown = true;
                scrollingUp = false;
            }
        }
    }

    @Override
    public void onTouchUp(int pointer, float x, float y) {
        if (!active)
            return;

        // A flag clears only when the finger lifts inside the same zone; lifting elsewhere leaves
        // scrolling on until a later touch-up there.
        if (x > GameManager.screenWidth * 0.4f && x < GameManager.screenWidth * 0.6f) {
            if (y < GameManager.screenHeight * 0.2f) {
                scrollingUp = false;
            } else if (y > GameManager.screenHeight * 0.8f) {
                scrollingDown = false;
            }
        }
    }

    @Override
    public void onKeyPressed(int keycode) {

    }

    @Override
    public void onKeyReleased(int keycode) {

    }

    @Override
    public void onTouchMove(int pointerIndex, float x, float y) {

    }

    @Override
    public void onBackKey() {

    }

    @Override
    public void onSwipe(int swipeDirection) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void deallocate() {

    }

    private static final int MAX_LINES = 500;

    public void log(String text, String replace, String with) {
        if (!active)
            return;
        if (traceCallers) {
            StackTraceElement[] stack = Thread.currentThread().getStackTrace();

            // skip the frames that belong to the debug classes
            int n;
            for (n = 2; n < stack.length; ) {
                n++;
                String s = stack[n].toString();
                s = s.substring(s.lastIndexOf('(', s.lastIndexOf(')')));
                if (!s.contains("Debug.java")) break;
            }
        }

        if (logVisible) {
            // At 500 lines an unlocked log drops its oldest line to make room, while a locked one
            // returns and the message is lost.
            if (lines.size() >= MAX_LINES) {
                if (!scrollLocked) {
                    lines.removeAt(0);
                } else return;
            }
            lines.add(messageCount + " " + text);
            messageCount++;
            if (!scrollLocked) {
                // While unlocked, the view follows the tail. With 35 lines, firstLine is 16, and
                // it never drops below 0.
                firstLine = lines.size() - 19;
                firstLine = (firstLine < 0) ? 0 : firstLine;
                scrollPos = firstLine;
            }
        }
    }

    @Override
    public void update(){

    }

    @Override
    public void onUserInput(String text) {

    }

    @Override
    public void render(Graphics g, float dt){
        drawLog(g.spriteBatch);
    }

    public void drawLog(PolygonSpriteBatch spriteBatch) {
        if (active && logVisible) {
                // A translucent background (alpha 100) framed by four opaque 5-pixel borders.
                Bitmap.fillRect(spriteBatch,20, 20, 760, 440, 57, 69, 49, 100);
                Bitmap.fillRect(spriteBatch,15, 15, 5, 450, 57, 69, 49, 255);
                Bitmap.fillRect(spriteBatch,775, 15, 5, 450, 57, 69, 49, 255);
                Bitmap.fillRect(spriteBatch,15, 15, 760, 5, 57, 69, 49, 255);
                Bitmap.fillRect(spriteBatch,15, 460, 760, 5, 57, 69, 49, 255);

            // Moving up clamps scrollPos at 0 and locks the view, so new messages no longer pull
            // it down.
            if (scrollingUp) {
                scrollPos -= 0.2f;
                scrollPos = (scrollPos < 0) ? 0 : scrollPos;
                firstLine = (int) scrollPos;
                scrollLocked = true;
            } else if (scrollingDown) {
                scrollPos += 0.2f;
                firstLine = (int) scrollPos;
                // Reaching the last page unlocks scrolling and sets firstLine to size minus 19 (not
                // below 0), so the final 19 lines fill the panel.
                if (firstLine > lines.size() - 19) {
                    scrollLocked = false;
                    firstLine = lines.size() - 19;
                    firstLine = (firstLine < 0) ? 0 : firstLine;
                    scrollPos = firstLine;
                }
            }
            for(int i=0; i<19; i++){
                           
                final int line = firstLine + i;

                // Stops at the end of the list, so a short log draws fewer than 19 rows; a null
                // entry leaves its row blank.
                if (line >= lines.size() || line < 0) break;

                if (lines.get(line) == null) continue;

                    Bitmap.drawString(spriteBatch,lines.get(line), 30, 30 + i * Bitmap.getFontHeight(), 255, 255, 255, 255, 0.5f);

            }
        }
    }
}
