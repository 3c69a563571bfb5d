package K1

// Builder of the event to send.
public class h_2 {
    public var h: HashMap<String, String>? = null
    public var f: Long = 0
    public var g: Long = 0
    public var a: String? = null
    public var e: m_2? = null
    public var b: Any? = null
    public var c: Int? = null

    public fun b(): Event = Event(a, b, c, e!!, f, g, h!!)
}

public class Event(
    public val a: String?,
    public val b: Any?,
    public val c: Int?,
    public val e: m_2,
    public val f: Long,
    public val g: Long,
    public val h: Map<String, String>,
)

// Payload and its encoding.
public class m_2(public val a: H1.c_2?, public val b: ByteArray)

public fun interface Clock {
    public fun k(): Long
}

// Two clocks and the scheduler.
public class r_2(public val a: Clock, public val b: Clock, public val c: P1.a_2)
