/*
 * Builds the top-downloads row. onCreateViewHolder inflates item_recommend_item into a
 * RecommendViewHolder, and bindTopDownload fills it from a TopDownloadItem. The row gets a title,
 * a "more" link that opens TrackListActivity, and a nested list shown as one horizontally
 * scrolling row of HomeTrackAdapter cells over the item's track list. Tapping a cell reads the
 * cell's position from its tag and starts PlayerActivity with the full list and that index.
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

public class TopDownloadBinder extends me.drakeet.multitype.ItemViewBinder {

    /**
     * Each bind overwrites this field, so it holds only the adapter created most recently.
     */
    HomeTrackAdapter trackAdapter;

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // Both casts need a holder built by onCreateViewHolder and a TopDownloadItem.
        bindTopDownload((RecommendViewHolder) holder, (TopDownloadItem) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createTopDownloadHolder(inflater, parent);
    }

    @NonNull
    protected RecommendViewHolder createTopDownloadHolder(@NonNull LayoutInflater inflater,
                                                           @NonNull ViewGroup parent) {
        final View root = inflater.inflate(R.layout.item_recommend_item, parent, false);
        return new RecommendViewHolder(root);
    }

    protected void bindTopDownload(@NonNull RecommendViewHolder holder,
                                    @NonNull final TopDownloadItem item) {
        holder.titleView.setText("Top Downloaded:");
        // The item is stored as the tag, but the click handler never reads it. It always opens
        // list 0 (Top Downloaded) with "downloads_week".
        holder.moreView.setTag(item);
        // A new listener is set on every bind and replaces the one from any earlier bind of this
        // recycled holder.
        holder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackListActivity.start(v.getContext(), 0, "downloads_week");
            }
        });
        // Span count 1 with HORIZONTAL orientation gives a single row of cells that scrolls
        // sideways, one cell per column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(holder.itemView.getContext(), 1);
        gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.recyclerView.setLayoutManager(gridLayoutManager);
        ((SimpleItemAnimator) holder.recyclerView.getItemAnimator())
                .setSupportsChangeAnimations(false);
        trackAdapter = new HomeTrackAdapter(holder.itemView.getContext(), item.list, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag must be a boxed Integer, which the (int) cast unboxes. A null tag throws
                // NullPointerException, and any other type throws ClassCastException.
                int position= (int) v.getTag();
                // item is final, so the listener plays from the list captured in this bind. The
                // position read from the tag indexes that same list.
                PlayerActivity.startWithList(v.getContext(), item.list,position);
            }
        });
        holder.recyclerView.setAdapter(trackAdapter);
    }

    /**
     * Finds the title, "more" link and nested list once, so bindTopDownload only sets their
     * content.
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
