/*
 * Builds a banner row. onCreateViewHolder inflates item_hot_item into a HotViewHolder that wraps
 * an MZBannerView, and bindHot gives that banner the HotItem's list as its pages. The banner gets
 * a BannerViewHolder for each page from the MZHolderCreator. That holder inflates item_banner in
 * createView, then sets the title and loads the cover with Picasso in onBind. Tapping a page
 * starts PlayerActivity with the whole list and the tapped index. Every bind also sets the delay
 * value and calls start() again.
 */
package com.free.mp3.music.download.lovemusic.downloader.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.mp3.music.download.lovemusic.downloader.PlayerActivity;
import com.free.mp3.music.download.lovemusic.downloader.R;
import com.free.mp3.music.download.lovemusic.downloader.model.MusicBean;
import com.squareup.picasso.Picasso;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

public class HotBinder extends me.drakeet.multitype.ItemViewBinder {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // Both casts need a holder built by onCreateViewHolder and a HotItem.
        bindHot((HotViewHolder) holder, (HotItem) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHotHolder(inflater, parent);
    }

    @NonNull
    protected HotViewHolder createHotHolder(@NonNull LayoutInflater inflater,
                                            @NonNull ViewGroup parent) {
        final View root = inflater.inflate(R.layout.item_hot_item, parent, false);
        return new HotViewHolder(root);
    }

    protected void bindHot(@NonNull HotViewHolder holder, @NonNull final HotItem hotItem) {
        // setPages hands over this bind's list. The creator returns a new BannerViewHolder on
        // every call, so pages never share view fields or an image target.
        holder.bannerView.setPages(hotItem.list, new MZHolderCreator() {
            @Override
            public MZViewHolder createViewHolder() {
                return createHolder();
            }

            // Helper called by createViewHolder. It has no @Override and is not part of the
            // MZHolderCreator interface.
            public BannerViewHolder createHolder() {
                return new BannerViewHolder();
            }
        });

        holder.bannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // hotItem is final, so the listener uses the list bound here. position indexes into
                // that same list.
                PlayerActivity.startWithList(view.getContext(), hotItem.list, position);
            }
        });
        // The delay and start() run on every bind, after the pages and click listener are set, so
        // a recycled holder pages through the newly bound list.
        holder.bannerView.setDelayedTime(2000);
        holder.bannerView.start();
    }

    /**
     * The view fields are filled only in createView. onBind reads titleView and both
     * image views, so it must run after createView on the same instance.
     */
    class BannerViewHolder implements MZViewHolder<MusicBean> {

        private ImageView bannerImageView;
        private ImageView bgImageView;
        TextView titleView;
        // Picasso holds its targets weakly: the page view keeps this holder, and the holder the
        // target it loads into.
        private com.squareup.picasso.Target imageTarget;

        @Override
        public View createView(Context context) {
            // The parent is null, so the layout params on the item_banner root are not turned into
            // LayoutParams at inflate time.
            View v = LayoutInflater.from(context).inflate(R.layout.item_banner, null);
            bannerImageView = v.findViewById(R.id.banner_image);
            bgImageView = v.findViewById(R.id.bg_image);
            titleView = v.findViewById(R.id.title_tv);
            // Tagging the page view with this holder lets code that holds only the view get back
            // to its holder.
            v.setTag(this);
            return v;
        }

        @Override
        public void onBind(Context context, final int i, final MusicBean item) {
            // The title is set before the image branch, so it shows even when the URL is empty or
            // the load throws.
            titleView.setText(item.title);
            try {
                // A null or empty image URL skips the load, and both image views keep whatever
                // they showed before. Assigning imageTarget inside into() stores the new target
                // before Picasso starts the request.
                if (!TextUtils.isEmpty(item.image))
                    Picasso.with(context).load(item.image)
                            .placeholder(R.drawable.icon_default_music)
                            .error(R.drawable.icon_default_music)
                            .into(imageTarget = new com.squareup.picasso.Target() {
                                @Override
                                public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                                    // The same decoded bitmap fills the foreground and the
                                    // background image views.
                                    bannerImageView.setImageBitmap(bitmap);
                                    bgImageView.setImageBitmap(bitmap);
                                }

                                // With a Target, Picasso delivers the error drawable here and the
                                // placeholder to onPrepareLoad. Both bodies are empty, so neither
                                // drawable reaches the views, and only a loaded bitmap changes
                                // them.
                                @Override
                                public void onBitmapFailed(Drawable drawable) {

                                }

                                @Override
                                public void onPrepareLoad(Drawable drawable) {

                                }
                            });
            } catch (Throwable e) {
            }
        }
    }

    /**
     * The banner is looked up once per holder and reused by every bindHot call.
     */
    static class HotViewHolder extends RecyclerView.ViewHolder {

        private MZBannerView bannerView;

        HotViewHolder(View itemView) {
            super(itemView);
            bannerView = itemView.findViewById(R.id.banner);
        }
    }


}
