package d0

public class i_2(public val a: Int, public val b: Int, public val c: Int, public val d: Int, public val e: Int)
