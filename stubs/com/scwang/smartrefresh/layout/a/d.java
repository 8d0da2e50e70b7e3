// Stand-in for the SmartRefreshLayout library's default header creator (obfuscated name d).
package com.scwang.smartrefresh.layout.a;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface d {
    g a(Context context, RefreshLayout layout);
}
