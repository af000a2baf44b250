/*
 * A Runnable, run on the UI thread, that shows the rating prompt with three buttons. "Later"
 * cancels the dialog and sets the in-memory ratingPostponed flag, which LevelCompleteScene checks
 * before asking again. "OK" and "Never" are handled by RateOkListener and RateNeverListener, which
 * read the stored preferences through this task's package-visible field.
 */
package com.FenvaDex.levelcomplete;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.FenvaDex.JungleBoyAdventureWorld.R;
import com.FenvaDex.core.GameResources;

final class RateDialogTask implements Runnable {
	private LevelCompleteScene scene;
	final SharedPreferences preferences;

	RateDialogTask(LevelCompleteScene levelcompletescene, SharedPreferences sharedpreferences) {
		super();
		scene = levelcompletescene;
		preferences = sharedpreferences;
	}

	@Override
	public void run() {
		// The scene's stored activity serves as the dialog's context, while the message text comes
		// from the GameResources activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(scene.activity);
		builder.setMessage(GameResources.getInstance().activity.getString(R.string.rate));
		builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialoginterface, int i) {
				dialoginterface.cancel();
				GameResources.getInstance().ratingPostponed = true;
			}
		});
		builder.setPositiveButton("OK", new RateOkListener(this));
		builder.setNeutralButton("Never", new RateNeverListener(this));
		builder.show();
	}
}
