/*
 * Feeds a RecyclerView from a mixed list of MusicBean rows, where each row's item type ordinal
 * picks either a song layout or a native ad layout. A song row has two actions: the download icon
 * passes the song to the OnSongChosenListener, or to DownloadManager when no listener is set, and
 * a tap on the row opens PlayerActivity. For archive and BD rows with no download URL, both
 * actions first fetch track details asynchronously and then act on a newly built MusicBean. Q rows
 * go through a QualityDialog that picks one of three URLs. The songs list is the caller's own
 * list, read on every bind and click.
 */
package com.free.mp3.music.download.lovemusic.downloader.home.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.util.ImageUtil;
import base.util.ToastUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.free.mp3.music.download.lovemusic.downloader.ItemTypes;
import com.free.mp3.music.download.lovemusic.downloader.DownloadManager;
import com.free.mp3.music.download.lovemusic.downloader.PlayerActivity;
import com.free.mp3.music.download.lovemusic.downloader.R;
import com.free.mp3.music.download.lovemusic.downloader.http.ApiConfig;
import com.free.mp3.music.download.lovemusic.downloader.http.OKGOInterface;
import com.free.mp3.music.download.lovemusic.downloader.http.ServiceFactory;
import com.free.mp3.music.download.lovemusic.downloader.model.MusicADBean;
import com.free.mp3.music.download.lovemusic.downloader.model.MusicBean;
import com.free.mp3.music.download.lovemusic.downloader.model.archive.Track;
import com.free.mp3.music.download.lovemusic.downloader.model.bd.BDSongBean;
import com.free.mp3.music.download.lovemusic.downloader.views.QualityDialog;

