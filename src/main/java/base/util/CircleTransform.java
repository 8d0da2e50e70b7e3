/*
 * Lets Picasso crop each loaded image to a circle by handing the bitmap to ImageUtil.
 */
package base.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that crops an image to a circle.
 */
public class CircleTransform implements Transformation {

    public CircleTransform(Context context) {
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // toCircleBitmap recycles the source when it returns a new bitmap, as Picasso requires.
        return ImageUtil.toCircleBitmap(source);
    }

    @Override
    public String key() {
        // Picasso puts this key into its cache key, so circle results are cached apart from the
        // uncropped image.
        return "circle";
    }
}
