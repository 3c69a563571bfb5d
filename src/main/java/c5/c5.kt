package c5

public object a_2 {
    public fun h(t: String, m: String): Unit = logging.Logger.debug(t, m)
}
