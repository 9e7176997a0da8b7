package com.talvara.un0fun.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.talvara.un0fun.R;

/**
 * A dialog with a spinner and a message.
 */
public class MyProgressDialog extends Dialog
{
	public MyProgressDialog(Context context, String message)
	{
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_progress_dialog);
		((TextView) findViewById(R.id.progressDialogMessage)).setText(message);
	}
}
