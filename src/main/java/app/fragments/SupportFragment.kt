/*
 * Support screen that sets the toolbar title, fills a daily video-ad card and three subscription
 * cards from the host MainActivity's purchases list, then gives each card and the check button its
 * own click listener. The binding exists only between onCreateView and onDestroyView, so
 * onViewCreated depends on inflation having set it. On each resume it asks the activity for
 * subscription status, asking a second time only if the first answer is false.
 */
package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.ralrario.netspeedindicator.R
import com.ralrario.netspeedindicator.activities.MainActivity
import app.databinding.FragmentSupportBinding
import app.base.BaseActivityFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SupportFragment : BaseActivityFragment() {

    companion object {
        const val defaultIndex = 0
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no views of a
     * destroyed layout; it is null outside that window.
     */
    var binding: FragmentSupportBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (hostActivity as MainActivity).collapsingToolbar?.title =
            (hostActivity as MainActivity).getString(R.string.support)

        val view = inflater.inflate(R.layout.fragment_support, container, false)
        // Binds to the view already inflated, so the root returned below is that same view.
        binding = FragmentSupportBinding.bind(view)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()

        // Check once more if the first check returned false
        lifecycleScope.launch(Dispatchers.Main) {
            // The second isSubscribed result is discarded; that call is made only when the first
            // returns false, on the main dispatcher of this fragment's lifecycleScope.
            if (!((hostActivity as MainActivity).isSubscribed())) {
                ((hostActivity as MainActivity).isSubscribed())
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Returns before any card is filled or any listener is set when there is no binding.
        if (binding == null) return

        binding!!.also {
            it.watchVideoAd.title.text = (hostActivity as MainActivity).getString(R.string.daily)
            it.watchVideoAd.description.text = getString(R.string.video_ad_description)
            it.watchVideoAd.price.text = getString(R.string.video_ad)
            it.watchVideoAd.period.text = getString(R.string.per_24h)

            // purchases must already be loaded, as the !! throws on null; an empty list leaves all
            // three subscription cards unfilled while the check button is still shown.
            for (i in (hostActivity as MainActivity).purchases!!) {
                // Each product id fills one card; ids other than these three are ignored, and a
                // repeated id overwrites the card with the later entry.
                when (i.productId) {
                    "one_month_subscription" -> {
                        it.oneMonth.title.text = (hostActivity as MainActivity).getString(R.string.monthly)
                        it.oneMonth.description.text = i.name
                        // Price is the first pricing phase of the first offer; a product without
                        // offer details throws here.
                        it.oneMonth.price.text = i.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].formattedPrice
                        it.oneMonth.period.text = getString(R.string.per_month)
                    }
                    "one_year_subscription" -> {
                        it.oneYear.title.text = (hostActivity as MainActivity).getString(R.string.annual)
                        it.oneYear.description.text = i.name
                        it.oneYear.price.text = i.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].formattedPrice
                        it.oneYear.period.text = getString(R.string.per_year)
                    }
                    "one_week_subscription" -> {
                        it.oneWeek.title.text = (hostActivity as MainActivity).getString(R.string.weekly)
                        it.oneWeek.description.text = i.name
                        it.oneWeek.price.text = i.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].formattedPrice
                        it.oneWeek.period.text = getString(R.string.per_week)
                    }
                }
            }
            it.checkSubscriptions.visibility = View.VISIBLE
        }

        // Watch video ad
        binding?.watchVideoAd?.root?.setOnClickListener(PrimaryActionClickListener(this))

        // One Week subscription
        binding?.oneWeek?.root?.setOnClickListener(LinkClickListener(this, 1))

        // One Month subscription
        binding?.oneMonth?.root?.setOnClickListener(ClickHandler(this, 1))

        // One Year subscription
        binding?.oneYear?.root?.setOnClickListener(ExpandClickListener(this, 1))

        // Check subscriptions
        binding?.checkSubscriptions?.setOnClickListener(NavigationClickListener(this, 1))
    }
}
