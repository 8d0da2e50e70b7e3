package com.free.mp3.music.download.lovemusic.downloader.window;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * Shows one view as a floating overlay window, 70 dp square, pinned to the top-right corner of the
 * screen.
 */
public class FloatWindow {
    private Context context;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    public FloatWindow(Context context) {
        this.context = context;
        init();

    }
    private void init() {
        // Before O this uses TYPE_TOAST; the overlay type is swapped in only from O on.
        int type = WindowManager.LayoutParams.TYPE_TOAST;
        // overlay windows need TYPE_APPLICATION_OVERLAY from Android O on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Both the width and the height are 70 dp, e.g. 210 px at density 3.0.
        int widthPx = dp2px(context, 70.f);
        int heightPx = dp2px(context, 70.f);
        // x = 0 and y = 400 are pixel offsets from the top-right corner. With NOT_FOCUSABLE, key
        // input keeps going to the window underneath.
        layoutParams = new WindowManager.LayoutParams(widthPx, heightPx,
                0,400,
                type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        |WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        |WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,PixelFormat.TRANSPARENT);
        layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;



    }

    /**
     * Any failure to add the window is swallowed, so callers cannot tell whether the view is
     * showing.
     */
    public void addView(View view) {
        try{
            windowManager.addView(view,layoutParams);
        }catch (Throwable t){
        }

    }
    public void updateView(View view){
        try{
        windowManager.updateViewLayout(view,layoutParams);
    }catch (Throwable t){
        }
    }
    /**
     * dx and dy are deltas, not absolute positions. Compound assignment narrows them to int, so
     * fractional parts are dropped on every move.
     */
    public void moveView(View view,float dx,float dy) {
        try {
            // gravity is right|top, so dx is subtracted to follow the finger
            layoutParams.x -= dx;
            layoutParams.y += dy;
            windowManager.updateViewLayout(view, layoutParams);
        } catch (Throwable t) {
        }
    }
    /**
     * Unlike the other methods, exceptions from removeView reach the caller.
     */
    public  void removeView(View view) {
        windowManager.removeView(view);
    }
    /**
     * Rounds to the nearest pixel: 70 dp at density 1.5 gives 105.0 + 0.5, which is 105.
     */
    public static int dp2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
