/*
 * Switches a context's thread context elements in and back out. saveThreadState calls
 * updateThreadContext on each element and returns a value, and updateThreadContext later hands
 * that value back to each element's y. The value is NO_THREAD_ELEMENTS_TOKEN when there are no
 * elements, the single element's own result when there is one, or a ThreadState filled by
 * UpdateFold when there are several. The same context must be passed to both calls.
 */
package coroutine.context

import app.analytics.BufferHandle
import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

@JvmField
internal val NO_THREAD_ELEMENTS_TOKEN: BufferHandle = BufferHandle("NO_THREAD_ELEMENTS", 1)

internal fun updateThreadContext(context: CoroutineContext, oldState: Any?): Unit {
    val state: Any? = oldState
    if (state === NO_THREAD_ELEMENTS_TOKEN) {
        return
    } else {
        if (state is ThreadState) {
            // Restore the saved states in reverse order of their update
            var index: Int = state.elements.size - 1
            // Indices run from the last one down to 0, so three saved elements get y in the order
            // 2, 1, 0, and an empty ThreadState does nothing.
            if (index >= 0) {
                while (true) {
                    val next: Int = index - 1
                    state.elements[index]!!.y(state.values[index])
                    if (next < 0) {
                        return
                    }
                    index = next
                }
            }
        } else {
            // Any other value came from a single element, which FindStateFold finds again in the
            // same context.
            val found: Any? = context.fold(null, FindStateFold)
            found as ThreadContextElement<Any?>
            (found as ThreadContextElement<Any?>).y(state)
        }

    }
}

internal fun countThreadElements(context: CoroutineContext): Any {
    return context.fold<Any?>(0, CountFold)!!
}

internal fun saveThreadState(context: CoroutineContext, oldState: Any?): Any? {
    var state: Any? = oldState;
    if ((oldState == null)) {
        state = countThreadElements(context)
    }

    // Identity check against 0: the context holds no thread context elements
    return (
        if (state === 0) NO_THREAD_ELEMENTS_TOKEN
        else if ((state is Int)) {
            context.fold(ThreadState(context, (state as Int)), UpdateFold)
        } else (
            (state as kotlinx.coroutines.ThreadContextElement<Any?>).updateThreadContext(context)))
}
