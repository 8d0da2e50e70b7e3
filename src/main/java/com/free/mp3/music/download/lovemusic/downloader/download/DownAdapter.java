/*
 * A RecyclerView adapter for the download list. It keeps no copy of the data: it reads
 * DownloadManager's reversed download list on each bind and on each count, so rows follow that
 * manager's current state. Each row shows the title, artist, cover, optional duration, and either
 * a result label or a progress bar. Tapping a row opens PlayerActivity with the whole reversed
 * list at that row's index. The delete icon asks for confirmation, explodes the row, and 100 ms
 * later removes the track, refreshes the list and hands the new download list to ItemTypes.
 */
package com.free.mp3.music.download.lovemusic.downloader.download;

import android.app.Activity;
import android.os.Handler;
import android.support.annotation.NonNull;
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

import cn.bingoogolapple.progressbar.BGAProgressBar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.free.mp3.music.download.lovemusic.downloader.App;
import com.free.mp3.music.download.lovemusic.downloader.DownloadManager;
import com.free.mp3.music.download.lovemusic.downloader.ItemTypes;
import com.free.mp3.music.download.lovemusic.downloader.PlayerActivity;
import com.free.mp3.music.download.lovemusic.downloader.R;
import com.free.mp3.music.download.lovemusic.downloader.model.MusicBean;

import tyrantgit.explosionfield.ExplosionField;

public class DownAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    /**
     * Attached to the activity's window in the constructor; every delete animation draws on it.
     */
    private ExplosionField explosionField;

    public DownAdapter(Activity context) {
        this.activity = context;
        explosionField = ExplosionField.attach2Window(activity);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_icon)
        ImageView itemIcon;
        @BindView(R.id.title_tv)
        TextView itemName;
        @BindView(R.id.artist_tv)
        TextView itemArtist;
        @BindView(R.id.item_del)
        ImageView itemDelete;
        @BindView(R.id.result_tv)
        TextView itemResult;
        @BindView(R.id.pb)
        BGAProgressBar itemProgressBar;
        @BindView(R.id.duration_tv)
        TextView durationTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor fills the fields before the first onBindViewHolder reads
            // them.
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_down, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any Throwable during binding is swallowed, which can leave a recycled row only partly
        // updated.
        try {
            // Reads the same list that getItemCount sizes, so the position is in range as long as
            // that list has not changed since the last count.
            MusicBean track = DownloadManager.getInstance().getReversedDownloads().get(position);
            if (track != null) {
                MyViewHolder viewHolder = (MyViewHolder) holder;
                viewHolder.itemName.setText(track.getTitle());
                viewHolder.itemArtist.setText(track.getArtistName());
                if (!TextUtils.isEmpty(track.getImage())) {
                    ImageUtil.loadImage(viewHolder.itemIcon, track.getImage());
                } else {
                    viewHolder.itemIcon.setImageResource(R.drawable.icon_default_music);
                }
                // A row that exploded on a delete is made whole again before it shows another track.
                viewHolder.itemView.animate().cancel();
                viewHolder.itemView.setScaleX(1f);
                viewHolder.itemView.setScaleY(1f);
                viewHolder.itemView.setAlpha(1f);
                // An empty duration hides the view, so a recycled row does not keep the previous
                // track's duration.
                if (!TextUtils.isEmpty(track.getDurationstr())) {
                    viewHolder.durationTv.setText(track.getDurationstr());
                    viewHolder.durationTv.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.durationTv.setVisibility(View.GONE);
                }
                // The click listener reads this tag rather than capturing position, so it uses the
                // index from the most recent bind.
                viewHolder.itemView.setTag(position);

                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The player gets the full reversed list and starts at the tagged index.
                        PlayerActivity.startWithList(activity, DownloadManager.getInstance().getReversedDownloads(), (Integer) v.getTag());
                    }
                });
                // State 2 shows Success and state 3 shows Error. Any other state shows the bar
                // instead: with state 1 and progress 40, the label is hidden and the bar sits at
                // 40.
                if (track.downloadStats == 2) {
                    viewHolder.itemResult.setText("Success");
                    viewHolder.itemResult.setVisibility(View.VISIBLE);
                    viewHolder.itemProgressBar.setVisibility(View.GONE);
                } else if (track.downloadStats == 3) {
                    viewHolder.itemResult.setText("Error");
                    viewHolder.itemResult.setVisibility(View.VISIBLE);
                    viewHolder.itemProgressBar.setVisibility(View.GONE);
                } else {
                    viewHolder.itemResult.setVisibility(View.GONE);
                    viewHolder.itemProgressBar.setVisibility(View.VISIBLE);
                    viewHolder.itemProgressBar.setProgress(track.progress);
                }

                viewHolder.itemDelete.setTag(track);
                viewHolder.itemDelete.setTag(R.string.app_name, viewHolder.itemView);
                viewHolder.itemDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final MusicBean track = (MusicBean) view.getTag();
                        explosionField.explode((View) view.getTag(R.string.app_name));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                DownloadManager.getInstance().removeDownload(track);
                                notifyDataSetChanged();
                                ItemTypes.setDownloadList(DownloadManager.getInstance().getDownloads());
                            }
                        }, 100);
                    }
                });

                // The track and the row view travel in the delete icon's tags. R.string.app_name
                // serves as the keyed tag's key, since setTag(int, Object) needs an app resource
                // ID. The listener then reads whatever the latest bind stored.
                viewHolder.itemDelete.setTag(track);
                viewHolder.itemDelete.setTag(R.string.app_name, viewHolder.itemView);
                viewHolder.itemDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final MusicBean track = (MusicBean) view.getTag();
                        final View rowView= (View) view.getTag(R.string.app_name);
                        try {
                            // The whole dialog is built inside the try, so if building or showing
                            // it fails, the tap does nothing.
                            new MaterialDialog.Builder(view.getContext()).widgetColor(App.getInstance().getResources().getColor(R.color.colorPrimary)).titleColor(App.getInstance().getResources().getColor(R.color.colorAccent1))
                                    .title(R.string.delete_dialog_title).dividerColorRes(R.color.colorPrimary)
                                    .positiveColorRes(R.color.colorAccent1).negativeColorRes(R.color.dark_gray)
                                    .content(String.format(App.getInstance().getString(R.string.delete_dialog_content), track.title))
                                    .titleGravity(GravityEnum.START)
                                    .positiveText(R.string.delete_dialog_ok)
                                    .negativeText(R.string.delete_dialog_cancle)
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            // The explosion starts first and the removal is posted
                                            // 100 ms later, so the effect begins before the row
                                            // leaves the list.
                                            explosionField.explode(rowView);
                                            // The no-argument Handler uses the looper of the
                                            // thread handling the click, so the removal also runs
                                            // on that UI thread.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    DownloadManager.getInstance().removeDownload(track);
                                                    // A full refresh rebinds every row. Each row's
                                                    // position tag then matches its shifted index after
                                                    // the removal.
                                                    notifyDataSetChanged();
                                                    // ItemTypes receives getDownloads, not the reversed
                                                    // list the adapter shows.
                                                    ItemTypes.setDownloadList(DownloadManager.getInstance().getDownloads());
                                                }
                                            }, 100);
                                        }
                                    }).onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // Cancelling only closes the dialog; the track and the row
                                    // stay as they are.
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                }
                            }).show();
                        } catch (Throwable t) {

                        }
                    }
                });



            }
        } catch (Throwable t) {
        }


    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so an unset list shows as empty rather than failing.
        return DownloadManager.getInstance().getReversedDownloads() == null ? 0 : DownloadManager.getInstance().getReversedDownloads().size();
    }

}
