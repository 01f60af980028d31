/*
 * Paged help screen that slides page images sideways, with a close button and a next button. Keys,
 * taps, swipes and nav codes all end in goNext or goPrevious. Both ignore input while a slide is
 * running; otherwise they load the target page and start a slide. update advances the slide by a
 * fixed step until the last page sits one screen width from its start. Stepping before page 1 or
 * past the last page returns to the menu. Only one page slot is allocated.
 */
package com.taltavik.talkingcat;

import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Graphics;
import com.taltavik.platform.PlatformService;

public class HowToPlayView extends GameView {
    /**
     * Example: a 480-pixel-wide screen slides 19 pixels per update, since 0.04 × 480 = 19.2 is
     * truncated.
     */
    private static final int slideStep = (int)( GameManager.screenWidth * 0.04);
    private Bitmap[] pageBitmaps;
    private Point[] pagePositions;
    private Point[] targetPositions;

    private Bitmap closeButton;
    private Point closeButtonPos;

    private Bitmap nextButton;
    private Point nextButtonPos;

    private boolean slidingForward;
    private boolean slidingBack;

    /**
     * Pages are numbered from 1, and the array index is currentPage - 1.
     */
    int currentPage = 1;

    public HowToPlayView() {
        state = 204;
        initPages();
        initPositions();
        PlatformService.onHelpViewShown();
    }

    public void updateSlide(float dt) {
        // Forward slides move pages left by one screen width, and back slides move them right.
        if (slidingForward) {
            slideTowards(-1);
        } else if (slidingBack) {
            slideTowards(1);
        }
        Selector.update();
    }

    public void render(Graphics g) {
        drawPages(g);
        Selector.draw(g);
    }

    public void drawPages(Graphics g) {
        for (int i = 0; i < pageBitmaps.length; i++) {
            if (pageBitmaps[i] != null)
                Bitmap.drawBitmap(g.batch, pageBitmaps[i], pagePositions[i].x, pagePositions[i].y);
        }
        Bitmap.drawBitmap(g.batch, closeButton, closeButtonPos.x, closeButtonPos.y);

        // The next button is shown only before the last page.
        if (currentPage < pageBitmaps.length) {
            Bitmap.drawBitmap(g.batch, nextButton, nextButtonPos.x, nextButtonPos.y);
        }
    }

    @Override
    public void onKeyPressed(int keyid) {
        Debug.info("keyid pressed: " + keyid);
        Selector.onKeyDown(keyid);
        if (keyid == 101) {
            goPrevious();
        } else if (keyid == 102) {
            goNext();
        }
    }

    @Override
    public void onKeyReleased(int keyid) {
        Selector.onKeyUp(keyid);
        Debug.info("key released: " + keyid);
        // Releasing these keys acts as a tap at the selector's position, so keyboard input goes
        // through the same button hit test as touch.
        if (keyid == 103 || keyid == 102 || keyid == 108) {
            Debug.info("key released1");
            if (Selector.position != null) {
                Debug.info("key released2");
                onTouchUp(keyid, (int) Selector.position.x, (int) Selector.position.y);
            }
        }
    }

    @Override
    public void onTouchDown(int pid, float x, float y) {
    }

    @Override
    public void onTouchUp(int pid, float x, float y) {
        // The close button acts as going back.
        if (isInside(x, y, closeButton, closeButtonPos.x, closeButtonPos.y)) {
            goPrevious();
        } else if (isInside(x, y, nextButton, nextButtonPos.x, nextButtonPos.y)) {
            goNext();
        }
    }

    @Override
    public void onTouchMove(int pid, float x, float y) {
    }

