package com.melvero.mca.go.common.widgets.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts the given spacing after every item of a horizontal list but the last.
 */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration
{
	private final int spacing;

	public SpacingItemDecoration(int spacing)
	{
		this.spacing = spacing;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
	{
		int position = parent.getChildAdapterPosition(view);
		int count = parent.getAdapter() != null ? parent.getAdapter().getItemCount() : 0;
		outRect.right = position < count - 1 ? spacing : 0;
	}
}
