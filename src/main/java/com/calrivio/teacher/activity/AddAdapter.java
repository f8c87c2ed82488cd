/*
 * Feeds a RecyclerView with tiles. Each tile is inflated from item_add and gets the label and the
 * icon resource at the same index of the two lists. Clicks and long clicks on a tile go to the
 * single listener set through setOnItemClickLitener, with the tile's view and its position at the
 * time of the event.
 */
package com.calrivio.teacher.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrivio.teacher.R;

import java.util.List;

/**
 * Grid of icon-and-label tiles over the caller's two lists, which line up by index. The label
 * goes in R.id.id_num.
 */
public class AddAdapter extends RecyclerView.Adapter<AddAdapter.MyViewHolder> {

	public interface OnItemClickLitener {
		void onItemClick(View view, int position);

		void onItemLongClick(View view, int position);
	}

	private final LayoutInflater inflater;
	private final List<String> labels;
	private final List<Integer> icons;
	private OnItemClickLitener listener;

	/**
	 * Keeps the caller's own lists, so later changes to them show once the adapter is notified.
	 * The count comes from labels alone, so icons must hold at least as many entries.
	 */
	public AddAdapter(Context context, List<String> labels, List<Integer> icons) {
		inflater = LayoutInflater.from(context);
		this.labels = labels;
		this.icons = icons;
	}

	public void setOnItemClickLitener(OnItemClickLitener listener) {
		this.listener = listener;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new MyViewHolder(inflater.inflate(R.layout.item_add, parent, false));
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, int position) {
		holder.tv.setText(labels.get(position));
		holder.iv.setImageResource(icons.get(position));
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					// Reads the position when the click happens rather than the one bound earlier,
					// so it is still right after items have moved.
					listener.onItemClick(holder.itemView, holder.getLayoutPosition());
				}
			}
		});
		holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// With no listener set, clicks and long presses do nothing.
				if (listener != null) {
					listener.onItemLongClick(holder.itemView, holder.getLayoutPosition());
				}
				// Returns false, so the long press is not reported to the view as handled.
				return false;
			}
		});
	}

	@Override
	public int getItemCount() {
		return labels.size();
	}

	static class MyViewHolder extends RecyclerView.ViewHolder {
		TextView tv;
		ImageView iv;

		MyViewHolder(View view) {
			super(view);
			tv = (TextView) view.findViewById(R.id.id_num);
			iv = (ImageView) view.findViewById(R.id.id_icon);
		}
	}
}
