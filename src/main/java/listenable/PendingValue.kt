package listenable

import java.util.concurrent.CompletableFuture

// A listenable future value.
public open class PendingValue : CompletableFuture<Any?>()
