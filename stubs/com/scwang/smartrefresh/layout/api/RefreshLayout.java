// Stand-in for the SmartRefreshLayout library's interface of this name: what a header creator may set on the layout.
package com.scwang.smartrefresh.layout.api;

/**
 * The library's layout interface also carries the refresh and load-more calls.
 */
public interface RefreshLayout {
    /** Primary colours by resource id: the first one fills the header's background. */
    void setPrimaryColorsId(int... primaryColorIds);
}
