// Stand-in for the SmartRefreshLayout library's refresh header interface (obfuscated name g): the view shown while refreshing.
package com.scwang.smartrefresh.layout.a;

import android.view.View;

public interface g {
    View getView();
}
