package com.taltavik.newgameproject.android;

class PlatformUtilitiesAndroid$1 implements Runnable
{
    PlatformUtilitiesAndroid this$0;

    @Override
    public void run()
    {
        // view must be set before this runs, or it throws.
        this$0.view.invalidate();
    }
}
