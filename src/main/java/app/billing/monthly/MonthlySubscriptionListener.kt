package app.billing.monthly

import com.ralrario.netspeedindicator.activities.MainActivity
import d5.a_2
import d5.i_2
import d5.j_2
import f2.e
import f2.f_2
import f2.h_2
import app.fragments.SupportFragment
import java.util.Objects

// Starts the purchase flow for the monthly subscription; as a task continuation it passes
// the task's result or exception on to a task completion source.
class MonthlySubscriptionListener(private val owner: Any) :
    a_2<Any?, Any?>, f2.i_2 {

    /**
     * Does nothing unless the response code is 0 and at least one product came back.
     */
    override fun a(billingResult: f_2, productDetailsList: MutableList<h_2>) {
        val fragment = owner as SupportFragment
        if (billingResult.a != 0 || productDetailsList.isEmpty()) return

        for (productDetails in productDetailsList) {
            if (productDetails.c == "one_month_subscription") {
                // Takes the first offer's token; this throws if the product has no offer list or
                // it is empty.
                val offerToken = productDetails.h!![0].a
                val paramsBuilder = e.b_2.a_2()
                paramsBuilder.b(productDetails)
                paramsBuilder.b = offerToken
                val productDetailsParamsList = listOf(paramsBuilder.a())
                val flowBuilder = e.a_2()
                flowBuilder.b(productDetailsParamsList)
                val billingFlowParams = flowBuilder.a()
                (fragment.hostActivity as MainActivity).billingClient!!
                    .g(fragment.g() as MainActivity, billingFlowParams)
            }
        }
    }

    /**
     * Copies the task outcome into the source: its result on success, otherwise its exception,
     * which must be non-null.
     */
    override fun e(task: i_2<Any?>): Any? {
        val source = owner as j_2<Any?>
        if (task.m()) {
            source.d(task.j())
        } else {
            val e = task.i()
            Objects.requireNonNull<Throwable?>(e)
            source.c(e)
        }
        return null
    }
}
