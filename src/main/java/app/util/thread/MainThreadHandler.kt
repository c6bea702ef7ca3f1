/*
 * Builds a Handler on the main looper with asynchronous messages where the platform allows it and
 * exposes one wrapped instance. It uses Handler.createAsync on API 28 and later, and before that
 * the hidden (Looper, Callback, boolean) constructor, or a plain Handler when that constructor is
 * absent. If any step throws, immediateHandler is null.
 */
package app.util.thread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainThreadHandler {

    @Volatile
    private var choreographer: Choreographer? = null

    val immediateHandler: HandlerHolder? = runCatching {
        AsyncHandlerHolder(createMainHandler(Looper.getMainLooper()), null, false)
    }.getOrNull()

    fun createMainHandler(looper: Looper): Handler {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        } else {
            // Hidden async constructor; fall back to a plain handler when it is missing
            val constructor = try {
                // Boolean::class.java is the primitive boolean type, which matches the
                // constructor's parameter; passing true marks messages asynchronous.
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.java
                )
            } catch (exception: NoSuchMethodException) {
                return Handler(looper)
            }
            constructor.newInstance(
                looper,
                null,
                true
            )
        }
    }
}
