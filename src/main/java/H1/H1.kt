package H1

// Event to send: payload, priority and optional code.
public class a_2(public val a: Any?, public val b: priority.Priority, public val c: Code?)

public class Code(public val a: Int)

public open class c_2

public fun interface e {
    public fun apply_2(p: Any?): Any?
}

public fun interface g_2 {
    public fun a()
}
