// Stand-in for the BGAProgressBar library's view of this name: a plain horizontal progress bar (0 to 100).
package cn.bingoogolapple.progressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class BGAProgressBar extends ProgressBar {

    public BGAProgressBar(Context context, AttributeSet attrs) {
        // Always a plain horizontal bar here, unlike the library's view, which reads its own style
        // attributes.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
