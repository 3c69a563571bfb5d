/*
 * Copies a finished chain's result into the consumer's i; the throwable argument is not read.
 */
package T4

import app.settings.ComponentHolder
import java.util.function.BiConsumer

// Kind 3: hands the linked consumer its outputs once the chain is done.
public class o_2(public val k: Int, public val h: ComponentHolder, private val o: U.o_2, public val z: Boolean) :
    BiConsumer<Any?, Throwable?> {
    override fun accept(v: Any?, t: Throwable?) {
        o.i = v
    }
}
