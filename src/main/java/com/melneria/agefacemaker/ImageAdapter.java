/*
 * Adapts an array to a grid or gallery: the count is the array length, and getView fills a new or
 * recycled ImageView from the item at that position through setImage.
 */
package com.melneria.agefacemaker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Base of the grids and galleries: one image a cell, made from the item at the same position. The
 * screens index their own arrays with the tapped position, so the orders must match. An item is a
 * drawable id unless setImage is overridden.
 */
class ImageAdapter<T> extends BaseAdapter {

	private Context context;
	private T[] items;

	ImageAdapter(Context context, T[] items) {
		this.context = context;
		this.items = items;
	}

	public int getCount() {
		return items.length;
	}

	/**
	 * This returns the position rather than the item, as getItemId does, so click handlers get an
	 * index into their own arrays.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A view is created only when there is nothing to recycle, and a recycled cell gets its
		// image replaced.
		ImageView imageView = convertView == null ? new ImageView(context) : (ImageView) convertView;
		setImage(imageView, items[position]);
		return imageView;
	}

	protected void setImage(ImageView imageView, T item) {
		// The cast works only for Integer items, so an adapter over other types, such as
		// CreationsAdapter with String paths, must override this.
		imageView.setImageResource((Integer) item);
	}
}
