/*
 * Orange box with centred white "AD" text, styled entirely in code. The text and colours are set
 * after super has applied the XML attributes, so they override any text or background given in a
 * layout.
 */
package com.daldanix.audience.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Banner-like "AD" box for the remote rotate_ad link on the search page; the caller shows it and
 * handles the click.
 */
public class GifAD extends TextView {
    public GifAD(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("AD");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(255, 87, 34));
    }
}
