package app.billing.yearly

/*
 * Library code: the task continuation (a Play services Task callback) and the obfuscated billing calls that were merged into YearlySubscriptionListener,
 * moved here when the class was rewritten to the public API. Nothing calls it; it stays out of the
 * build (README).
 */

import d5.a_2
import d5.i_2
import d5.j_2
import f2.e
import f2.f_2
import f2.h_2

import java.util.Objects

// Starts the purchase flow for the yearly subscription; as a task continuation it passes
// the task's result or exception on to a task completion source.

    a_2<Any?, Any?>, f2.i_2 {

    override fun a(billingResult: f_2, productDetailsList: MutableList<h_2>) {

        if (billingResult.a != 0 || productDetailsList.isEmpty()) return

            if (productDetails.c == "one_year_subscription") {

                val offerToken = productDetails.h!![0].a
                val paramsBuilder = e.b_2.a_2()
                paramsBuilder.b(productDetails)
                paramsBuilder.b = offerToken
                val productDetailsParamsList = listOf(paramsBuilder.a())
                val flowBuilder = e.a_2()
                flowBuilder.b(productDetailsParamsList)
                val billingFlowParams = flowBuilder.a()

                    .g(fragment.g() as MainActivity, billingFlowParams)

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

