package continuation;

import kotlin.coroutines.Continuation;

// A Kotlin continuation taking any result.
public interface Resumable extends Continuation<Object> {
}
