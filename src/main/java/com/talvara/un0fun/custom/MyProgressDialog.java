package com.talvara.un0fun.custom;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A dialog with a spinner under the message.
 */
public class MyProgressDialog extends Dialog
{
	public MyProgressDialog(Context context, String message)
	{
		super(context);
		setTitle(message);
		setContentView(new ProgressBar(context));
	}
}
