/*
 * Touch listener that turns a short, nearly still press into a click: it records time and position
 * on down, then calls clickListener on up when less than 1000 ms have passed and the finger moved
 * less than 10 dp.
 */
package com.a.ads;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public final class TapListener implements View.OnTouchListener {

	private long downTime;
	private float downX;
	private float downY;
	private View.OnClickListener clickListener;
	private Context context;

	public TapListener( Context context, final View.OnClickListener clickListener ) {
		this.context = context;
		this.clickListener = clickListener;

	}


	@Override
	public boolean onTouch(View view, MotionEvent event) {
	
		switch (event.getAction()) {
		
			case MotionEvent.ACTION_DOWN: {
				downTime = System.currentTimeMillis();
				downX = event.getX();
				downY = event.getY();
				/*
				 * Return true to indicate, that this might be the start of a valid gesture
				 */
				return true;
			}
			case MotionEvent.ACTION_UP: {
				
				long delay = System.currentTimeMillis() - downTime;
				if (delay < 1000) {
					float upX = event.getX();
					float upY = event.getY();

					float distance = (float)Math.sqrt((downX-upX)*(downX-upX) + (downY-upY)*(downY-upY));
					// Dividing the pixel distance by density gives dp: a 25 px move is 8.3 dp at
					// density 3.0 and counts as a click, but 16.7 dp at density 1.5 and does not.
					float denity = context.getResources().getDisplayMetrics().density;
					// a short press that barely moved counts as a click
					if (distance/denity < 10) {
						clickListener.onClick(view);
					}				
				}
				break;
			}
		}
		// Every action is consumed, including moves and cancels, so the view never passes touches
		// on.
		return true;
	}

}
