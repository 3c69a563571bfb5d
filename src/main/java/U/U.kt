/*
 * Models an output consumer and its processor; m_2 ignores the incoming value and returns a stage
 * already complete with both output infos, and o_2's b() refuses use after close.
 */
package U

import java.util.concurrent.CompletableFuture
import java.util.concurrent.CompletionStage
import java.util.function.Function

// Edge routed to its handler b.
public class h_2 {
    public var b: Any? = null
}

// Gives the two output infos once the processor's value is in.
public class m_2(o: o_2, p: Processor, c: Any?, private val a: E.j_2, private val b: E.j_2) :
    Function<Any?, CompletionStage<Any?>> {
    /**
     * v is not read; the returned stage is already complete, so a composed chain continues at once
     * with listOf(a, b).
     */
    override fun apply(v: Any?): CompletionStage<Any?> = CompletableFuture.completedFuture(listOf(a, b))
}

// Consumer of an output: g its spec, c whether it gets the camera, l its processor, j linked, i its outputs.
public class o_2(public val g: Output, public val c: Boolean, public val l: Processor) {
    public var j: Boolean = false
    public var i: Any? = null
    public var closed: Boolean = false

    /**
     * Throws IllegalStateException carrying this message once closed is true.
     */
    public fun b(): Unit = check(!closed) { "Consumer is closed." }
}

public class Output(public val a: Any?)

public class Processor(private val f: CompletableFuture<Any?>) {
    public fun c(): CompletableFuture<Any?> = f
}
