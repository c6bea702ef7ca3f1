/*
 * Binds the support screen's four cards, each through its own SupportCardBinding, and the
 * check-subscriptions view; only bind creates it.
 */
package app.databinding;

import android.view.View;

import com.ralrario.netspeedindicator.R;

/**
 * Views of R.layout.fragment_support: the rewarded-video card, the three subscription cards and the
 * check-subscriptions button.
 */
public final class FragmentSupportBinding {
    public final View root;
    public final SupportCardBinding watchVideoAd;
    public final SupportCardBinding oneWeek;
    public final SupportCardBinding oneMonth;
    public final SupportCardBinding oneYear;
    public final View checkSubscriptions;

    private FragmentSupportBinding(View root) {
        this.root = root;
        // Each card view goes to SupportCardBinding.bind, whose lookups search only inside that
        // card, so the shared child ids resolve per card; a missing card id gives null here, and
        // the nested constructor then throws NullPointerException.
        watchVideoAd = SupportCardBinding.bind(root.findViewById(R.id.watch_video_ad));
        oneWeek = SupportCardBinding.bind(root.findViewById(R.id.one_week));
        oneMonth = SupportCardBinding.bind(root.findViewById(R.id.one_month));
        oneYear = SupportCardBinding.bind(root.findViewById(R.id.one_year));
        checkSubscriptions = root.findViewById(R.id.check_subscriptions);
    }

    public static FragmentSupportBinding bind(View root) {
        return new FragmentSupportBinding(root);
    }
}
