/*
 * Fills a ThreadState during a context fold. For each thread context element, its
 * updateThreadContext result goes into values and the element goes into elements at the same slot,
 * and then index moves on by one.
 */
package coroutine.context

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda

internal object UpdateFold : Lambda<ThreadState>(2), Function2<ThreadState, CoroutineContext.Element, ThreadState> {
    override operator fun invoke(state: ThreadState, element: CoroutineContext.Element): ThreadState {
        if ((element is kotlinx.coroutines.ThreadContextElement<*>)) {
            val nothing: Any? = element.updateThreadContext(state.context)
            state.values[state.index] = nothing
            state.elements[state.index++] = element as ThreadContextElement<Any?>
        }

        return state
    }
}
