// Stand-in for the MZBannerView library's page holder (obfuscated name b_2): creates a page's view, then fills it.
package com.zhouwei.mzbanner.a;

import android.content.Context;
import android.view.View;

public interface b_2<T> {
    View a(Context context);

    void a(Context context, int position, T data);
}
