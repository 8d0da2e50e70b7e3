// Stand-in for the Facebook Audience Network SDK class of this name: holds the switch that makes loads fail.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdSettings {
    /** Set only by tests: every load of this SDK then reports an error. */
    public static boolean failLoads;

    static TextView placeholder(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(59, 89, 152));
        return view;
    }
}
