/*
 * Leaves a gap to the right of and below every child and paints the theme's listDivider into those
 * gaps, which draws lines between the cells of a grid.
 */
package com.calrivio.teacher.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the theme's list divider along the right and bottom edge of every cell of a grid.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
	private final Drawable divider;

	public DividerGridItemDecoration(Context context) {
		TypedArray a = context.obtainStyledAttributes(new int[] { android.R.attr.listDivider });
		divider = a.getDrawable(0);
		a.recycle();
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		// A size of 0 or less is raised to 1, so a drawable with no intrinsic size still draws a
		// line.
		int width = Math.max(divider.getIntrinsicWidth(), 1);
		int height = Math.max(divider.getIntrinsicHeight(), 1);
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			int left = child.getLeft() - params.leftMargin;
			int right = child.getRight() + params.rightMargin;
			int top = child.getTop() - params.topMargin;
			int bottom = child.getBottom() + params.bottomMargin;
			// Example with no margins and a 2-pixel divider: a child spanning 0..100 by 0..50 gets
			// a bottom strip (0, 50, 102, 52), which runs past its right edge to fill the corner,
			// and a right strip (100, 0, 102, 50).
			divider.setBounds(left, bottom, right + width, bottom + height);
			divider.draw(c);
			divider.setBounds(right, top, right + width, bottom);
			divider.draw(c);
		}
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// Uses the same sizes as onDraw, so the reserved space matches the painted strips.
		outRect.set(0, 0, Math.max(divider.getIntrinsicWidth(), 1), Math.max(divider.getIntrinsicHeight(), 1));
	}
}
