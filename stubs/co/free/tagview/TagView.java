// Stand-in for the TagView library's view of this name: one tag, a short text in a rounded outline.
package co.free.tagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.widget.TextView;

public class TagView extends TextView {

    public TagView(Context context, String text) {
        super(context);
        // The grey outline and 13 sp text are fixed here; the library styles each tag from its
        // container's settings.
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable outline = new GradientDrawable();
        outline.setCornerRadius(14 * density);
        outline.setStroke((int) density, Color.GRAY);
        setBackground(outline);
        setPadding((int) (10 * density), (int) (5 * density), (int) (10 * density), (int) (5 * density));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setSingleLine(true);
        setText(text);
    }

    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onTagCrossClick(int position);
    }
}
