/*
 * Puts a header above the rows and moves it in and out of view through its top padding.
 * -headerHeight hides it, a positive value shows it during a pull, and 0 holds it open while a
 * refresh runs. onTouchEvent drives the pull and calls onRefresh on release. onScrollStateChanged
 * calls onLoadMore when scrolling stops on the last row. The owner must call onRefreshComplete
 * after each load to close the header.
 */
package com.calrivio.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView that refreshes when pulled down at the top and loads more when scrolled to its last
 * row. The pull shows a header, which stays until onRefreshComplete.
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

	public interface onRefreshListener {
		void onRefresh();

		void onLoadMore();
	}

	private onRefreshListener listener;
	private LinearLayout header;
	private TextView headerText;
	private int headerHeight;
	/**
	 * -1 means no pull is under way.
	 */
	private float startY = -1;

	public RefreshListView(Context context) {
		super(context);
		init(context);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		int pad = (int) (15 * context.getResources().getDisplayMetrics().density);
		headerText = new TextView(context);
		headerText.setGravity(Gravity.CENTER);
		headerText.setPadding(0, pad, 0, pad);
		header = new LinearLayout(context);
		header.setGravity(Gravity.CENTER);
		header.addView(headerText, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		setHeader(0, "下拉刷新");
		// Measured before any layout, so the height is known in time to hide the header.
		header.measure(0, 0);
		headerHeight = header.getMeasuredHeight();
		setHeader(-headerHeight, "下拉刷新");
		// The header cannot be selected as a row.
		addHeaderView(header, null, false);
		setOnScrollListener(this);
	}

	public void setOnRefreshListener(onRefreshListener listener) {
		this.listener = listener;
	}

	/** Hides the header again once the data asked for has arrived. */
	public void onRefreshComplete() {
		setHeader(-headerHeight, "下拉刷新");
	}

	private void setHeader(int top, String text) {
		header.setPadding(0, top, 0, 0);
		headerText.setText(text);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// When the down event went elsewhere, the first move starts the pull instead.
			if (startY == -1) {
				startY = ev.getY();
			}
			// The header follows at half the finger's travel. Example: with headerHeight 60, a
			// 200-pixel drag gives pull 100, padding 40 and the text 松开刷新. The header moves only
			// while the list is at its top.
			int pull = (int) (ev.getY() - startY) / 2;
			if (getFirstVisiblePosition() == 0 && pull > 0) {
				setHeader(pull - headerHeight, pull > headerHeight ? "松开刷新" : "下拉刷新");
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			startY = -1;
			// Positive padding means the header was pulled past its full height, which starts a
			// refresh. A partial pull is pushed back out of view. Padding 0 means a refresh is
			// still running, and it is left as it is.
			if (header.getPaddingTop() > 0) {
				setHeader(0, "正在刷新...");
				if (listener != null) {
					listener.onRefresh();
				}
			} else if (header.getPaddingTop() != 0) {
				onRefreshComplete();
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Not while a pull's refresh is under way: its release also ends a scroll at the last row.
		if (scrollState == SCROLL_STATE_IDLE && listener != null && header.getPaddingTop() < 0
				&& getCount() > getHeaderViewsCount()
				&& getLastVisiblePosition() == getCount() - 1) {
			listener.onLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
