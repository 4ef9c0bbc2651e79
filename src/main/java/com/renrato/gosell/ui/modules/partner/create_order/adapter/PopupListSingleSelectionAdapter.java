/*
 * Supplies the rows of a single-choice popup list of strings, each with a title and a checked or
 * unchecked icon. It keeps its own copy of the strings, which reloadData refreshes together with
 * ArrayAdapter's list. Callers mark the chosen row with setSelectedPosition and must then redraw
 * the list, since the setter does not notify.
 */
package com.renrato.gosell.ui.modules.partner.create_order.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrato.gosell.R;

import java.util.ArrayList;
import java.util.List;

public class PopupListSingleSelectionAdapter extends ArrayAdapter<String> {
	/**
	 * -1 means no row is selected, so every row shows the unchecked icon.
	 */
	private int selectedPosition = -1;
	/**
	 * getView reads titles from this copy, so it must keep the same length and order as
	 * ArrayAdapter's list, which reloadData maintains.
	 */
	private ArrayList<String> items = new ArrayList<String>();
	private LayoutInflater layoutInflater;
	private int layout;
	private boolean showLineDivider = false;
	private Integer colorPrimaryConfig;
	
	public PopupListSingleSelectionAdapter(Context context, int resource, List<String> objects) {
		super(context, resource, objects);
		items.addAll(objects);
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = resource;
	}

	public PopupListSingleSelectionAdapter(Context context, int resource, List<String> objects, int colorPrimaryConfig) {
		super(context, resource, objects);
		items.addAll(objects);
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = resource;
		this.colorPrimaryConfig = colorPrimaryConfig;
	}

	public void reloadData(ArrayList<String> items) {
		super.clear();
		super.addAll(items);
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PopupListSingleSelectionViewHolder viewHolder;
		
		// A row is inflated only when there is no view to reuse, and its holder is kept in the tag
		// so reused rows skip the id lookups.
		if (convertView == null) {
			convertView = layoutInflater.inflate(layout, null);
			
			viewHolder = new PopupListSingleSelectionViewHolder();
			viewHolder.ivChecked = (ImageView) convertView.findViewById(R.id.ivChecked);
			// The tint is set once when the row is created and stays on the icon when the row is
			// reused.
			if (colorPrimaryConfig != null) {
				viewHolder.ivChecked.setImageTintList(ColorStateList.valueOf(colorPrimaryConfig));
			}
			viewHolder.ivUnChecked = (ImageView) convertView.findViewById(R.id.ivUnChecked);
			viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PopupListSingleSelectionViewHolder) convertView.getTag();
		}
		
		if (selectedPosition == position) {
			if (viewHolder.ivChecked != null)
				viewHolder.ivChecked.setVisibility(View.VISIBLE);
			
			if (viewHolder.ivUnChecked != null)
				viewHolder.ivUnChecked.setVisibility(View.INVISIBLE);
		} else {
			if (viewHolder.ivChecked != null)
				viewHolder.ivChecked.setVisibility(View.INVISIBLE);
			
			if (viewHolder.ivUnChecked != null)
				viewHolder.ivUnChecked.setVisibility(View.VISIBLE);
		}
		
		if (position >= 0 && viewHolder.tvTitle != null)
			viewHolder.tvTitle.setText(items.get(position));
		
		// With dividers off, their visibility is left untouched; with them on, only the last row
		// hides its divider.
		if (showLineDivider) {
			if (position < items.size() - 1) {
				if (viewHolder.vLineDivider != null)
					viewHolder.vLineDivider.setVisibility(View.VISIBLE);
			} else {
				if (viewHolder.vLineDivider != null)
					viewHolder.vLineDivider.setVisibility(View.GONE);
			}
		}
		
		return convertView;
	}
	
	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}

	public void setShowLineDivider(boolean showLineDivider) {
		this.showLineDivider = showLineDivider;
	}
	
	class PopupListSingleSelectionViewHolder {
		ImageView ivChecked;
		ImageView ivUnChecked;
		TextView tvTitle;
		View vLineDivider;
	}
}
