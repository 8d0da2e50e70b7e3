/*
 * Builds the popular-artists card on the home list: a title, a "more" link and a nested
 * three-column grid of artists. The public callbacks onCreateViewHolder and onBindViewHolder only
 * pass through to the protected inflateViewHolder and bindViewHolder, so a subclass can override
 * either step. Tapping "more" opens ArtistListActivity. Tapping an artist cell opens
 * ArtistDetailActivity with the ArtistBean read from that cell's tag. Every bind builds a fresh
 * ArtistAdapter, so the artistAdapter field refers to the one made by the latest bind.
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
import com.free.mp3.music.download.lovemusic.downloader.home.adapter.ArtistAdapter;
import com.free.mp3.music.download.lovemusic.downloader.model.jamendo.ArtistBean;

import me.drakeet.multitype.ItemViewBinder;

public class ArtistViewBinder extends ItemViewBinder<ArtistItem, ArtistViewBinder.ArtistViewHolder> {

    /**
     * Reassigned on every bind, so with more than one bound card only the newest adapter is held
     * here.
     */
    ArtistAdapter artistAdapter;

    @NonNull
    @Override
    protected ArtistViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull ArtistViewHolder holder, @NonNull ArtistItem content) {
        bindViewHolder(holder, content);
    }

    @NonNull
    protected ArtistViewHolder inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_recommend_item, parent, false);
        return new ArtistViewHolder(root);
    }

    protected void bindViewHolder(@NonNull ArtistViewHolder holder, @NonNull final ArtistItem item) {
        holder.titleView.setText("Popular Artist:");
        holder.moreView.setTag(item);
        holder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArtistListActivity.start(v.getContext());
            }
        });
        // The layout manager is replaced on every bind. Three columns fit the six artists that
        // HomeFragment requests into two rows of three.
        holder.artistsView.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), 3));
        ((SimpleItemAnimator) holder.artistsView.getItemAnimator()).setSupportsChangeAnimations(false);
        artistAdapter = new ArtistAdapter(holder.itemView.getContext(), item.list, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expects the clicked cell's tag to be an ArtistBean; any other tag makes this
                // cast throw ClassCastException.
                ArtistBean artist = (ArtistBean) v.getTag();
                ArtistDetailActivity.start(v.getContext(), artist);
            }
        });
        holder.artistsView.setAdapter(artistAdapter);
    }

    static class ArtistViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;
        private final TextView moreView;
        private final RecyclerView artistsView;

        ArtistViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title_tv);
            moreView = itemView.findViewById(R.id.more_tv);
            artistsView = itemView.findViewById(R.id.rv);
        }
    }
}
