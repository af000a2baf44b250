/*
 * This is the "Never" choice of the rating prompt. It saves gameRated as true in the owning task's
 * preferences, so LevelCompleteScene stops offering the prompt.
 */
package com.FenvaDex.levelcomplete;

import android.content.DialogInterface;

final class RateNeverListener implements DialogInterface.OnClickListener {
	private RateDialogTask owner;

	RateNeverListener(RateDialogTask ratedialogtask) {
		owner = ratedialogtask;
	}

	@Override
	public void onClick(DialogInterface i, int j) {
		owner.preferences.edit().putBoolean("gameRated", true).commit();
	}
}
