package com.taltavik.riextensions.admanager.promoanims;

import com.taltavik.riextensions.pushmessage.PushMessageManager;

final class PromoAnimationManager$1 implements Runnable {
    PromoAnimationManager$1() {
    }

    @Override
    public void run() {
        // actionsArray is set only on the openFromNotif path of registerPromoAction; before that
        // it is null.
        PushMessageManager.performActions(PromoAnimationManager.actionsArray, false);
    }
}
