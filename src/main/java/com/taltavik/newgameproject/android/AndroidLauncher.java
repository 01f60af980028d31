/*
 * Serves as the Android entry activity for the libGDX game. It creates a GameGDX backed by Android
 * platform utilities and places the game view inside a RelativeLayout. It asks for microphone
 * access and stores the answer in ViewGameplay.recordAudioGranted. It also passes back presses,
 * lifecycle calls and activity results on to ExtensionManager.
 */
package com.taltavik.newgameproject.android;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.taltavik.platform.GameGDX;
import com.taltavik.riextensions.ExtensionManager;
import com.taltavik.talkingcat.ViewGameplay;

public class AndroidLauncher extends AndroidApplication
{
	RelativeLayout layout;
	GameGDX game;
	/**
	 * Because this is final and set to a constant, it can serve as the case label in
	 * onRequestPermissionsResult, which is how a permission answer is matched to this request.
	 */
	private final int recordAudioRequestCode = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// This is set before the game is built or any lifecycle call is forwarded, so
		// ExtensionManager already holds this activity when those calls arrive.
		ExtensionManager.context = this;

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useAccelerometer = false;
		config.useCompass = false;
		config.useImmersiveMode = true;

		// The game must exist before initializeForView, and onBackPressed later reads game.gameManager
		// from it.
		game = new GameGDX(new PlatformUtilitiesAndroid(this));
		// initializeForView only returns the game view and does not install it, so the view is
		// added to the layout below, and that layout becomes the content.
		View gameView = initializeForView(game, config);

		layout = new RelativeLayout(this);
		layout.addView(gameView);
        setContentView(layout);

        // The answer arrives in onRequestPermissionsResult under request code recordAudioRequestCode (1).
        requestAudioPermission();
		
	}
	
	@Override
    public void onBackPressed()
	{
		// game.gameManager can be null, but the back press still reaches ExtensionManager.
		if(game.gameManager != null)
		{
			game.gameManager.onBackKey();
		}
        ExtensionManager.onBackPressed(null);
    }


	@Override
	protected void onResume()
	{
		super.onResume();
		// Each lifecycle override runs the libGDX super call first and then notifies
		// ExtensionManager, passing null as its argument.
		ExtensionManager.onResume(null);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		ExtensionManager.onPause(null);
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		ExtensionManager.onDestroy(null);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		ExtensionManager.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onWindowFocusChanged (boolean hasFocus) {
		// Any exception from the super call is printed rather than thrown, so a failure during a
		// focus change does not end the activity.
		try { super.onWindowFocusChanged(hasFocus); } catch (Exception e) { e.printStackTrace(); }
	};
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,int[] grantResults)
	{
		switch (requestCode)
		{
			case recordAudioRequestCode:
			{
				// An empty grantResults array, which Android delivers when the request is
				// interrupted, falls to the denied branch and shows the toast.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					ViewGameplay.recordAudioGranted = true;
				}
				else
				{
					ViewGameplay.recordAudioGranted = false;
					Toast.makeText(this, "Permissions Denied to record audio", Toast.LENGTH_LONG).show();
				}
			}
		}

	}
	/**
	 * If RECORD_AUDIO is already held, this sets recordAudioGranted just as a grant would; otherwise it asks
	 * for it, showing a toast first when a rationale is due.
	 */
	private void requestAudioPermission()
	{
		if(ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
		{
			// Android returns true here when the user refused an earlier request without choosing
			// not to be asked again, so the hint toast appears only on a repeat request.
			if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO))
			{
				Toast.makeText(this,"Please grant permissions to record audio",Toast.LENGTH_LONG).show();
				ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.RECORD_AUDIO},recordAudioRequestCode);

			}
			else
			{
				ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.RECORD_AUDIO},recordAudioRequestCode);
			}
		}
		else if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)
		{
			//Permission is granted
			ViewGameplay.recordAudioGranted = true;
		}
	}




}
