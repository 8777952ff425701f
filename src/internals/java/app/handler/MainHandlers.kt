/*
 * Builds Handler instances for a given Looper, returning an asynchronous handler when asked and
 * the platform allows it, otherwise a plain one. When the object initialises, it builds one
 * dispatcher over an async main-looper handler. Any failure there leaves that dispatcher null.
 */
package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor

object MainHandlers {

    @Volatile
    private var choreographer: Choreographer? = null

    private val choreographerDispatcher = runCatching {
        MainHandlerDispatcher(createMainHandler(Looper.getMainLooper(), true), null, false)
    }.getOrNull() as MainDispatcher?

    @JvmStatic
    fun createMainHandler(looper: Looper, async: Boolean): Handler {

        val sdkInt = Build.VERSION.SDK_INT

        return if (async) {
            if (sdkInt >= Build.VERSION_CODES.P) {
                // API 28 and up has the static createAsync factory, reached by reflection and
                // invoked with a null receiver.
                Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
            } else {
                val declaredConstructor: Constructor<Handler> = try {
                    Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
                } catch (e: NoSuchMethodException) {
                    // If the three-argument constructor is missing, this falls back to an ordinary
                    // synchronous Handler.
                    return Handler(looper)
                }
                declaredConstructor.newInstance(looper, null, true)
            }
        } else {
            Handler(looper)
        }

    }
}
