// Stand-in for the SmartRefreshLayout library's interface of this name: the header view shown while refreshing.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    /**
     * The library's header interface also has the drag, start and finish callbacks.
     */
    View getView();
}
