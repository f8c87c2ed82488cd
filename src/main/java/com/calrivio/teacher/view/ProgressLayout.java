/*
 * Swaps its children for a centred spinner and back. showProgress adds the spinner once, then
 * hides each visible child and records it. showContent hides the spinner and shows only the
 * recorded children.
 */
package com.calrivio.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps content in XML. showProgress hides the content behind a centred spinner, and showContent
 * brings back what showProgress hid.
 */
public class ProgressLayout extends RelativeLayout {
	private ProgressBar spinner;
	/**
	 * Only children that were visible are stored here, so a child that was already gone stays gone
	 * after showContent.
	 */
	private final List<View> hidden = new ArrayList<View>();

	public ProgressLayout(Context context) {
		super(context);
	}

	public ProgressLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void showProgress() {
		if (spinner == null) {
			spinner = new ProgressBar(getContext());
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(CENTER_IN_PARENT);
			addView(spinner, params);
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Children hidden by an earlier call are already GONE, so they are not recorded twice.
			if (child != spinner && child.getVisibility() == VISIBLE) {
				child.setVisibility(GONE);
				hidden.add(child);
			}
		}
		spinner.setVisibility(VISIBLE);
	}

	public void showContent() {
		if (spinner != null) {
			spinner.setVisibility(GONE);
		}
		for (View child : hidden) {
			child.setVisibility(VISIBLE);
		}
		hidden.clear();
	}
}
