/*
 * Shows a dialog panel centered on screen with a title, a wrapped message, a row of buttons and a
 * close control, fading in over successive updates. The panel width comes from the message width,
 * and the button positions depend on the panel height, so the constructor computes the layout in
 * that order. show adds the dialog as a child of the current view. It leaves in one of two ways:
 * when a button finishes its press sequence, or when the close control or the timer calls dismiss,
 * which reports -111. Either way it is removed from the current view.
 */
package com.taltavik.gamemanager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.GameGDX;
import com.taltavik.platform.Graphics;

public class DialogBoxView extends GameView {
    Timer timer;

    /**
     * With a screen width of 1280, the panel width is limited to 512 to 1152 pixels.
     */
    final int minWidth = (int) (GameManager.screenWidth * 0.4f),
            maxWidth = (int) (GameManager.screenWidth * 0.9f),
            paddingTop = 40,
            buttonWidth = 70,
            paddingSide = 50,
            buttonGap = 50,
            titleGap = 35,
            buttonRowGap = 30,
            bottomPadding = 30;

    final float messageScale = 0.85F;
    final int fadeStep = 8;

    protected float appearProgress = 0.f, alpha = 0.f;
    public String[] buttonLabels;
    public String[] secondaryLabels;

    Color tint;

    protected NinePatchDrawable panelBackground, buttonBackground, buttonSelectedBackground;
    protected DialogBoxButton[] buttons;

    int panelWidth;
    protected TextBox titleBox;
    protected TextBox messageBox;

    int panelHeight;

    final float titleScale = 1.2F, messageScaleBase = 1.f;

    public GUIObject closeButton;



    public DialogBoxView(int state, String title, String message, String[] buttons, String[] sButtons, boolean[] selections) {
        this.state = state;
        buttonLabels = buttons;
        this.secondaryLabels = sButtons;
        tint = new Color(Color.WHITE);
        panelBackground = GuiViewAssetCacher.dialogBoxDrawable;
        buttonBackground = GuiViewAssetCacher.buttonDrawable;

        buttonSelectedBackground = GuiViewAssetCacher.buttonGreenDrawable;

        // The panel width follows the unwrapped message width, clamped to minWidth through
        // maxWidth; the message then wraps within 85% of it.
        panelWidth = (int) (Utility.clamp(GuiViewAssetCacher.scoreFont.width(message), minWidth, maxWidth));

        titleBox = new TextBox(GuiViewAssetCacher.scoreFont, panelWidth, title, 1, 1, titleScale, 5,
                null, null);
        messageBox = new TextBox(GuiViewAssetCacher.scoreFont, (int) (panelWidth * messageScale), message, 1, 1, messageScaleBase, 8, null, null);

        // Adds fixed gaps of 40+35+50+30+30 = 185 pixels to the measured title and message
        // heights; createButtons positions the row from this, so it must be set first.
        panelHeight = paddingTop + titleGap + titleBox.height + messageBox.height + paddingSide + buttonRowGap + bottomPadding;

        createButtons(buttonLabels, selections);

        // The close control sits inside the panel's top-right corner, inset by 65% of its bitmap
        // width and 60% of its bitmap height.
        closeButton = GUIObject.createFromBitmap(444,
                GameManager.screenWidth / 2 + panelWidth / 2 - GuiViewAssetCacher.closeButtonBitmap.getWidth() * 0.65f,
                GameManager.screenHeight / 2 - panelHeight / 2 + GuiViewAssetCacher.closeButtonBitmap.getHeight() * 0.60f, GuiViewAssetCacher.closeButtonBitmap);
        closeButton.visible = true;

    }

    private void createButtons(String[] buttons, boolean[] selections) {
        this.buttons = new DialogBoxButton[buttons.length];
        for (int i = 0; i < buttons.length; i++) {
            NinePatchDrawable bg;
            // With null selections every button gets the plain background; otherwise selections
            // needs one entry per button, and true picks the green background.
            if (selections == null) {
                bg = buttonBackground;
            } else if (selections[i]) {
                bg = buttonSelectedBackground;
            } else {
                bg = buttonBackground;
            }
            // Buttons are 70x40 and centered as a row n*70 + (n-1)*50 wide; for two buttons on a
            // 1280-wide screen, the row starts at 545 and the centers fall at 580 and 700.
            this.buttons[i] = new DialogBoxButton(i, buttons[i], GUIObject.createWithText(i, buttons[i],
                    GameManager.screenWidth / 2 - ((buttons.length * buttonWidth) + ((buttons.length - 1) * buttonGap)) / 2
                            + i * (buttonWidth + buttonGap) + (buttonWidth / 2),
                    GameManager.screenHeight / 2 - panelHeight / 2 + paddingSide + titleBox.height + titleGap + messageBox.height + buttonRowGap + 20, buttonWidth,
                    40), bg, this);
        }
    }

