/*
 * Ad listener that makes the given AdView visible once an ad has loaded into it; it overrides no
 * other event.
 */
package app.base;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

public final class ShowOnEndListener extends AdListener {
    public final AdView view;

    public ShowOnEndListener(AdView view) {
        this.view = view;
    }

    @Override
    public final void onAdLoaded() {
        this.view.setVisibility(View.VISIBLE);
    }
}
