/*
 * Shows a list of MusicBean items in a RecyclerView and opens the player for a tapped row. The
 * adapter keeps the list it was given, not a copy. That lets LocalFragment clear and refill the
 * same list and then call notifyDataSetChanged to update the rows. Each bind fills the title, the
 * artist, an optional duration and a 60 dp square cover.
 */
package com.free.mp3.music.download.lovemusic.downloader.local;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import base.util.DensityUtil;
import base.util.ImageUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.free.mp3.music.download.lovemusic.downloader.PlayerActivity;
import com.free.mp3.music.download.lovemusic.downloader.R;
import com.free.mp3.music.download.lovemusic.downloader.model.MusicBean;

import java.util.ArrayList;

public class LocalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor always replaces this initial empty list with its argument; a null argument
     * is tolerated by getItemCount, which then reports 0.
     */
    private ArrayList<MusicBean> musicList = new ArrayList<>();
    private FragmentActivity activity;

    public LocalAdapter(FragmentActivity activity, ArrayList<MusicBean> datas) {
        this.activity = activity;
        musicList = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_local, parent, false);
        return new MyHolder(view);
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_iv)
        ImageView imageIv;
        @BindView(R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.artist_tv)
        TextView artistTv;
        @BindView(R.id.duration_tv)
        TextView durationTv;
        @BindView(R.id.play_iv)
        ImageView playIv;
        @BindView(R.id.del_iv)
        ImageView delIv;

        public MyHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MyHolder myHolder = (MyHolder) holder;
        // The position is in range because RecyclerView only binds positions below getItemCount.
        final MusicBean song = musicList.get(position);
        myHolder.titleTv.setText(song.title);
        myHolder.artistTv.setText(song.artistName);
        // Visibility is set on both branches because holders are recycled; without the else
        // branch, a row with no duration would keep the previous song's duration text.
        if (!TextUtils.isEmpty(song.getDurationstr())) {
            myHolder.durationTv.setText(song.getDurationstr());
            myHolder.durationTv.setVisibility(View.VISIBLE);
        } else {
            myHolder.durationTv.setVisibility(View.GONE);
        }

        // Empty image, the literal <unknown> marker and a null decode result all fall back to the
        // default icon. Every branch sets an image, so a recycled row never shows an earlier
        // song's cover.
        if (!TextUtils.isEmpty(song.image) && (!song.image.equals("<unknown>"))) {
            Bitmap calculatedBitmap = ImageUtil.decodeSampledBitmap(song.image, (int) DensityUtil.dpToPx(60.0F), (int) DensityUtil.dpToPx(60.0F));
            if (calculatedBitmap!=null){
                myHolder.imageIv.setImageBitmap(calculatedBitmap);
            }else {
                myHolder.imageIv.setImageResource(R.drawable.icon_default_music);
            }
        } else {
            myHolder.imageIv.setImageResource(R.drawable.icon_default_music);
        }
        // The position is stored at bind time and read back on click. The player receives the
        // whole list plus this index, so the tapped song is identified by its place in musicList.
        myHolder.itemView.setTag(position);
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (int) view.getTag();
                PlayerActivity.startWithList(activity, musicList, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return musicList == null ? 0 : musicList.size();
    }

}
