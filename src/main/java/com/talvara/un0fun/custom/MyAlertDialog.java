package com.talvara.un0fun.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.talvara.un0fun.R;

/**
 * A dialog with a title and two buttons.
 */
public class MyAlertDialog extends Dialog
{
	public MyAlertDialog(Context context)
	{
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_alert_dialog);
	}

	public void setTitleOfAlertDialog(int titleId)
	{
		((TextView) findViewById(R.id.alertDialogTitle)).setText(titleId);
	}

	public void setNegativeButton(int textId, View.OnClickListener listener)
	{
		setButton(R.id.alertDialogNegativeButton, textId, listener);
	}

	public void setPositiveButton(int textId, View.OnClickListener listener)
	{
		setButton(R.id.alertDialogPositiveButton, textId, listener);
	}

	private void setButton(int buttonId, int textId, View.OnClickListener listener)
	{
		Button button = (Button) findViewById(buttonId);
		button.setText(textId);
		button.setOnClickListener(listener);
	}
}
