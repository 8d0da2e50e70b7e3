/*
 * Picasso transformation that copies the source into a new ARGB bitmap of the same size, clipped
 * to a rectangle with 8 dp rounded corners. The source is recycled, and key() gives the name under
 * which Picasso caches the result.
 */
package base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.squareup.picasso.Transformation;

public class RoundCornerTransform implements Transformation {

    private Context context;

    public RoundCornerTransform(Context context) {
        this.context = context;
    }

    @Override
    public Bitmap transform(Bitmap source) {

        if (null == source) return null;

        int w = source.getWidth();
        int h = source.getHeight();
        // The radius depends on DensityUtil.init having run.
        int radius = (int) DensityUtil.dpToPx(8.0F);

        Bitmap target = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (null == target) return null;

        Canvas canvas = new Canvas(target);

        Paint maskPaint = new Paint();
        maskPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        RectF rectF = new RectF(new Rect(0, 0, w, h));

        canvas.drawRoundRect(rectF, radius, radius, maskPaint);

        Paint bitmapPaint = new Paint();
        // SRC_ATOP draws the source only where the rounded mask is opaque, so the corners stay
        // transparent.
        bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

        canvas.drawBitmap(source, 0, 0, bitmapPaint);

        // Picasso expects a transformation that returns a new bitmap to recycle the source.
        source.recycle();
        return target;
    }

    @Override
    public String key() {
        // A constant key, so every instance shares one cache entry name regardless of its context.
        return "roundcorner";
    }
}
