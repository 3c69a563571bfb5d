package w4

// Provider.
public fun interface a_2<T> {
    public fun get(): T
}
