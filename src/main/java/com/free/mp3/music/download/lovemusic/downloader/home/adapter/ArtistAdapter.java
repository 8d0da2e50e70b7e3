/*
 * Shows a list of artists as rows, each with a round image and the artist's name. The recycler
 * view sizes the list with getItemCount, onCreateViewHolder inflates an item_artist row whose
 * holder binds its views, and onBindViewHolder fills that row for one position. Each row carries
 * its ArtistBean as the view tag, so the one click listener shared by all rows reads the artist
 * from the view it receives.
 */
package com.free.mp3.music.download.lovemusic.downloader.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import base.util.ImageUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.free.mp3.music.download.lovemusic.downloader.R;
import com.free.mp3.music.download.lovemusic.downloader.model.jamendo.ArtistBean;

import java.util.ArrayList;

public class ArtistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<ArtistBean> artists = new ArrayList<>();
    private View.OnClickListener itemClickListener;

    public ArtistAdapter(Context context, ArrayList<ArtistBean> datas, View.OnClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
        // The caller's list is kept itself, not copied, so it replaces the empty initial list and
        // later changes to it show on the next count and bind.
        artists = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_artist, parent, false);
        return new VideoSmallHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoSmallHolder videoSmallHolder = (VideoSmallHolder) holder;
        ArtistBean artist = artists.get(position);
        // A null or empty URL shows the default image in place of loading one.
        if (!TextUtils.isEmpty(artist.image)) {
            ImageUtil.loadCircleImage(videoSmallHolder.imageIv, artist.image);
        } else {
            videoSmallHolder.imageIv.setImageResource(R.drawable.icon_default_music);
        }
        videoSmallHolder.titleTv.setText(artist.name);

        // The tag is the bean, not the position, so a click listener must cast the tag to
        // ArtistBean.
        videoSmallHolder.itemView.setTag(artist);
        if (itemClickListener != null) {
            videoSmallHolder.itemView.setOnClickListener(itemClickListener);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is created or bound.
        return artists == null ? 0 : artists.size();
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
