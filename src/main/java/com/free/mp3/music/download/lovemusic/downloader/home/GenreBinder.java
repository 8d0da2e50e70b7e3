/*
 * Builds the genre row in a MultiType list. onCreateViewHolder inflates item_recommend_item into a
 * GenreViewHolder, and onBindViewHolder casts its arguments and hands them to bindGenre. bindGenre
 * sets the title, hides the "more" link, and fills the nested list with a three-column grid of
 * GenreAdapter cells made from the GenreItem's list. Tapping a cell reads the GenreBean from the
 * tapped view's tag and opens TrackListActivity with 4 and the genre's title.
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

public class GenreBinder extends me.drakeet.multitype.ItemViewBinder {

    /**
     * Each bindGenre call replaces this field, so with several bound rows it holds only the
     * adapter of the row bound last.
     */
    GenreAdapter genreAdapter;

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // Both casts need a holder built by onCreateViewHolder and a GenreItem. Any other pairing throws
        // ClassCastException.
        bindGenre((GenreViewHolder) holder, (GenreItem) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createGenreHolder(inflater, parent);
    }

    @NonNull
    protected GenreViewHolder createGenreHolder(@NonNull LayoutInflater inflater,
                                                @NonNull ViewGroup parent) {
        final View root = inflater.inflate(R.layout.item_recommend_item, parent, false);
        return new GenreViewHolder(root);
    }

    protected void bindGenre(@NonNull GenreViewHolder holder, @NonNull GenreItem item) {
        holder.titleView.setText("Genre:");
        holder.moreView.setVisibility(View.GONE);
        // Span count 3 with the default vertical orientation puts three genre cells in each row.
        // Each bind sets a new manager, including rebinds of a recycled holder. The cast that
        // follows disables change animations, so cells are not cross-faded when their items
        // change.
        holder.recyclerView.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), 3));
        ((SimpleItemAnimator) holder.recyclerView.getItemAnimator())
                .setSupportsChangeAnimations(false);
        genreAdapter = new GenreAdapter(holder.itemView.getContext(), item.list, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GenreItem.GenreBean genre = (GenreItem.GenreBean) v.getTag();
                // If the tag is null, genre.title throws NullPointerException. If the tag is some
                // other type, the cast throws ClassCastException.
                TrackListActivity.start(v.getContext(), 4, genre.title);
            }
        });
        holder.recyclerView.setAdapter(genreAdapter);
    }

    /**
     * The three views are looked up once, when the holder is built, so each bind reuses them
     * without searching the tree.
     */
    static class GenreViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView recyclerView;
        private TextView titleView;
        private TextView moreView;

        GenreViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title_tv);
            moreView = itemView.findViewById(R.id.more_tv);
            recyclerView = itemView.findViewById(R.id.rv);
        }
    }

}
