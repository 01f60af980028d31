/*
 * Base for debug views, adding an active flag that subclasses consult.
 */
package com.taltavik.debug;

import com.taltavik.gamemanager.GameView;

public abstract class DebugView extends GameView {

    public boolean active = false;
    boolean viewFlag = false;

}
