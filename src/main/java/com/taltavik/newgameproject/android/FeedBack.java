/*
 * Shows a feedback dialog with name, email and message fields. Send percent-encodes the three
 * fields into a query string on a fixed address, opens it through PlatformService.openUrl, closes
 * the dialog and shows a thank-you message. Cancel only closes the dialog. On devices whose
 * isDeviceLarge resource is false, the dialog is stretched to the full screen width.
 */
package com.taltavik.newgameproject.android;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.taltavik.platform.PlatformService;
import com.taltavik.talkingcat.R;

public class FeedBack extends Dialog implements View.OnClickListener
{
	Context context;
	EditText emailField;
	EditText messageField;
	EditText nameField;
	Button sendButton;
	Button cancelButton;
	Typeface typeface;
	
	public FeedBack(Context context)
	{
		super(context);
		this.context = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.feedback);
		
		// Fully transparent, so only the layout's own background shows.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		WindowManager.LayoutParams lp=new WindowManager.LayoutParams();  
		Window window=getWindow();  
		lp.copyFrom(window.getAttributes());  
		 
		// When isDeviceLarge is true, the window keeps its default size, because lp is never
		// applied.
		boolean isTablet = context.getResources().getBoolean(R.bool.isDeviceLarge);
		if(!isTablet)
		{
			//This makes the dialog take up the full width
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;  
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(lp);
		}
		typeface = Typeface.createFromAsset(context.getAssets(), "donotdelete/dialog_font.ttf");
		emailField = (EditText) findViewById(R.id.editTextEmail);
		nameField = (EditText) findViewById(R.id.editName);
		messageField = (EditText) findViewById(R.id.editMessage);
		sendButton = (Button) findViewById(R.id.sendButton);
		cancelButton = (Button) findViewById(R.id.cancelButton);
		sendButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				String message = messageField.getText().toString();
				String name = nameField.getText().toString();
				String email = emailField.getText().toString();
				// Uri.Builder encodes each value; for example, the name "Ann Lee" with an empty
				// email and the message "hi" gives the query name=Ann%20Lee&email=&message=hi.
				// Empty fields are still sent, each as a bare key.
				Uri.Builder builder = new Uri.Builder();
				builder.appendQueryParameter("name", name);
				builder.appendQueryParameter("email", email);
				builder.appendQueryParameter("message", message);
				String encodedurl = "https://www.gamestudio.example/misc/sendmail.php?"+builder.build().getEncodedQuery();
				// The dialog does no network work itself; delivery depends entirely on what
				// PlatformService.openUrl does with the address.
				PlatformService.openUrl(encodedurl);
				dismiss();
				PlatformService.showMessage("Alpha Guns 2", "Thank you for your feedback :) ");
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				dismiss();
			}
		});
	}
	
	@Override
	public void onClick(View view)
	{
	
	}
}
