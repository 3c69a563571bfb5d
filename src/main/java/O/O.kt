package O

import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executor

public object k_2 {
    public fun f(x: CompletableFuture<*>): Listenable = Listenable(x)

    public fun j(x: CompletableFuture<Any?>, fn: U.m_2, e: Executor): CompletableFuture<Any?> = x.thenComposeAsync(fn, e)

    public fun a(x: CompletableFuture<Any?>, cb: T4.o_2, e: Executor) {
        x.whenCompleteAsync(cb, e)
    }
}

// A future that runs a listener on an executor once done.
public class Listenable(private val x: CompletableFuture<*>) {
    public fun a(r: Runnable, e: Executor) {
        x.whenComplete { _, _ -> e.execute(r) }
    }
}
