/*
 * Orange badge with white "AD" text, styled after the XML attributes are applied, so layout text
 * and background are overridden.
 */
package com.daldanix.audience.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Small "AD" badge for the remote rotate_ad link; the caller shows it and handles the click.
 */
public class RotateAD extends TextView {
    public RotateAD(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("AD");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(255, 87, 34));
    }

    /**
     * Only forwards to setOnClickListener, so a later call replaces the earlier listener.
     */
    public void setOnClick(OnClickListener listener) {
        setOnClickListener(listener);
    }
}
