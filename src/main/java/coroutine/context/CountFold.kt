/*
 * Folds a context into a count of its thread context elements: none leaves 0, exactly one yields
 * that element itself, and more yield an Int, as in 0, element, 2, 3.
 */
package coroutine.context

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda

internal object CountFold : Lambda<Any?>(2), Function2<Any?, CoroutineContext.Element, Any?> {
    override operator fun invoke(value: Any?, element: CoroutineContext.Element): Any? {
        var next: Any? = value
        if ((element is kotlinx.coroutines.ThreadContextElement<*>)) {
            val previous: Int? = `value` as? Int
            val count: Int = previous ?: 1
            if (count == 0) {
                next = element
            } else {
                next = count + 1
            }
        }

        return next
    }
}
