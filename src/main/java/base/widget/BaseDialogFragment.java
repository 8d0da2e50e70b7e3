/*
 * Provides a base dialog fragment that builds a CancelableDialog with a frameless style, a theme
 * and a dim amount, and registers itself as that dialog's pre-cancel callback and cancel
 * condition. A subclass supplies a layout id and receives the inflated view through onViewInflated
 * before the view is returned. Showing and dismissing both use state-loss-tolerant transactions.
 * The default tag is derived from the instance identity hash, and a DismissListener, when one is
 * held, is notified after the normal dismiss handling.
 */
package base.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.free.mp3.music.download.lovemusic.downloader.R;

public abstract class BaseDialogFragment extends DialogFragment implements CancelableDialog.PreCancelCallback, CancelableDialog.CancelCondition {

    private DismissListener dismissListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getTheme is read both here and in onCreateDialog, so a subclass that overrides it
        // changes both the style theme and the dialog's theme.
        setStyle(STYLE_NO_FRAME, getTheme());
    }

    @Override
    public int getTheme() {
        return R.style.ViewsBaseDialogFragment;
    }

    @Override
    @NonNull
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Both setters receive this fragment, so the canCancelOnBackPress, canCancelOnTouch and
        // onPreCancel overrides below, or a subclass's versions of them, are what the dialog is
        // given.
        CancelableDialog dialog = new CancelableDialog(getActivity(), getTheme());
        Window window = dialog.getWindow();
        // The default dim is 0.5 unless a subclass overrides getDimAmount.
        window.setDimAmount(getDimAmount());
        dialog.setPreCancelCallback(this);
        dialog.setCancelCondition(this);
        return dialog;
    }

    protected float getDimAmount() {
        return 0.5f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated against the container but not attached to it, and onViewInflated
        // runs before it is returned.
        View v = inflater.inflate(getLayoutId(), container, false);
        onViewInflated(v);
        return v;
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // commitAllowingStateLoss avoids the IllegalStateException a plain commit throws after the
        // host saved its state, at the cost that the added fragment may not survive a state
        // restore.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(this, tag);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    @Deprecated
    public int show(FragmentTransaction fragmentTransaction, String tag) {
        return super.show(fragmentTransaction, tag);
    }

    public void showDialog(FragmentManager fragmentManager) {
        show(fragmentManager, getDialogTag());
    }

    @Override
    public boolean canCancelOnBackPress() {
        return true;
    }

    @Override
    public boolean canCancelOnTouch() {
        return true;
    }

    @Override
    public void onPreCancel() {

    }

    @Override
    public void dismiss() {
        // This uses the same state-loss tolerance as show, so dismiss can be called after state
        // has been saved.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // super.onDismiss runs first, so the listener is notified only after the fragment's own
        // dismiss handling is done.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
    }

    public String getDialogTag() {
        // For an identity hash of 0x1a2b3c, the tag is "dialog_1a2b3c", so each instance normally
        // gets its own tag.
        return "dialog_" + getIdentityHash();
    }

    protected String getIdentityHash() {
        return Integer.toHexString(System.identityHashCode(this));
    }

    public interface DismissListener {
        void onDismissed();
    }

    public abstract void onViewInflated(View view);

    @LayoutRes
    public abstract int getLayoutId();
}
