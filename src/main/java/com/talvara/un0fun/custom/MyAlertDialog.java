/*
 * A dialog whose layout holds a negative and a positive button; callers set the title, then each
 * button's text resource and click listener.
 */
package com.talvara.un0fun.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.talvara.un0fun.R;

/**
 * A dialog with a title and two buttons.
 */
public class MyAlertDialog extends Dialog
{
	public MyAlertDialog(Context context)
	{
		super(context);
		setContentView(R.layout.my_alert_dialog);
	}

	public void setTitleOfAlertDialog(int titleId)
	{
		setTitle(titleId);
	}

	public void setNegativeButton(int textId, View.OnClickListener listener)
	{
		setButton(R.id.alertDialogNegativeButton, textId, listener);
	}

	public void setPositiveButton(int textId, View.OnClickListener listener)
	{
		setButton(R.id.alertDialogPositiveButton, textId, listener);
	}

	/**
	 * Looks the button up in the layout set by the constructor, so it can only be called after
	 * construction, once that layout is in place.
	 */
	private void setButton(int buttonId, int textId, View.OnClickListener listener)
	{
		Button button = findViewById(buttonId);
		button.setText(textId);
		button.setOnClickListener(listener);
	}
}
