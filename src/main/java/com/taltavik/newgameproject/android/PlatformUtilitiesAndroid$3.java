package com.taltavik.newgameproject.android;

class PlatformUtilitiesAndroid$3 implements Runnable
{

    /**
     * Empty body: running this does nothing.
     */
    @Override
    public void run()
    {
    }
}
