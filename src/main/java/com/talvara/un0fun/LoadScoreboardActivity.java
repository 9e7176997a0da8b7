/*
 * Lists the files in the app's internal files directory as saved scoreboards and lets the user
 * load or delete one. loadFiles gathers the directory entries on a worker thread and hands them to
 * a Handler on the UI thread. That Handler replaces loadedFiles, adds one "undefined" marker entry
 * when nothing was found, refreshes the adapter and closes the progress dialog. Tapping a real
 * entry opens a dialog. Load turns the file into a SaveFile through FileSaveLoad and passes its
 * fields as extras to the scoreboard activity. Delete removes the file and lists the folder again.
 */
package com.talvara.un0fun;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talvara.un0fun.custom.FileSaveLoad;
import com.talvara.un0fun.custom.MyAlertDialog;
import com.talvara.un0fun.custom.MyProgressDialog;
import com.talvara.un0fun.scoreboard.SaveFile;
import com.talvara.un0fun.utils.Utils;
import com.github.johnpersano.supertoasts.SuperToast;

import java.io.File;
import java.util.ArrayList;

public class LoadScoreboardActivity extends Activity
{
	private ListView listView;
	/**
	 * Shared by the Handler, the item click listener and the adapter. It is only replaced inside
	 * handleMessage.
	 */
	private ArrayList<File> loadedFiles;
	private LoadGameAdapter adapter;
	private MyProgressDialog progressDialog;
	/**
	 * Marker shown when there are no saves. new File("undefined").toString() returns "undefined",
	 * so checks compare against toString().
	 */
	private final String UNDEFINED = "undefined";
	private LayoutInflater inflater;

	public LoadScoreboardActivity()
	{
		// Created here so getCount returns 0 before the first listing arrives.
		loadedFiles = new ArrayList<File>();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.load_main);

