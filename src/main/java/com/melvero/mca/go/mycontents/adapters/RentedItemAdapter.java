/*
 * Shows the user's rentals in a RecyclerView. setItems copies the rentals into items, keeps the
 * resume map and redraws every row. onBindViewHolder then fills each row with title, rental date,
 * cover and a resume bar. Each cover view is sized once, when its holder is created, to the width
 * and height given at construction, and the same size is passed to the cover load. A row click
 * goes to itemClickListener with the row's current position and the item's id, and with a null
 * AdapterView.
 */
package com.melvero.mca.go.mycontents.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.melvero.mca.go.common.widgets.layouts.MovieCoverLayout;
import com.melvero.mca.go.common.widgets.layouts.ResumeLayout;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;
import com.melvero.mca.gvpclient.model.ResumeData;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.interfaces.RentedItem;

import gt.movistar.go.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List of the user's rentals: cover, title, rental date and where the user left each one.
 */
public final class RentedItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Public, and setItems replaces its contents in place, so any outside reference to this list
     * sees the new rentals.
     */
    public final List<RentedItem> items = new ArrayList<RentedItem>();
    /** Resume positions by item id; null when unknown. */
    private LongSparseArray<ResumeData> resumeData;
    public AdapterView.OnItemClickListener itemClickListener;
    private final LayoutInflater inflater;
    private final int coverWidth;
    private final int coverHeight;

    public RentedItemAdapter(Context context, int coverWidth, int coverHeight) {
        this.inflater = LayoutInflater.from(context);
        this.coverWidth = coverWidth;
        this.coverHeight = coverHeight;
    }

    /**
     * The rental elements are copied, but the resume map is kept by reference. A null map gives
     * every row a resume position of 0.
     */
    public final void setItems(List<? extends RentedItem> rentals, LongSparseArray<ResumeData> resume) {
        items.clear();
        items.addAll(rentals);
        resumeData = resume;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_mytv_rented, parent, false);
        // Sizing happens here rather than on each bind, so a recycled holder keeps the cover size
        // it was created with.
        ViewGroup.LayoutParams coverParams = view.findViewById(R.id.cover_image_mytv_rented).getLayoutParams();
        coverParams.width = coverWidth;
        coverParams.height = coverHeight;
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final RentedItem item = items.get(position);
        View view = holder.itemView;
        ((DecoratorTextView) view.findViewById(R.id.text_title_mytv_rented)).setTitleText(item);
        ((DecoratorTextView) view.findViewById(R.id.text_rented_mytv_rented)).setRentedAt(item, false);
        MovieCoverLayout cover = (MovieCoverLayout) view.findViewById(R.id.cover_image_mytv_rented);
        // The holder may have shown another rental before, so its cover is cleared before the new
        // one is loaded.
        cover.clear();
        cover.loadCover(item, coverWidth, coverHeight, null);
        // A missing map or a missing entry for the id gives 0. Otherwise resume.time is cast to
        // int for the resume bar.
        ResumeData resume = resumeData != null ? resumeData.get(item.getId()) : null;
        ((ResumeLayout) view.findViewById(R.id.widget_resume)).setResume((SimpleItem) item, resume != null ? (int) resume.time : 0);
        // A new listener is made on each bind and captures this row's item. The position is read
        // when the click happens, so it follows any moves made since binding.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(null, v, holder.getAdapterPosition(), item.getId());
            }
        });
    }
}
