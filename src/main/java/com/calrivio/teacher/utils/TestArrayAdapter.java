package com.calrivio.teacher.utils;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The spinners' adapter: one line of text per string.
 */
public class TestArrayAdapter extends ArrayAdapter<String> {

	public TestArrayAdapter(Context context, List<String> items) {
		super(context, android.R.layout.simple_spinner_item, items);
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}
}
