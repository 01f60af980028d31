/*
 * Scrolling credits screen. The constructor sets the fonts before building the tree because layout
 * reads them, then loads the bitmaps. Each update shifts the tree by scrollSpeed plus any finger
 * drag and re-lays it out from scrollOffset. Once the tree's bottom passes above the top edge, the
 * offset wraps to the screen bottom. Keys change the speed or leave, and touches either hit the
 * back button or drag the text.
 */
package com.taltavik.talkingcat;

import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.Point;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Graphics;

public class CreditView extends GameView {
    private CreditComponent rootComponent;

    private float scrollOffset;
    private float scrollSpeed;
    private float lastPointerY;
    private float dragDelta;

    private Bitmap backButtonBitmap;
    private Bitmap backgroundBitmap;
    private Point backButtonPos;
    /**
     * Puts the first title 70% of the way down the screen. The value is computed once, when the
     * class loads, from the screen height set at that moment.
     */
    public static final float creditsScrollStart = GameManager.screenHeight * 0.7f;

    public CreditView() {
        // 203 is the id that Game.switchView maps to this view.
        state = 203;
        scrollSpeed = 1.f;
        scrollOffset = creditsScrollStart;
        setupFonts();
        buildCredits();
        loadBitmaps();
    }

    private void setupFonts() {
        GameFont titleFont = new GameFont("fonts/blackFont");
        // Titles get 10 of spacing and lines get 5. These values are static, so the last configure
        // call applies to every instance.
        CreditCategory.configure(titleFont, 10);
        GameFont bodyFont = new GameFont("fonts/orangeFont");
        CreditContent.configure(bodyFont, 5);
    }

    private void buildCredits() {
        CreditComponent header = new CreditCategory("Talking Mili");
        header.addChild(new CreditContent("Version 1.0.0"));
        CreditComponent copyrightSection = buildCopyrightSection();
        CreditComponent creditsList = buildCreditsList();
        CreditComponent like = new CreditCategory("LIKE US ON FACEBOOK");
        like.addChild(new CreditContent("facebook.com/ExampleStudio"));
        // An empty title draws nothing but still adds a font height plus spacing, so these
        // categories act as vertical gaps.
        rootComponent = new CreditCategory("");
        rootComponent.addChild(header);
        rootComponent.addChild(copyrightSection);
        rootComponent.addChild(new CreditCategory(""));
        rootComponent.addChild(creditsList);
        rootComponent.addChild(new CreditCategory(""));
        rootComponent.addChild(like);
        rootComponent.addChild(new CreditCategory(""));
        rootComponent.addChild(new CreditCategory("THANKS FOR PLAYING!!"));
        // The initial layout makes getEnd valid before the first update. The int cast drops any
        // fraction of the start offset.
        rootComponent.layout((int) scrollOffset);
    }
    @Override
    public void update() {
        // Text moves up by scrollSpeed each update, and dragDelta adds the last finger movement.
        // Example: dragging down 12 pixels at speed 1 shifts the text down by 11.
        scrollOffset -= scrollSpeed;
        scrollOffset += dragDelta * 1;
        rootComponent.layout(scrollOffset);

        // Restarts from the screen bottom, not from creditsScrollStart.
        if (rootComponent.getEnd() < 0) {
            scrollOffset = GameManager.screenHeight;
        }
    }

    @Override
    public void render(Graphics graphics, float alpha) {
        Bitmap.drawBitmap(graphics.batch, backgroundBitmap, GameManager.screenWidth / 2 - backgroundBitmap.getWidth() / 2, GameManager.screenHeight / 2 - backgroundBitmap.getHeight() / 2);
        rootComponent.draw(graphics);
        Bitmap.drawBitmap(graphics.batch, backButtonBitmap, (int) backButtonPos.x, (int) backButtonPos.y);
    }

    @Override
    public void onKeyPressed(int keyCode) {
        // Each press of 114 doubles the speed. 115 doubles and reverses it, so a speed of 1
        // becomes -2 and the text scrolls down. 101 returns to the menu.
        if (keyCode == 114 || keyCode == 'i') {
            scrollSpeed *= 2;
        } else if (keyCode == 115 || keyCode == 'i') {
            scrollSpeed = -scrollSpeed * 2;
        } else if (keyCode == 101) {
            goToMenu();
        }
    }

    @Override
    public void onKeyReleased(int keyCode) {
        // Releasing a speed key restores the normal upward rate of 1.
        if (keyCode == 114 || keyCode == 115 || keyCode == 'i' || keyCode == 111) {
            scrollSpeed = 1;
        }
    }

