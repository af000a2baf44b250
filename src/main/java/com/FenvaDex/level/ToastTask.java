/*
 * Runnable that shows a long toast with a fixed message on the store's activity; callers post it
 * with runOnUiThread.
 */
package com.FenvaDex.level;

import android.widget.Toast;

final class ToastTask implements Runnable{

	private String message;
	private DialogScene store;
	
	/**
	 * Constructor of Toast task
	 * @param store
	 * @param message
	 */
	ToastTask(DialogScene store, String message){
		this.store = store;
		this.message = message;
	}
	
	@Override
	public void run() {
		Toast.makeText(this.store.gameContext.activity, this.message ,Toast.LENGTH_LONG ).show();
		
	}
	
}
