/*
 * Grows a view from 100% to 110% about its centre over 2000 ms, and fillAfter keeps it at the
 * larger size once the animation ends.
 */
package com.calrivio.teacher.aim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * The splash screen's slow zoom about the view's centre.
 */
public class ScaleAnim {

	public static void scale(View view) {
		ScaleAnimation anim = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(2000);
		anim.setFillAfter(true);
		view.startAnimation(anim);
	}
}