import utils.IntentUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Keeps the caller's list itself rather than a copy. The listener may be null, and then every
     * download path calls DownloadManager directly.
     */
    public VideoAdapter(FragmentActivity context, ArrayList<MusicBean> datas, OnSongChosenListener listener) {
        this.activity = context;
        this.listener = listener;
        this.songs = datas;
    }

    /**
     * The constructor overwrites this initial list with its argument, which may be null;
     * getItemCount treats null as empty.
     */
    private ArrayList<MusicBean> songs = new ArrayList<>();
    private FragmentActivity activity;
    private OnSongChosenListener listener;

    /**
     * Receives the song the user chose to download in place of a direct download. For archive and
     * BD rows fetched on click, it gets a new bean built from the detail response, not the list
     * entry.
     */
    public interface OnSongChosenListener {
        void onSongChosen(MusicBean song);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder = null;
        // The ordinal from getItemViewType selects the layout, so both methods must use the same
        // ItemType enum.
        if (viewType == ItemTypes.ItemType.ITEM_VIDEO.ordinal()) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song, parent, false);
            holder = new MyHolder(view);
        } else if (viewType == ItemTypes.ItemType.ITEM_AD.ordinal()) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ad, parent, false);
            holder = new ADHolder(view);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the enum ordinal so that onCreateViewHolder can map it back to a layout;
        // position must be a valid index into songs.
        return songs.get(position).getItemType().ordinal();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The holder's class decides the branch, and it matches what onCreateViewHolder built for
        // this position's view type.
        if (viewHolder instanceof MyHolder) {
            MyHolder holder = (MyHolder) viewHolder;
            MusicBean song = songs.get(position);
            // An empty image falls back to the default icon, so a reused row does not keep the
            // previous song's cover; load errors are ignored.
            if (!TextUtils.isEmpty(song.image)) {
                try {
                    ImageUtil.loadImage(holder.imageIv, song.image);
                } catch (Throwable e) {
                }
            } else {
                holder.imageIv.setImageResource(R.drawable.icon_default_music);
            }
            holder.titleTv.setText(song.title);
            holder.artistTv.setText(song.artistName);
            if (!TextUtils.isEmpty(song.getImage())) {
                ImageUtil.loadImage(holder.imageIv, song.getImage());
            }
            // Duration text and its icon are shown or hidden together. Both are set on every bind
            // because the holder is reused for other songs.
            if (!TextUtils.isEmpty(song.getDurationstr())) {
                holder.durationTv.setText(song.getDurationstr());
                holder.durationTv.setVisibility(View.VISIBLE);
                holder.durationIv.setVisibility(View.VISIBLE);
            } else {
                holder.durationTv.setVisibility(View.GONE);
                holder.durationIv.setVisibility(View.GONE);
            }

            // The click listener reads the song back from this tag rather than from the loop
            // variable.
            holder.downloadIv.setTag(song);
            holder.downloadIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MusicBean bean = (MusicBean) v.getTag();
                    // Archive rows without a download URL need a detail request first, sent with
                    // the row's id and the key from ApiConfig.
                    if (bean.channel == MusicBean.CHANNEL_ARCHIVE && TextUtils.isEmpty(bean.getDownloadUrl())) {
                        Call<Track> mCall = ServiceFactory.createFreeMusicArchiveService(OKGOInterface.class).getTrackDetail(bean.id, ApiConfig.archiveApiKey);
                        mCall.enqueue(new Callback<Track>() {
                            @Override
                            public void onResponse(Call<Track> call, Response<Track> response) {
                                if (response.isSuccessful() && response.body() != null) {
                                    // A new bean is built from the response instead of filling in
                                    // the list entry. The row's own bean keeps its empty download
                                    // URL, so a later click fetches the details again.
                                    MusicBean song = new MusicBean();
                                    song.id = response.body().getId();
                                    song.channel = MusicBean.CHANNEL_ARCHIVE;
                                    song.setTitle(response.body().getTitle());
                                    song.setArtistName(response.body().getArtistName());
                                    song.setDurationstr(response.body().getDuration());
                                    song.setDownloadUrl(response.body().getFileUrl());
                                    song.setListenUrl(response.body().getListenUrl());
                                    song.setImage(response.body().getImage());
                                    // Same hand-off rule as the other branches: the listener if
                                    // one is set, otherwise a direct download.
                                    if (listener != null) {
                                        listener.onSongChosen(song);
                                    } else {
                                        DownloadManager.getInstance().startDownload(song);
                                    }
                                } else {
                                    // A failed status or an empty body only shows a toast; nothing
                                    // is retried.
                                    ToastUtil.showShort("Error");
                                }
                            }

                            @Override
                            public void onFailure(Call<Track> call, Throwable t) {
                                ToastUtil.showShort("Error");
                            }
                        });
                    } else if (bean.channel == MusicBean.CHANNEL_BD && TextUtils.isEmpty(bean.getDownloadUrl())) {
                        Call<BDSongBean> mCall = ServiceFactory.createBaiduService(OKGOInterface.class).getBDSongDetail(bean.id);
                        mCall.enqueue(new Callback<BDSongBean>() {
                            @Override
                            public void onResponse(Call<BDSongBean> call, Response<BDSongBean> response) {
                                // Both songinfo and bitrate must be present, because the new bean
                                // takes fields from each.
                                if (response.isSuccessful() && response.body() != null && response.body().songinfo != null && response.body().bitrate != null) {
                                    MusicBean song = new MusicBean();
                                    song.id = response.body().songinfo.song_id;
                                    song.channel = MusicBean.CHANNEL_BD;
                                    song.setTitle(response.body().songinfo.title);
                                    song.setArtistName(response.body().songinfo.author);
                                    // The single file_link serves as both the download URL and the
                                    // listen URL.
                                    song.setDownloadUrl(response.body().bitrate.file_link);
                                    song.setListenUrl(response.body().bitrate.file_link);
                                    song.setImage(response.body().songinfo.pic_small);
                                    if (listener != null) {
                                        listener.onSongChosen(song);
                                    } else {
                                        DownloadManager.getInstance().startDownload(song);
                                    }
                                } else {
                                    ToastUtil.showShort("Error");
                                }
                            }

                            @Override
                            public void onFailure(Call<BDSongBean> call, Throwable t) {
                                ToastUtil.showShort("Error");
                            }
                        });
                    } else if (bean.channel == MusicBean.CHANNEL_Q) {
                        try {
                            QualityDialog dialog = new QualityDialog();
                            dialog.setTitle(bean.title);
                            dialog.setSelectListener(new QualityDialog.QualitySelectListener() {
                                @Override
                                public void onSelected(int quality) {
                                    // Quality 1 picks downloadUrl2, 2 picks downloadUrl3, and any
                                    // other value, for example 0, picks downloadUrl1. The choice
                                    // is written into the list's own bean, so it stays there for
                                    // later clicks.
                                    if (quality == 1) {
                                        bean.downloadUrl = bean.downloadUrl2;
                                    } else if (quality == 2) {
                                        // When ApiConfig.pay is non-empty, quality 2 opens that
                                        // URL and returns, which leaves downloadUrl unchanged and
                                        // starts no download.
                                        if (!TextUtils.isEmpty(ApiConfig.pay)) {
                                            IntentUtil.openUrl(activity, ApiConfig.pay);
                                            return;
                                        }
                                        bean.downloadUrl = bean.downloadUrl3;
                                    } else {
                                        bean.downloadUrl = bean.downloadUrl1;
                                    }
                                    if (listener != null) {
                                        listener.onSongChosen(bean);
                                    } else {
                                        DownloadManager.getInstance().startDownload(bean);
                                    }
                                }
                            });
                            dialog.showDialog(activity.getSupportFragmentManager());
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Rows that already have a download URL, and rows from any other channel,
                        // are handed over unchanged.
                        if (listener != null) {
                            listener.onSongChosen(bean);
                        } else {
                            DownloadManager.getInstance().startDownload(bean);
                        }
                    }
                }
            });

            // The row click reads both the song and its bind-time position back from these tags;
            // R.string.app_name serves here only as a tag key.
            holder.itemView.setTag(song);
            holder.itemView.setTag(R.string.app_name, position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MusicBean bean = (MusicBean) v.getTag();
                    int clickedPosition = (int) v.getTag(R.string.app_name);
                    ToastUtil.showShort("Playing……");
                    // Tapping a row follows the same channel checks as downloading but plays the
                    // song instead: archive and BD rows without a URL are fetched first and then
                    // played.
                    if (bean.channel == MusicBean.CHANNEL_ARCHIVE && TextUtils.isEmpty(bean.getDownloadUrl())) {
                        Call<Track> mCall = ServiceFactory.createFreeMusicArchiveService(OKGOInterface.class).getTrackDetail(bean.id, ApiConfig.archiveApiKey);
                        mCall.enqueue(new Callback<Track>() {
                            @Override
                            public void onResponse(Call<Track> call, Response<Track> response) {
                                if (response.isSuccessful() && response.body() != null) {
                                    MusicBean song = new MusicBean();
                                    song.id = response.body().getId();
                                    song.channel = MusicBean.CHANNEL_ARCHIVE;
                                    song.setTitle(response.body().getTitle());
                                    song.setArtistName(response.body().getArtistName());
                                    song.setDurationstr(response.body().getDuration());
                                    song.setDownloadUrl(response.body().getFileUrl());
                                    song.setListenUrl(response.body().getListenUrl());
                                    song.setImage(response.body().getImage());
                                    // A one-element list starting at index 0, so the player gets
                                    // only this track and not the rest of the results.
                                    ArrayList<MusicBean> list = new ArrayList<>();
                                    list.add(song);
                                    PlayerActivity.startWithList(activity, list, 0);
                                } else {
                                    ToastUtil.showShort("Error");
                                }
                            }

                            @Override
                            public void onFailure(Call<Track> call, Throwable t) {
                                ToastUtil.showShort("Error");
                            }
                        });
                    } else if (bean.channel == MusicBean.CHANNEL_BD && TextUtils.isEmpty(bean.getDownloadUrl())) {
                        Call<BDSongBean> mCall = ServiceFactory.createBaiduService(OKGOInterface.class).getBDSongDetail(bean.id);
                        mCall.enqueue(new Callback<BDSongBean>() {
                            @Override
                            public void onResponse(Call<BDSongBean> call, Response<BDSongBean> response) {
                                if (response.isSuccessful() && response.body() != null && response.body().songinfo != null && response.body().bitrate != null) {
                                    MusicBean song = new MusicBean();
                                    song.id = response.body().songinfo.song_id;
                                    song.channel = MusicBean.CHANNEL_BD;
                                    song.setTitle(response.body().songinfo.title);
                                    song.setArtistName(response.body().songinfo.author);
                                    song.setDownloadUrl(response.body().bitrate.file_link);
                                    song.setListenUrl(response.body().bitrate.file_link);
                                    song.setImage(response.body().songinfo.pic_small);
                                    ArrayList<MusicBean> list = new ArrayList<>();
                                    list.add(song);
                                    PlayerActivity.startWithList(activity, list, 0);
                                } else {
                                    ToastUtil.showShort("Error");
                                }
                            }

                            @Override
                            public void onFailure(Call<BDSongBean> call, Throwable t) {
                                ToastUtil.showShort("Error");
                            }
                        });
                    } else {
                        // Build the song-only list and shift the clicked position past the ad entry
                        ArrayList<MusicBean> songsOnly = new ArrayList<>();
                        // lastAdIndex ends as the index of the last ad row found. Example: with an ad at
                        // index 2, a click at 5 plays songsOnly[4], while a click at 1 plays songsOnly[1].
                        int lastAdIndex = -1;
                        for (int j = 0; j < songs.size(); j++) {
                            if (songs.get(j).getItemType() == ItemTypes.ItemType.ITEM_AD) {
                                lastAdIndex = j;
                            } else {
                                songsOnly.add(songs.get(j));
                            }
                        }
                        // Plays the whole song list, not just the tapped song, starting at the
                        // adjusted index.
                        PlayerActivity.startWithList(activity,
                                songsOnly
                                , lastAdIndex >= 0 && lastAdIndex < clickedPosition ? clickedPosition - 1 : clickedPosition);
                    }
                }
            });
        } else if (viewHolder instanceof ADHolder) {
            ADHolder holder = (ADHolder) viewHolder;
            // Rows of type ITEM_AD must be MusicADBean instances, because this cast sits outside
            // the try.
            MusicADBean ad = (MusicADBean) (songs.get(position));
            try {
                LayoutInflater inflater = LayoutInflater.from(activity);
                // The ad view is inflated without being attached, then swapped in after
                // removeAllViews so that a reused holder shows only this ad.
                RelativeLayout adView = (RelativeLayout) inflater.inflate(R.layout.layout_facebook_native, holder.nativeAdContainer, false);
                holder.nativeAdContainer.removeAllViews();
                holder.nativeAdContainer.addView(adView);

                LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                // The ad options view is placed first in its container, after any left from an
                // earlier bind are cleared.
                AdOptionsView adOptionsView = new AdOptionsView(activity, ad.nativeAd, holder.nativeAdContainer);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);

                TextView nativeAdTitle = adView.findViewById(R.id.ad_title_tv);
                MediaView nativeAdMedia = adView.findViewById(R.id.ad_cover_container);
                TextView nativeAdBody = adView.findViewById(R.id.ad_body_tv);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                // Setting the Text.
                nativeAdTitle.setText(ad.nativeAd.getAdvertiserName());
                nativeAdBody.setText(ad.nativeAd.getAdBodyText());
                // INVISIBLE rather than GONE keeps the button's space, so the layout stays the
                // same for ads with and without a call to action.
                nativeAdCallToAction.setVisibility(ad.nativeAd.hasCallToAction() ? View.VISIBLE
                        : View.INVISIBLE);
                nativeAdCallToAction.setText(ad.nativeAd.getAdCallToAction());

                // These four views take clicks for the ad, and the media view is also passed on
                // its own to show the ad's media.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdBody);
                clickableViews.add(nativeAdCallToAction);
                clickableViews.add(nativeAdMedia);
                ad.nativeAd.registerViewForInteraction(adView, nativeAdMedia, clickableViews);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return songs == null ? 0 : songs.size();
    }

    /**
     * Song row whose views ButterKnife.bind fills from the annotated ids; each id must exist in
     * the inflated layout, or bind throws.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_iv)
        ImageView imageIv;
        @BindView(R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.artist_tv)
        TextView artistTv;
        @BindView(R.id.duration_tv)
        TextView durationTv;
        @BindView(R.id.duration_iv)
        ImageView durationIv;
        @BindView(R.id.download_iv)
        ImageView downloadIv;
        @BindView(R.id.more_iv)
        ImageView moreIv;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Ad row holding only the NativeAdLayout, which onBindViewHolder refills on every bind.
     */
    public class ADHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.native_ad_container)
        NativeAdLayout nativeAdContainer;

        public ADHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
