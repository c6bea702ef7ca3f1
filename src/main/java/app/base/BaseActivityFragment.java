package app.base;

import android.app.Activity;
import android.content.Context;

/**
 * Keeps the host activity once attached.
 */
public abstract class BaseActivityFragment extends androidx.fragment.app.o_2 {
    public Activity hostActivity;

    @Override
    public final void C(Context context) {
        super.C(context);
        // Non-activity contexts leave the previous value untouched.
        if (context instanceof Activity) {
            this.hostActivity = (Activity) context;
        }
    }
}
