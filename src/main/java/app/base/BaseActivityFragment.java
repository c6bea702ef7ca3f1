/*
 * Remembers the Activity this fragment attaches to in hostActivity; a non-Activity context leaves
 * the field as it was.
 */
package app.base;

import android.app.Activity;
import android.content.Context;

public abstract class BaseActivityFragment extends androidx.fragment.app.Fragment {
    public Activity hostActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.hostActivity = (Activity) context;
        }
    }
}
