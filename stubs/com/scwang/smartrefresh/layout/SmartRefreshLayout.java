// Stand-in for the SmartRefreshLayout library's layout of this name: a vertical container whose header shows while
// refreshing; pulling its content down from the top starts a refresh.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private static DefaultRefreshHeaderCreator headerCreator;

    private final View header;
    private int[] primaryColorIds;
    private OnRefreshListener refreshListener;
    private boolean refreshEnabled = true;
    private boolean refreshing;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        RefreshHeader created = headerCreator == null ? null : headerCreator.createRefreshHeader(context, this);
        header = created == null ? new ProgressBar(context) : created.getView();
        if (primaryColorIds != null && primaryColorIds.length > 0) {
            // Only colours set by the header creator above take effect; the library applies them
            // whenever they are set, and uses the second as an accent.
            header.setBackgroundColor(getResources().getColor(primaryColorIds[0]));
        }
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    @Override
    public void setPrimaryColorsId(int... primaryColorIds) {
        this.primaryColorIds = primaryColorIds;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /** Turns pull-to-refresh on or off. */
    public void setEnableRefresh(boolean enabled) {
        refreshEnabled = enabled;
    }

    /** Turns load-more on or off; this stand-in has no load-more, so there is nothing to switch on. */
    public void setEnableLoadMore(boolean enabled) {
    }

    /** Refreshes now: shows the header and calls the listener. */
    public void autoRefresh() {
        if (refreshing) return;
        refreshing = true;
        // The header shows at once and the listener runs within this call; the library first
        // animates the header down.
        header.setVisibility(VISIBLE);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    /** Finishes the refresh: hides the header. */
    public void finishRefresh() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!refreshEnabled || refreshing) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            View content = getChildAt(getChildCount() - 1);
            return content != header && !content.canScrollVertically(-1)
                    && ev.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!refreshEnabled || refreshing) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP
                && ev.getY() - downY > 64 * getResources().getDisplayMetrics().density) {
            // Nothing moves during the drag, unlike the library, where the content follows the
            // finger.
            autoRefresh();
        }
        return true;
    }
}
