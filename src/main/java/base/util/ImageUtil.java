/*
 * Image helpers. The load methods start a Picasso request into an ImageView. An empty URL, a load
 * error and any Throwable thrown while starting the request all show the default music icon,
 * except that loadImageWithPlaceholder uses the caller's resource for errors. The variants differ
 * only in the transformation they add: none, rounded corners or a circle crop. The two bitmap
 * helpers crop a bitmap to a centered circle and decode a file with power-of-two downsampling.
 */
package base.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.text.TextUtils;
import android.widget.ImageView;

import com.free.mp3.music.download.lovemusic.downloader.R;
import com.squareup.picasso.Picasso;

public class ImageUtil {
    public static void loadImage(ImageView iv, String url){
        try {
            // A null or empty URL skips Picasso and sets the icon at once.
            if (TextUtils.isEmpty(url)){
                iv.setImageResource(R.drawable.icon_default_music);
            }else {
                Picasso.with(iv.getContext())
                        .load(url)
                        .error(R.drawable.icon_default_music)
                        .placeholder(R.drawable.icon_default_music)
                        .into(iv);
            }
        }catch (Throwable e){
            // Catches any Throwable raised while building the request, not failures reported later
            // by the load itself.
            iv.setImageResource(R.drawable.icon_default_music);
        }
    }

    public static void loadRoundImage(ImageView iv,String url){
        try {
            if (TextUtils.isEmpty(url)){
                iv.setImageResource(R.drawable.icon_default_music);
            }else {
                // The rounded-corner transform reads its radius through DensityUtil, so
                // DensityUtil.init must already have run.
                Picasso.with(iv.getContext())
                        .load(url)
                        .placeholder(R.drawable.icon_default_music)
                        .error(R.drawable.icon_default_music)
                        .transform(new RoundCornerTransform(iv.getContext()))
                        .into(iv);
            }
        }catch (Throwable e){
            iv.setImageResource(R.drawable.icon_default_music);
        }
    }

    public static void loadCircleImage(ImageView iv,String url){
        try {
            if (TextUtils.isEmpty(url)){
                iv.setImageResource(R.drawable.icon_default_music);
            }else {
                Picasso.with(iv.getContext())
                        .load(url)
                        .placeholder(R.drawable.icon_default_music)
                        .error(R.drawable.icon_default_music)
                        .transform(new CircleTransform(iv.getContext()))
                        .into(iv);
            }
        }catch (Throwable e){
            iv.setImageResource(R.drawable.icon_default_music);
        }
    }

    /**
     * Unlike placeholderResId, the empty-path case shows the default music icon. The image is also cropped
     * to a circle.
     */
    public static void loadImageWithPlaceholder(ImageView iv,String url,int placeholderResId){
        try{
            if (TextUtils.isEmpty(url)){
                iv.setImageResource(R.drawable.icon_default_music);
            }else{
                Picasso.with(iv.getContext())
                        .load(url)
                        .placeholder(placeholderResId)
                        .error(placeholderResId)
                        .transform(new CircleTransform(iv.getContext()))
                        .into(iv);
            }
        }catch (Throwable e){
            // Here a failure shows the caller's placeholder instead of the default music icon.
            iv.setImageResource(placeholderResId);
        }
    }

    public static Bitmap toCircleBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        try {
            // Half the shorter side. For example, 200x100 gives r = 50 and a 100x100 output.
            float r = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2f;
            // The output is a square with side 2r, truncated to an int.
            Bitmap output = Bitmap.createBitmap((int) (r * 2), (int) (r * 2), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            final Paint paint = new Paint();
            paint.setAntiAlias(true);

            // Clears the output to transparent so that the area outside the circle stays
            // transparent.
            canvas.drawARGB(0, 0, 0, 0);
            // -1 is opaque white (0xFFFFFFFF); only its alpha matters, as the mask for SRC_IN.
            paint.setColor(-1);
            canvas.drawCircle(r, r, r, paint);

            // With SRC_IN, the bitmap drawn next is kept only where the circle made pixels opaque.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            // These offsets center the crop. For 200x100, r = 50, diffX = 50 and diffY = 0, so
            // drawing at (-50, 0) puts the middle 100 columns into the output.
            int diffX = (int) ((bitmap.getWidth() - r * 2) / 2);
            int diffY = (int) ((bitmap.getHeight() - r * 2) / 2);
            canvas.drawBitmap(bitmap, -diffX, -diffY, paint);
            // On success the input is recycled and must not be used again; on an exception the
            // input is returned unrecycled.
            bitmap.recycle();
            return output;
        } catch (Exception e) {
            return bitmap;
        }
    }

    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass decodes only the dimensions into outWidth and outHeight, without pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        // A request dimension of 0 turns downsampling off, and the file decodes at full size.
        if (reqWidth != 0 && reqHeight != 0) {
            if (height > reqHeight || width > reqHeight) {

                final int halfHeight = height / 2;
                final int halfWidth = width / 2;

                // Doubles the sample size while the halved size at that rate still meets the
                // request. For 4000x3000 with a 1000x1000 request: halves are 2000 and 1500; at 1
                // both are at least 1000, so it becomes 2; at 2, 750 is below 1000, so 2 is kept
                // and the decode is about 2000x1500.
                while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                    inSampleSize *= 2;
                }

            }
        }

        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        // The second pass decodes the pixels; BitmapFactory returns null when the file cannot be
        // decoded.
        return BitmapFactory.decodeFile(path, options);
    }

}
