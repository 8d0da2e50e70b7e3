/*
 * Builds a bottom-bar tab item in code: a centred vertical column with a square icon and a 12sp
 * title, filling the item. initialize and the colour setters only store values and then reapply
 * the current state through setChecked, the one place that picks icon and colour. Because of that
 * they may be called in any order, before or after the bar checks the tab.
 */
package com.free.mp3.music.download.lovemusic.downloader.views;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

/**
 * A bottom tab: an icon over a title. Checking it swaps in the checked icon and text colour.
 */
public class SpecialTab extends BaseTabItem {

    /**
     * SpecialTabRound sets this icon's background and padding.
     */
    protected final ImageView icon;
    private final TextView titleView;
    private int defaultDrawable;
    private int checkedDrawable;
    private int textDefaultColor;
    private int textCheckedColor;
    private boolean checked;

    public SpecialTab(Context context) {
        this(context, 24);
    }

    protected SpecialTab(Context context, int iconDp) {
        super(context);
        // Converts dp to pixels and truncates: 24 dp at density 2.75 gives 66 px, and at density
        // 1.33 gives 31.92, stored as 31.
        int iconSize = (int) (iconDp * getResources().getDisplayMetrics().density);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        column.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        column.addView(titleView);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Sets the icon shown when unchecked, the icon shown when checked, and the title.
     */
    public void initialize(int drawableRes, int checkedDrawableRes, String title) {
        defaultDrawable = drawableRes;
        checkedDrawable = checkedDrawableRes;
        titleView.setText(title);
        // Until these are set, the resource ids and colours stay 0, and colour 0 is fully
        // transparent.
        setChecked(checked);
    }

    public void setTextDefaultColor(int color) {
        textDefaultColor = color;
        setChecked(checked);
    }

    public void setTextCheckedColor(int color) {
        textCheckedColor = color;
        setChecked(checked);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        icon.setImageResource(checked ? checkedDrawable : defaultDrawable);
        titleView.setTextColor(checked ? textCheckedColor : textDefaultColor);
    }
}
