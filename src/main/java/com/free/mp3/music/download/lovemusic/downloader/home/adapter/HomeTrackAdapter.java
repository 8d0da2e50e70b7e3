/*
 * Shows a list of music tracks as rows with a cover image, a title and an optional duration. The
 * recycler view sizes the list from getItemCount, inflates item_home_track rows whose views the
 * holder binds through ButterKnife, and fills each row for its position in onBindViewHolder.
 * Unlike the artist and genre lists, a row's tag is its position, so the click listener looks the
 * track up in the list it gave this adapter.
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
import com.free.mp3.music.download.lovemusic.downloader.model.MusicBean;

import java.util.ArrayList;

public class HomeTrackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<MusicBean> tracks = new ArrayList<>();
    private View.OnClickListener itemClickListener;

    public HomeTrackAdapter(Context context, ArrayList<MusicBean> datas, View.OnClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
        tracks = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_track, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        MusicBean track = tracks.get(position);
        // A null or empty image URL falls back to the default icon, and both branches set the
        // image, so a recycled row never keeps the previous track's cover.
        if (!TextUtils.isEmpty(track.image)) {
            ImageUtil.loadImage(myHolder.imageIv, track.image);
        } else {
            myHolder.imageIv.setImageResource(R.drawable.icon_default_music);
        }
        myHolder.titleTv.setText(track.title);
        // The duration is shown only when its text is present and is set to GONE otherwise, so it
        // takes no space; both branches set visibility, which resets recycled rows.
        if (!TextUtils.isEmpty(track.getDurationstr())) {
            myHolder.durationTv.setText(track.getDurationstr());
            myHolder.durationTv.setVisibility(View.VISIBLE);
        } else {
            myHolder.durationTv.setVisibility(View.GONE);
        }

        // The tag holds an Integer position, so a listener must cast it to Integer and index the
        // same list.
        myHolder.itemView.setTag(position);
        if (itemClickListener != null) {
            myHolder.itemView.setOnClickListener(itemClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return tracks == null ? 0 : tracks.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.image_iv)
        ImageView imageIv;
        @BindView(R.id.time_tv)
        TextView durationTv;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
