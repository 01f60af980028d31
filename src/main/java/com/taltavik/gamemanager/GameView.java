/*
 * Base for the screens the game manager drives. Each view keeps a list of child views that cover
 * it, and the dialog and text-input hooks do nothing by default.
 */
package com.taltavik.gamemanager;

import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Graphics;

public abstract class GameView {
    public int state;

    /**
     * The child added last is drawn on top and receives touches first.
     */
    public ArrayList<GameView> children;

    public GameView() {
        children = new ArrayList<>();
    }

    public abstract void update();

    public abstract void render(Graphics g, float deltaTime);

    public abstract void onKeyPressed(int key);

    public abstract void onKeyReleased(int key);

    public abstract void onTouchDown(int id, float px, float py);

    public abstract void onTouchMove(int id, float px, float py);

    public abstract void onTouchUp(int id, float px, float py);

    public abstract void onBackKey();

    public abstract void onSwipe(int direction);

    public abstract void onPause();

    public abstract void onResume();

    public abstract void deallocate();

    /**
     * Empty by default; a view that shows dialogs overrides these to receive the dialog state and
     * the chosen button.
     */
    public void onPointerPressed(int dialogState, int buttonIndex) {
    }

    public void onPointerReleased(int dialogState, int buttonIndex) {
    }

    public void onUserInput(String userString) {
    }

    public void addChild(GameView view) {
        children.add(view);
    }

    public void removeChild(GameView view) {
        children.remove(view);
    }

    /**
     * Returns the view's own list, not a copy, so changes made through it change what the manager
     * walks.
     */
    public ArrayList<GameView> getChildren() {
        return children;
    }
}
