/*
 * This is the "OK" choice of the rating prompt. It saves gameRated as true, so the prompt is not
 * shown again, and then opens the app's store page.
 */
package com.FenvaDex.levelcomplete;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.FenvaDex.core.GameResources;

final class RateOkListener implements DialogInterface.OnClickListener {
	private RateDialogTask owner;

	RateOkListener(RateDialogTask ratedialogtask) {
		owner = ratedialogtask;
	}

	@Override
	public void onClick(DialogInterface i, int j) {
		owner.preferences.edit().putBoolean("gameRated", true).commit();
		GameResources.getInstance().activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(new StringBuilder("market://details?id=")
				.append(GameResources.getInstance().activity.getPackageName()).toString())));
	}
}
