/*
 * Shows a list of genres as rows with a local image resource and a title, inflating the
 * item_common layout. The recycler view sizes the list with getItemCount, creates holders whose
 * views ButterKnife binds, and fills each row in onBindViewHolder. Each row's tag is its
 * GenreBean, which the single click listener passed in reads to tell which genre was tapped.
 */
package com.free.mp3.music.download.lovemusic.downloader.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.free.mp3.music.download.lovemusic.downloader.R;
import com.free.mp3.music.download.lovemusic.downloader.home.GenreItem;

import java.util.ArrayList;

public class GenreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<GenreItem.GenreBean> genres = new ArrayList<>();
    private View.OnClickListener itemClickListener;

    public GenreAdapter(Context context, ArrayList<GenreItem.GenreBean> datas, View.OnClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
        // The caller's list is kept as is, so changes to it show on the next count and bind.
        genres = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common, parent, false);
        return new VideoSmallHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoSmallHolder videoSmallHolder = (VideoSmallHolder) holder;
        GenreItem.GenreBean bean = genres.get(position);
        // Only positive resource ids are set; for zero or below the view keeps whatever image it
        // already shows.
        if (bean.resource > 0) {
            videoSmallHolder.imageIv.setImageResource(bean.resource);
        }
        videoSmallHolder.titleTv.setText(bean.title);

        // Setting the bean as the tag lets the listener use the genre without this adapter's list
        // or a position.
        videoSmallHolder.itemView.setTag(bean);
        if (itemClickListener != null) {
            videoSmallHolder.itemView.setOnClickListener(itemClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return genres == null ? 0 : genres.size();
    }

    public class VideoSmallHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.image_iv)
        ImageView imageIv;

        public VideoSmallHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