    @Override
    public void onTouchDown(int pid, float x, float y) {
        // The back button's hit area is padded by 8 pixels on every side. Any other touch starts a
        // drag from this y with no movement yet.
        if (x > backButtonPos.x - 8 && x < backButtonPos.x + backButtonBitmap.getWidth() + 8 && y > backButtonPos.y - 8 && y < backButtonPos.y + backButtonBitmap.getHeight() + 8) {
            goToMenu();
        } else {
            lastPointerY = y;
            dragDelta = 0;
        }

    }

    @Override
    public void onTouchUp(int pid, float x, float y) {
        // Clearing the delta stops drag scrolling. Otherwise update would keep applying the last
        // move's delta every frame.
        dragDelta = 0;
    }

    @Override
    public void onTouchMove(int pid, float x, float y) {
        dragDelta = y - lastPointerY;
        lastPointerY = y;

        // A drag that enters the outer 10% border of the screen is ended as if the finger lifted.
        if (isNearEdge(x, y)) {
            onTouchUp(pid, x, y);
        }
    }

    @Override
    public void onBackKey() {
        goToMenu();

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void deallocate() {
        // Only the shared fonts are cleared. A later CreditView configures fresh ones in its
        // constructor.
        CreditCategory.deallocate();
        CreditContent.deallocate();
    }

    @Override
    public void onSwipe(int direction) {
    }

    private boolean isNearEdge(float x, float y) {
        if (y < GameManager.screenHeight * 0.1f || y > GameManager.screenHeight * 0.9f || x < GameManager.screenWidth * 0.1f || x > GameManager.screenWidth * 0.9f) {
            return true;
        }

        return false;
    }

    private CreditComponent buildPrivacyPolicy() {
        CreditComponent section = new CreditCategory("Privacy Policy");
        section.addChild(new CreditContent("This software is provided"));
        section.addChild(new CreditContent("without warranty of any"));
        section.addChild(new CreditContent("kind. Developer will not "));
        section.addChild(new CreditContent("be liable to any damages "));
        section.addChild(new CreditContent("or loss relating to your "));
        section.addChild(new CreditContent("use of this software"));
        section.addChild(new CreditContent("Visit www.studio.example"));
        section.addChild(new CreditContent("for more details"));

        return section;
    }

    private CreditComponent buildCreditsList() {
        CreditComponent section = new CreditCategory("CREDITS");
        CreditComponent leader = new CreditCategory("Project Lead");
        leader.addChild(new CreditContent("Alex Morgan"));
        leader.addChild(new CreditContent("Jordan Lee"));

        CreditComponent programmers = new CreditCategory("Programmers");
        programmers.addChild(new CreditContent("Casey R. Smith"));

        CreditComponent artists = new CreditCategory("Artists");
        artists.addChild(new CreditContent("Taylor Brooks"));
        artists.addChild(new CreditContent("Riley T. Hayes"));
        artists.addChild(new CreditContent("Sam Carter"));
        artists.addChild(new CreditContent("Drew P. Collins"));
        artists.addChild(new CreditContent("Jamie Foster"));
        artists.addChild(new CreditContent("Morgan Reed"));
        artists.addChild(new CreditContent("Avery Quinn"));

        CreditCategory testerLists = new  CreditCategory("Testers");
        testerLists.addChild(new CreditContent("Parker Ellis"));

        CreditCategory qualityCheckList = new CreditCategory("Quality Assurance");
        qualityCheckList.addChild(new CreditContent("Jordan Lee"));
        qualityCheckList.addChild(new CreditContent("Alex Morgan"));

        section.addChild(new CreditCategory(""));
        section.addChild(leader);
        section.addChild(programmers);
        section.addChild(artists);
        section.addChild(testerLists);
        section.addChild( qualityCheckList);

        return section;
    }

    private CreditComponent buildCopyrightSection() {
        CreditCategory heading = new CreditCategory("Copyright 2016");
        CreditCategory company = new CreditCategory("Example Studio");
        CreditComponent support = new CreditCategory("Info and Support");
        support.addChild(new CreditContent("www.studio.example"));
        support.addChild(new CreditContent("support@studio.example"));
        CreditComponent privacyPolicySection = buildPrivacyPolicy();
        CreditComponent copyright = new CreditCategory("");
        copyright.addChild(heading);
        copyright.addChild(new CreditCategory(""));
        copyright.addChild(company);
        copyright.addChild(new CreditCategory(""));
        copyright.addChild(support);
        copyright.addChild(new CreditCategory(""));
        copyright.addChild(privacyPolicySection);

        return copyright;
    }

    private void loadBitmaps() {
        backButtonBitmap = new Bitmap("images/menuButtons/back.png");
        backgroundBitmap = new Bitmap("images/play/bg.png");
        backButtonPos = new Point();
        backButtonPos.x = 0;
        // Places the back button in the bottom-left corner.
        backButtonPos.y = GameManager.screenHeight - backButtonBitmap.getHeight();
    }

    private void goToMenu() {
        // 202 is the id that Game.switchView maps to the menu view.
        Game.switchView(202);
    }
}
