/*
 * Gives grid items even gaps, with an optional full-width header in position 0. Each item's column
 * sets its left and right offsets so that every column gets the same total inset.
 */
package com.melvero.mca.go.common.widgets.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration 
{
	private int		spanCount;
	private int		spacing;
	/**
	 * Set this before layout; it shifts every item one position so the header is left out of the
	 * column math.
	 */
	public boolean	hasHeader;
 
 
	public GridSpacingDecoration(int spanCount, int spacing) 
	{
		this.hasHeader 	= false;
		this.spanCount 	= spanCount;
		this.spacing 	= spacing;
	}
 
 
	@Override
 	public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) 
	{
		int correctedPosition	= parent.getChildAdapterPosition(view);

		if (hasHeader)
		{
			if (correctedPosition == 0)
			{
				//the header gets a larger top spacing and no bottom spacing
				outRect.set(spacing, (int)(spacing * 1.5), spacing, 0);
				return;
			}
			else
				//exclude the header from the column calculation
				correctedPosition -= 1;
		}
		
		// Example: spanCount 3, spacing 30 gives left/right insets of 30/10, 20/20 and 10/30, so
		// each gap between columns adds up to 30.
		int column 		= correctedPosition % spanCount;
 
        outRect.left 	= spacing - column * spacing / spanCount;
        outRect.right 	= ( column + 1 ) * spacing / spanCount;
 
        // Only the first row gets a top inset; every row gets a bottom inset, so the rows are
        // spaced by the bottom insets.
        if (correctedPosition < spanCount) 
        {
            outRect.top = spacing;
        }
        outRect.bottom = spacing;
    }
}
