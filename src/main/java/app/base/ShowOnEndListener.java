package app.base;

import android.view.View;

/**
 * Makes the view visible when the callback fires.
 */
public final class ShowOnEndListener extends k3.c_2 {
    public final k3.g_2 view;

    public ShowOnEndListener(k3.g_2 view) {
        this.view = view;
    }

    @Override
    public final void e() {
        this.view.setVisibility(View.VISIBLE);
    }
}
