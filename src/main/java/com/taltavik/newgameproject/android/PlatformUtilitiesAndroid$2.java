package com.taltavik.newgameproject.android;

class PlatformUtilitiesAndroid$2 implements Runnable
{
    PlatformUtilitiesAndroid this$0;

    @Override
    public void run()
    {
        // Built from the shared static context; a failure in show() is printed, not thrown.
        this$0.dialog = new FeedBack(PlatformUtilitiesAndroid.context);
        this$0.dialog.setCancelable(true);
        try
        {
            this$0.dialog.show();

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