    @Override
    public void onBackKey() {
        goPrevious();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void deallocate() {
        PlatformService.onHelpViewHidden();
        for (Bitmap page : pageBitmaps) {
            if (page != null) page.dispose();
        }
        closeButton.dispose();
        nextButton.dispose();
        pageBitmaps = null;
        pagePositions = null;
        targetPositions = null;
        closeButton = null;
        closeButtonPos = null;
        nextButton = null;
        nextButtonPos = null;
    }

    public void onNavKey(int keyid, int i) {
        // Swipe directions arrive here as key ids: 0x76 goes forward and 0x77 goes back.
        if (keyid == 0x76) {
            goNext();
        } else if (keyid == 0x77) {
            goPrevious();
        }
    }

    private void initPages() {
        pageBitmaps = new Bitmap[1];
        loadPageBitmap(currentPage);
        closeButton = new Bitmap("images/buttons/closeButton.png");
        nextButton = new Bitmap("images/buttons/forward.png");
    }

    private void initPositions() {
        pagePositions = new Point[1];
        targetPositions = new Point[1];

        for (int i = 0; i < pagePositions.length; i++) {
            pagePositions[i] = new Point(GameManager.screenWidth * i, 0);
            targetPositions[i] = new Point(GameManager.screenWidth * i, 0);
        }

        closeButtonPos = new Point(0, closeButton.getHeight() *2);
        nextButtonPos = new Point(GameManager.screenWidth - nextButton.getWidth(), GameManager.screenHeight - nextButton.getHeight());
    }

    private void syncTargets() {
        for (int i = 0; i < targetPositions.length; i++) {
            targetPositions[i].x = pagePositions[i].x;
        }
    }

    private void goPrevious() {
        if (slidingForward || slidingBack) {
            return;
        }

        // The page number drops before the bound check. loadPageBitmap ignores page 0, so leaving
        // from page 1 loads nothing before switching to the menu.
        currentPage--;
        loadPageBitmap(currentPage);

        if (currentPage < 1) {
            Game.switchView(202);
        } else {
            syncTargets();
            slidingBack = true;
        }
    }

    private void goNext() {
        if (slidingForward || slidingBack) {
            return;
        }

        // With one slot, pageBitmaps.length is 1, so from page 1 this always takes the menu
        // branch.
        if (currentPage < pageBitmaps.length) {
            currentPage++;
            loadPageBitmap(currentPage);
            syncTargets();
            slidingForward = true;
        } else {
            Game.switchView(202);
        }
    }

    public static boolean isInside(float x, float y, Bitmap bitmap, float left, float top) {
        // Comparisons are strict, so a point exactly on an edge counts as outside.
        return (x > left && y > top && x < left + bitmap.getWidth() && y < top + bitmap.getHeight());
    }

    private void loadPageBitmap(int pageNum) {
        // Converts the 1-based page to an index. Page 0 or below loads nothing, and page n loads
        // temp/n.png.
        pageNum--;
        if (pageNum < 0) {
            return;
        }
        pageBitmaps[pageNum] = new Bitmap("temp/"+(pageNum+1)+".png");
    }

    private void slideTowards(int direction) {
        for (int i = 0; i < pagePositions.length; i++) {
            // Each page moves toward its start x plus one screen width in the given direction,
            // landing exactly on it through approach.
            pagePositions[i].x = (int) (approach(pagePositions[i].x, targetPositions[i].x + GameManager.screenWidth * direction, slideStep));

            // The slide ends when the last page lands. Other pages are then dropped and targets
            // re-synced, so the next slide measures from the new positions.
            if (pagePositions[pagePositions.length - 1].x == targetPositions[pagePositions.length - 1].x + GameManager.screenWidth * direction) {
                slidingForward = false;
                slidingBack = false;
                clearOtherPages();
                syncTargets();
            }
        }
    }

    // moves current towards target by step without overshooting it
    public static float approach(float current, float target, float step) {
        if (current != target) {
            int direction;
            if (target < current) {
                direction = -1;
            } else {
                direction = 1;
            }
            // Example: current 100, target 130, step 19 gives 119; the next call would reach 138,
            // past 130, so it returns 130.
            float next = direction * step + current;
            if ((direction == 1 && next >= target) || (direction == -1 && next <= target)) {
                current = target;
            } else {
                current = next;
            }
        }
        return current;
    }

    private void clearOtherPages() {
        int activeIndex = currentPage - 1;
        for (int i = 0; i < pageBitmaps.length; i++) {
            if (i != activeIndex) {
                pageBitmaps[i] = null;
            }
        }
    }

	@Override
	public void update() {
		// The step per call is fixed, so the slide speed depends on how often update runs.
		updateSlide(1.0f);
	}

	@Override
	public void render(Graphics g, float alpha) {
		render(g);
	}

	@Override
	public void onSwipe(int direction) {
		 // The swipe direction is passed as the key id, so only directions equal to 0x76 or 0x77
		 // navigate.
		 onNavKey(direction, direction);
	}
}
