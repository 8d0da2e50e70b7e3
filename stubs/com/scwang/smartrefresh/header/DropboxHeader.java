// Stand-in for the SmartRefreshLayout library's header of this name: a plain bar with a spinning progress wheel.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class DropboxHeader extends FrameLayout implements RefreshHeader {

    public DropboxHeader(Context context) {
        super(context);
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        setMinimumHeight(size * 2);
        // The library draws an animated box here; this stub shows a spinner.
        addView(new ProgressBar(context), new LayoutParams(size, size, Gravity.CENTER));
    }

    @Override
    public View getView() {
        return this;
    }
}
