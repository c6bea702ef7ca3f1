/*
 * Folds a context down to the first thread context element reached. The accumulator starts as
 * null, takes the first such element, and then keeps it for every later element.
 */
package coroutine.context

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda

internal object FindStateFold : Lambda<Any?>(2), Function2<Any?, CoroutineContext.Element, Any?> {
    override operator fun invoke(`value`: Any?, element: CoroutineContext.Element): Any? {
        // The cast accepts only null or an element, so the fold has to start from null.
        val found: ThreadContextElement<*>? = `value` as ThreadContextElement<*>?
        var result: ThreadContextElement<*>?
        if (found != null) {
            result = found
        } else {
            result = null;
            if ((element is kotlinx.coroutines.ThreadContextElement<*>)) {
                result = element
            }
        }

        return result
    }
}
