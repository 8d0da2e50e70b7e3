/*
 * Builds the top-listened row in the same way as the top-downloads row. onCreateViewHolder
 * inflates item_recommend_item into a RecommendViewHolder, and bindTopListen fills it from a
 * TopListenItem. The "more" link opens TrackListActivity with 1 and "listens_week". The nested
 * list is a single horizontal row of HomeTrackAdapter cells, and tapping a cell starts
 * PlayerActivity with the whole list and the index held in the cell's tag.
 */
package com.free.mp3.music.download.lovemusic.downloader.home;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.free.mp3.music.download.lovemusic.downloader.PlayerActivity;
import com.free.mp3.music.download.lovemusic.downloader.R;
import com.free.mp3.music.download.lovemusic.downloader.home.adapter.HomeTrackAdapter;

public class TopListenBinder extends me.drakeet.multitype.ItemViewBinder {

    /**
     * Reassigned on each bind, so it tracks only the adapter of the row bound last.
     */
    HomeTrackAdapter trackAdapter;

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // Both casts need a holder built by onCreateViewHolder and a TopListenItem.
        bindTopListen((RecommendViewHolder) holder, (TopListenItem) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createTopListenHolder(inflater, parent);
    }

    @NonNull
    protected RecommendViewHolder createTopListenHolder(@NonNull LayoutInflater inflater,
                                                           @NonNull ViewGroup parent) {
        final View root = inflater.inflate(R.layout.item_recommend_item, parent, false);
        return new RecommendViewHolder(root);
    }

    protected void bindTopListen(@NonNull RecommendViewHolder holder,
                                   @NonNull final TopListenItem item) {
        holder.titleView.setText("Top Listened:");
        holder.moreView.setTag(item);
        holder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arguments are fixed, so every top-listened row opens the same track list
                // whatever item it is bound to.
                TrackListActivity.start(v.getContext(), 1, "listens_week");
            }
        });
        // One span in HORIZONTAL orientation lays the tracks out as a single sideways-scrolling
        // row. The cast that follows disables change animations.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(holder.itemView.getContext(), 1);
        gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.recyclerView.setLayoutManager(gridLayoutManager);
        ((SimpleItemAnimator) holder.recyclerView.getItemAnimator())
                .setSupportsChangeAnimations(false);
        trackAdapter = new HomeTrackAdapter(holder.itemView.getContext(), item.list, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unboxing the tag needs an Integer. A null tag throws NullPointerException, and
                // any other type throws ClassCastException.
                int position= (int) v.getTag();
                // Because item is final, the list passed here is the one bound in this call, and
                // the position indexes into it.
                PlayerActivity.startWithList(v.getContext(), item.list,position);
            }
        });
        holder.recyclerView.setAdapter(trackAdapter);
    }

    /**
     * Caches the three child views at creation so that each bind avoids findViewById lookups.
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