		listView = findViewById(R.id.loadGameListView);
		adapter = new LoadGameAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
			{
				// Tapping the marker entry only shows a toast and opens no dialog.
				if (loadedFiles.get(position).toString().equals(UNDEFINED)) {
					SuperToast.createDarkSuperToast(LoadScoreboardActivity.this.getApplicationContext(),
							getResources().getString(R.string.load_screen_save_game_first), 2000,
							android.R.style.Animation_Translucent, Utils.CUSTOM_FONT, SuperToast.BACKGROUND_UNO, 18).show();
				} else {

					final MyAlertDialog loadDeleteAlertDialog = new MyAlertDialog(LoadScoreboardActivity.this);
					loadDeleteAlertDialog.setTitleOfAlertDialog(R.string.load_screen_choose_action);
					loadDeleteAlertDialog.setNegativeButton(R.string.load_screen_load, new View.OnClickListener() {
						@Override
						public void onClick(View v)
						{
							// FileSaveLoad.load takes a bare file name, so the last path segment
							// is kept. For example, "/x/files/a_b_c_d.bin" gives "a_b_c_d.bin".
							String[] pathParts = loadedFiles.get(position).toString().split("/");
							String fileName = pathParts[pathParts.length - 1];

							try {
								SaveFile savedFile = (SaveFile) FileSaveLoad.load(fileName,
										LoadScoreboardActivity.this.getApplicationContext());
								Log.d("savedFile", savedFile.toString());
								
								// These extra keys must match the ones the scoreboard activity
								// reads when it rebuilds a game.
								Intent intent = new Intent("com.talvara.un0fun.SCOREBOARD");
								intent.putExtra("START MODE", 2);
								intent.putExtra("NUMBER OF PLAYERS",
										savedFile.getNumberOfPlayers());
								intent.putExtra("NUMBER OF ACTIVE PLAYERS",
										savedFile.getNumberOfActivePlayers());
								intent.putExtra("PLAYING UP TO",
										savedFile.getPlayingUpToValue());
								intent.putStringArrayListExtra("PLAYER NAMES",
										savedFile.getPlayerNames());
								intent.putExtra("LIST OF PLAYERS",
										savedFile.getListOfPlayers());
								intent.putExtra("LIST OF ROUNDS",
										savedFile.getListOfRounds());
								intent.putExtra("INDEX DEALING CARDS",
										savedFile.getIndexDealingCards());
								intent.putExtra("DEALING_CARD_INDEXES",
										savedFile.getDealingCardIndexes());
								intent.putExtra("GAME ELAPSED TIME",
										savedFile.getGameElapsedTime());
								intent.putExtra("ROUND ELAPSED TIME",
										savedFile.getRoundElapsedTime());
								intent.putExtra("ROUND NUMBER",
										savedFile.getRoundNumber());
								intent.putExtra("OUT PLAYERS", savedFile.getOutPlayers());
								// spawn scoreboard with loaded game
								LoadScoreboardActivity.this.startActivity(intent);
								// Finishing means that back from the loaded scoreboard does not
								// return to this list.
								LoadScoreboardActivity.this.finish();
							} catch (Exception e) {
								e.printStackTrace();
								SuperToast.createDarkSuperToast(
										LoadScoreboardActivity.this.getApplicationContext(),
										getResources().getString(R.string.load_screen_load_error), 2000,
										android.R.style.Animation_Translucent, Utils.CUSTOM_FONT, SuperToast.BACKGROUND_UNO,
										18).show();
							}
							loadDeleteAlertDialog.cancel();
						}
					});

					loadDeleteAlertDialog.setPositiveButton(R.string.load_screen_delete, new View.OnClickListener() {
						@Override
						public void onClick(View v)
						{
							String[] pathParts = loadedFiles.get(position).toString().split("/");
							String fileName = pathParts[pathParts.length - 1];

							// The toast and the relisting happen only when delete() reports
							// success. A failed delete just closes the dialog.
							if (deleteSavedFile(fileName)) {
								SuperToast.createDarkSuperToast(LoadScoreboardActivity.this.getApplicationContext(),
										getResources().getString(R.string.load_screen_file_deleted), 2000,
										android.R.style.Animation_Translucent, Utils.CUSTOM_FONT, SuperToast.BACKGROUND_UNO,
										18).show();
								loadFiles();
							}

							loadDeleteAlertDialog.cancel();
						}
					});

					loadDeleteAlertDialog.show();

				}
			}
		});

		progressDialog = new MyProgressDialog(this, getString(R.string.load_screen_please_wait));
		// Not cancellable, so the list cannot be used until handleMessage closes the dialog.
		progressDialog.setCancelable(false);

		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Runs last because loadFiles shows progressDialog and the adapter relies on inflater.
		loadFiles();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		Utils.overrideFonts(this, findViewById(android.R.id.content));
	}

	private void loadFiles()
	{
		final ArrayList<File> found = new ArrayList<File>();
		final File dir = LoadScoreboardActivity.this.getApplicationContext().getFilesDir();
		// The directory is listed on the calling thread. listFiles can return null, which the
		// worker treats as no files.
		final File[] subFiles = dir.listFiles();

		progressDialog.show();

		// receives the result of the background file listing
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg)
			{
				// Clearing first means that a repeated load after a delete does not duplicate
				// entries.
				loadedFiles.clear();
				loadedFiles.addAll(found);
				switch (msg.what) {
					// 666 marks an empty directory. Any other code, such as 999, leaves just the
					// found files.
					case 666:
						loadedFiles.add(new File(UNDEFINED));
						break;
				}

				// update UI
				adapter.notifyDataSetChanged();
				progressDialog.cancel();
				super.handleMessage(msg);
			}
		};

		Thread loadFilesThread = new Thread(new Runnable() {
			@Override
			public void run()
			{
				Looper.prepare();

				if (subFiles != null) {
					for (File file : subFiles) {
						found.add(file);
					}
				}

				// The only result sent back is a code. The files themselves reach the Handler
				// through the shared found list.
				if (found.size() == 0) {
					handler.sendEmptyMessage(666);
				} else {
					handler.sendEmptyMessage(999);
				}
			}
		});
		loadFilesThread.start();
	}

	private boolean deleteSavedFile(String filename)
	{
		File dir = getFilesDir();
		File file = new File(dir, filename);
		// Returns false when the file could not be removed, and the caller uses that to skip the
		// success toast.
		return file.delete();
	}

	/**
	 * getItem and getItemId return fixed values. The click listener works by position against
	 * loadedFiles instead.
	 */
	private class LoadGameAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return loadedFiles.size();
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// A fresh row is inflated for every call, and convertView is not reused.
			LinearLayout item = (LinearLayout) inflater.inflate(R.layout.load_item, null);
			TextView itemName = item.findViewById(R.id.loadGameName);

			String filePath = loadedFiles.get(position).toString();

			if (filePath.equals(UNDEFINED)) {
				itemName.setText(R.string.load_screen_no_saved_games);
			} else {
				String[] pathParts = filePath.split("/");
				// The name must have at least four underscore-separated parts. For example,
				// "a_b_c_d.bin" becomes "a.b.c. - d".
				String[] nameParts = pathParts[pathParts.length - 1].replace(".bin", "").split("_");
				itemName.setText(nameParts[0] + "." + nameParts[1] + "." + nameParts[2] + ". - " + nameParts[3]);
			}

			Utils.overrideFonts(getApplicationContext(), item);

			return item;
		}
	}
}
