package app.ui

import androidx.lifecycle.lifecycleScope
import com.ralrario.netspeedindicator.activities.MainActivity
import f2.d_2
import f2.f_2
import f2.l_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Queries the subscription products once billing is set up, then sets up ads.
class BillingSetupListener(private val owner: MainActivity) : d_2 {

    /**
     * Product details are only queried when setup returned 0, but ad setup runs either way.
     */
    override fun b(result: f_2) {
        val queried = result.a == 0
        if (queried) {
            val builder = l_2.a_2()
            builder.a(owner.subscriptionProducts)
            owner.billingClient!!.h(l_2(builder), ProductDetailsListener(owner))
        }
        owner.lifecycleScope.launch(Dispatchers.Main) {
            AdsInitCoroutine(owner).runSetup()
        }
    }

    /**
     * Disconnection is ignored; no reconnect is attempted here.
     */
    override fun a() {
    }
}
