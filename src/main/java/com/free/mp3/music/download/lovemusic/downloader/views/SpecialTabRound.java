/*
 * Larger tab variant: it asks SpecialTab for a 40 dp icon and gives that icon an oval background
 * in the primary colour, with 8 dp of padding all round.
 */
package com.free.mp3.music.download.lovemusic.downloader.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.free.mp3.music.download.lovemusic.downloader.R;

/**
 * The middle bottom tab: like SpecialTab, with a larger icon in a round badge.
 */
public class SpecialTabRound extends SpecialTab {

    public SpecialTabRound(Context context) {
        super(context, 40);
        GradientDrawable badge = new GradientDrawable();
        badge.setShape(GradientDrawable.OVAL);
        badge.setColor(getResources().getColor(R.color.colorPrimary));
        icon.setBackground(badge);
        // At density 2 the icon is 80 px and the padding 16 px per side, leaving 48 px for the
        // image inside the badge.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        icon.setPadding(padding, padding, padding, padding);
    }
}
