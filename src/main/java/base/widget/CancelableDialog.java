/*
 * Builds a dialog whose cancellation is governed by an optional CancelCondition rather than the
 * standard cancelable flags, which are overridden to do nothing. Touches reach onTouchEvent and
 * the back key reaches onBackPressed; each asks the condition, where a null condition means
 * allowed, before calling cancel(). The overridden cancel() runs the optional PreCancelCallback
 * ahead of the platform cancel. The constructor reads a gravity attribute from the theme and
 * applies it to the window.
 */
package base.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;

import com.free.mp3.music.download.lovemusic.downloader.R;

/**
 * 点击外部区域或按下返回键时可取消的Dialog.<br><br>
 *
 * 是否取消由{@link CancelCondition}决定，未设置时默认可取消；
 * 对齐方式从主题的 CancelableDialog 属性中读取。
 */
public class CancelableDialog extends Dialog {
    private PreCancelCallback preCancelCallback;
    private CancelCondition cancelCondition;

    public CancelableDialog(@NonNull Context context, int themeId) {
        super(context, themeId);
        // need to set the gravity for this dialog.
        TypedArray attrs = context.obtainStyledAttributes(themeId, R.styleable.CancelableDialog);
        // NO_GRAVITY leaves the window's gravity unchanged.
        int gravity = attrs.getInt(R.styleable.CancelableDialog_gravity, Gravity.NO_GRAVITY);
        // The styled attributes are released right after the single read; gravity already holds
        // the value.
        attrs.recycle();
        if (gravity != Gravity.NO_GRAVITY) {
            Window window = getWindow();
            window.setGravity(gravity);
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        if (isShowing()) {
            if (shouldCancelOnTouch(getContext(), event)) {
                cancel();
                // Returning true consumes the touch; any touch that does not cancel falls through
                // as unhandled.
                return true;
            }
        }
        return false;
    }

    private boolean shouldCancelOnTouch(Context context, MotionEvent event) {
        boolean cancelAllowed = cancelCondition == null || cancelCondition.canCancelOnTouch();
        // Only ACTION_DOWN counts, so a single tap cancels once instead of again on move or up
        // events.
        boolean isActionDown = event.getAction() == MotionEvent.ACTION_DOWN;
        boolean isTouchOutside = isTouchOutside(context, event);
        // A missing window counts as ready; otherwise the decor view must already exist.
        boolean decorViewReady = getWindow() == null || getWindow().peekDecorView() != null;
        return cancelAllowed && isActionDown && isTouchOutside && decorViewReady;
    }

    private boolean isTouchOutside(Context context, MotionEvent event) {
        // With no window, every touch is treated as outside.
        boolean result = true;
        int x = (int) event.getX();
        int y = (int) event.getY();
        // The slop widens the inside area on all sides: with slop 10 and decor width 300, x from
        // -10 to 310 is inside, while x = 315 is outside.
        int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        if (getWindow() != null) {
            View decorView = getWindow().getDecorView();
            if (x >= -slop && y >= -slop
                    && x <= (decorView.getWidth() + slop)
                    && y <= (decorView.getHeight() + slop)) {
                result = false;
            }
        }
        return result;
    }

    /**
     * 不起作用，是否可取消由{@link CancelCondition}决定。
     */
    @Override
    @Deprecated
    public void setCancelable(boolean cancelable) {
    }

    /**
     * 不起作用，点击外部区域的取消由{@link #onTouchEvent(MotionEvent)}处理。
     */
    @Override
    @Deprecated
    public void setCanceledOnTouchOutside(boolean cancel) {
    }

    @Override
    public void onBackPressed() {
        // When the condition refuses, the back press is swallowed and the dialog stays open.
        if (cancelCondition == null || cancelCondition.canCancelOnBackPress()) {
            cancel();
        }
    }

    @Override
    public void cancel() {
        if (preCancelCallback != null) {
            // The callback runs before super.cancel(), so it fires ahead of the dismissal.
            preCancelCallback.onPreCancel();
        }
        super.cancel();
    }

    public void setPreCancelCallback(PreCancelCallback preCancelCallback) {
        this.preCancelCallback = preCancelCallback;
    }


    /**
     * 设置可取消条件
     */
    public void setCancelCondition(CancelCondition cancelCondition) {
        // Passing null restores the default, where both touch and back press may cancel.
        this.cancelCondition = cancelCondition;
    }

    /**
     * 取消之前进行回调
     */
    public interface PreCancelCallback {
        void onPreCancel();
    }

    /**
     * 在返回键按下、点击外围区域的时候，询问此Dialog是否可执行取消操作
     */
    public interface CancelCondition {
        boolean canCancelOnBackPress();

        boolean canCancelOnTouch();
    }
}
