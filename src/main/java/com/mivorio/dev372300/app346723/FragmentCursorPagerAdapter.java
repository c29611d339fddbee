package com.mivorio.dev372300.app346723;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * One page per cursor row; subclasses build the page from the row the cursor is moved to.
 */
public abstract class FragmentCursorPagerAdapter extends FragmentStatePagerAdapter {
	protected final Cursor cursor;

	public FragmentCursorPagerAdapter(Context context, FragmentManager fm, Cursor cursor) {
		super(fm);
		this.cursor = cursor;
	}

	public abstract Fragment getItem(Cursor cursor);

	@Override
	public final Fragment getItem(int position) {
		cursor.moveToPosition(position);
		return getItem(cursor);
	}

	@Override
	public final int getCount() {
		return (cursor != null) ? cursor.getCount() : 0;
	}
}
