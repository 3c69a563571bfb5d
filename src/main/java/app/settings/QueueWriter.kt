package app.settings

import android.content.SharedPreferences
import java.util.ArrayDeque

// Kind 27: writes the holder's queue to its preferences, each item followed by the separator.
public class QueueWriter(public val k: Int, private val h: ComponentHolder) : Runnable {
    override fun run() {
        val q = h.fourth as ArrayDeque<*>
        val s = synchronized(q) { q.joinToString("") { "$it" + h.third } }
        (h.first as SharedPreferences).edit().putString(h.second as String, s).commit()
    }
}
