package com.dorsalia.videomakerreverse.medialibraryvideo;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
	private int space;

	public SpacesItemDecoration(int space) {
		this.space = space;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
			RecyclerView.State state) {
		outRect.left = space;
		outRect.right = space;
		// With left and right also set, neighbouring items are 2×space apart horizontally, and
		// this doubled bottom gives the same 2×space vertically.
		outRect.bottom = space + space;

		// Add top margin only for the first two items to avoid double space between items
		if (parent.getChildLayoutPosition(view) == 0) {
			outRect.top = space;
		} else if (parent.getChildLayoutPosition(view) == 1) {
			outRect.top = space;
		} else {
			outRect.top = 0;
		}
	}
}
