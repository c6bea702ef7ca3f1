/*
 * Holds the speed test screen's views, passed in through the public constructor with no lookups: a
 * root, a loading indicator, a progress layout, the WebView and a state text.
 */
package app.databinding;

import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Views of R.layout.fragment_speed_test.
 */
public final class SpeedTestBinding {
    public final LinearLayout root;
    public final CircularProgressIndicator loadingProgress;
    public final LinearLayout progressLayout;
    public final WebView speedTest;
    public final TextView speedTestState;

    public SpeedTestBinding(LinearLayout root, CircularProgressIndicator loadingProgress, LinearLayout progressLayout,
                            WebView speedTest, TextView speedTestState) {
        // Fields take the arguments exactly as given; nothing is checked.
        this.root = root;
        this.loadingProgress = loadingProgress;
        this.progressLayout = progressLayout;
        this.speedTest = speedTest;
        this.speedTestState = speedTestState;
    }
}
