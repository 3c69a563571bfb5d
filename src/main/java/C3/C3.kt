package C3

// A provider made lazy: asks it once, on first use.
public class a_2(p: w4.a_2<*>) : B3.a_2<Any?> {
    private val v by lazy { p.get() }

    override fun get(): Any? = v
}

public interface b_2<T> : w4.a_2<T>

public class c_2<T>(public val d: T)