    @Override
    public void update() {
        // appearProgress grows by a fixed step per update until it reaches 1 and drives the close
        // control's scale; alpha climbs 15 per update, reaching exactly 255 after 17 updates,
        // which unlocks touch input.
        if (appearProgress < 1.0)
            appearProgress += Utility.lerp(0f, 0.95f, 0.09f);
        if (closeButton != null)
            closeButton.scale = appearProgress;
        if (alpha < 255)
            alpha += 15;
        // When the timer expires the dialog closes, which reports -111 just like the close
        // control.
        if (timer != null && timer.hasFinished()) {
            timer.stop();
            close();
        }
    }

    @Override
    public void render(Graphics g, float gameTime) {
        draw(g.batch);
    }

    /**
     * The panel fades with alpha; the title is centered paddingSide plus half its height below the
     * panel top, and the message sits titleGap below the title, both centered horizontally.
     */
    public void draw(PolygonSpriteBatch g) {

        tint.a = alpha / 255.0F;

        panelBackground.tint(tint).draw(g, GameManager.screenWidth / 2 - panelWidth / 2, GameManager.screenHeight / 2 - panelHeight / 2, panelWidth, panelHeight);

        titleBox.draw(g, GameManager.screenWidth / 2, GameManager.screenHeight / 2 - panelHeight / 2 + paddingSide + titleBox.height / 2, 1, 255, 255, 255, (int) alpha);
        messageBox.draw(g, GameManager.screenWidth / 2, GameManager.screenHeight / 2 - panelHeight / 2 + paddingSide + titleBox.height + titleGap + messageBox.height / 2, 1, 255, 255,
                255, (int) alpha);
        // Each button's render also drives its animation and fires its click, so a dialog that is
        // not drawn never completes a press.
        for (DialogBoxButton btn : buttons) {
            btn.render(g);
        }

        if (closeButton != null) {
        }

    }

    @Override
    public void onKeyPressed(int keyCode) {
    }

    @Override
    public void onKeyReleased(int keyCode) {
    }

    @Override
    public void onTouchDown(int pointer, float x, float y) {
        // Touches are ignored until the fade-in reaches full alpha; every button under the point
        // is pressed, and a touch on the close control dismisses at once.
        if (alpha < 255) {
            return;
        }
        for (DialogBoxButton btn : buttons) {
            if (btn.guiObject.contains(x, y)) {
                btn.press();
            }
        }
        if (closeButton != null) {
            if (closeButton.contains(x, y)) {
                dismiss();
            }
        }
    }

    @Override
    public void onTouchMove(int pointer, float x, float y) {
        if (alpha < 255) {
            return;
        }
        for (DialogBoxButton btn : buttons) {
            if (btn.guiObject.contains(x, y)) {
            }
        }
    }

    @Override
    public void onTouchUp(int pointer, float x, float y) {
        if (alpha < 255) {
        }
    }

    @Override
    public void onBackKey() {
    }

    @Override
    public void onSwipe(int direction) {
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


    public void close(){
        dismiss();
    }

    /**
     * Adds the dialog only when no child with the same state exists, so one dialog state is never
     * added twice.
     */
    public void show() {
        if (!isShown()) {
            GameManager.currentView.addChild(this);
        }
    }

    /**
     * Matches by state, so any child with the same state counts, not only this instance; with no
     * current view it reports true, so show then adds nothing.
     */
    public boolean isShown() {
        if (GameManager.currentView != null) {
            ArrayList<GameView> children = GameManager.currentView.getChildren();
            for (int i = 0; i < children.size(); i++) {
                GameView childState = children.get(i);
                if (childState.state == this.state) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public void dismiss() {
        // -111 reports that the dialog was closed without choosing a button
        GameGDX.instance.dialogListener.onDialogButtonClicked(this.state, -111);
        GameManager.currentView.removeChild(this);
    }
}
