// Stand-in for the ExplosionField library's class of this name: explode(View) shrinks and fades the view away. No
// particles are drawn, so nothing is laid over the window; the view is made whole again when the animation ends, as
// the lists that use it reuse their row views.
package tyrantgit.explosionfield;

import android.app.Activity;
import android.view.View;

public class ExplosionField {

    public static ExplosionField attach2Window(Activity activity) {
        return new ExplosionField();
    }

    public void explode(final View view) {
        view.animate().scaleX(0f).scaleY(0f).alpha(0f).setDuration(150).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setScaleX(1f);
                view.setScaleY(1f);
                view.setAlpha(1f);
            }
        }).start();
    }
}
