package y0

public object d_2 {
    public fun g(m: String, c: Boolean): Unit = checks.Preconditions.checkState(m, c)
}
