/*
 * Builds the instrument row in a MultiType list, with the same grid the genre row uses.
 * onCreateViewHolder inflates item_recommend_item into a RecommendViewHolder, and bindInstrument
 * sets the title, hides the "more" link, and fills a three-column grid of GenreAdapter cells from
 * the InstrumentItem's list. The cells hold GenreBean values, which the click handler reads back
 * from the tapped view's tag. A tap opens TrackListActivity with 5 and the lower-cased title,
 * where the genre row passes 4 and the title unchanged.
 */
package com.free.mp3.music.download.lovemusic.downloader.home;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.free.mp3.music.download.lovemusic.downloader.R;
import com.free.mp3.music.download.lovemusic.downloader.home.adapter.GenreAdapter;

public class InstrumentBinder extends me.drakeet.multitype.ItemViewBinder {

    /**
     * Replaced on every bindInstrument call, so it refers to the adapter of the row bound last.
     */
    GenreAdapter instrumentAdapter;

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // Both casts need a holder built by onCreateViewHolder and an InstrumentItem.
        bindInstrument((RecommendViewHolder) holder, (InstrumentItem) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createInstrumentHolder(inflater, parent);
    }

    @NonNull
    protected RecommendViewHolder createInstrumentHolder(@NonNull LayoutInflater inflater,
                                                         @NonNull ViewGroup parent) {
        final View root = inflater.inflate(R.layout.item_recommend_item, parent, false);
        return new RecommendViewHolder(root);
    }

    protected void bindInstrument(@NonNull RecommendViewHolder holder, @NonNull InstrumentItem item) {
        holder.titleView.setText("Instrument:");
        holder.moreView.setVisibility(View.GONE);
        // Span count 3 with vertical orientation gives three instrument cells per row. The cast
        // that follows turns off change cross-fades in the nested list.
        holder.recyclerView.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), 3));
        ((SimpleItemAnimator) holder.recyclerView.getItemAnimator())
                .setSupportsChangeAnimations(false);
        instrumentAdapter = new GenreAdapter(holder.itemView.getContext(), item.list, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GenreItem.GenreBean genre = (GenreItem.GenreBean) v.getTag();
                // toLowerCase() follows the device's default locale. For example, "Guitar" is
                // passed as "guitar".
                TrackListActivity.start(v.getContext(), 5, genre.title.toLowerCase());
            }
        });
        holder.recyclerView.setAdapter(instrumentAdapter);
    }

    /**
     * Its view lookups match the holders in the other recommend-style binders, since each inflates
     * item_recommend_item.
     */
    static class RecommendViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView recyclerView;
        private TextView titleView;
        private TextView moreView;

        RecommendViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title_tv);
            moreView = itemView.findViewById(R.id.more_tv);
            recyclerView = itemView.findViewById(R.id.rv);
        }
    }


}
