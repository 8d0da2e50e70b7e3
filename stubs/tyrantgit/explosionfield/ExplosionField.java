// Stand-in for the ExplosionField library's class of this name: explode(View) shrinks and fades the view away and
// leaves it so. No particles are drawn, so nothing is laid over the window.
package tyrantgit.explosionfield;

import android.app.Activity;
import android.view.View;

public class ExplosionField {

    public static ExplosionField attach2Window(Activity activity) {
        // The activity argument is ignored here, and each call builds a fresh instance.
        return new ExplosionField();
    }

    public void explode(View view) {
        view.animate().scaleX(0f).scaleY(0f).alpha(0f).setDuration(150).start();
    }
}
