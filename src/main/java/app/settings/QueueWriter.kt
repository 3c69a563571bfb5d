/*
 * Snapshots the queue as one string while holding its lock, then writes it synchronously with
 * commit after the lock is released; items a and b with separator ; store a;b;.
 */
package app.settings

import android.content.SharedPreferences
import java.util.ArrayDeque

// Kind 27: writes the holder's queue to its preferences, each item followed by the separator.
public class QueueWriter(public val kind: Int, private val holder: ComponentHolder) : Runnable {
    override fun run() {
        val queue = holder.fourth as ArrayDeque<*>
        val joined = synchronized(queue) { queue.joinToString("") { "$it" + holder.third } }
        (holder.first as SharedPreferences).edit().putString(holder.second as String, joined).commit()
    }
}
