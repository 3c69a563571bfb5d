package a0

import android.util.Range

public class P_2(public val k: Int, public val a: t4.c_2)

public class a_2(public val a: Range<Int>, public val b: Int?, public val c: Int?, public val d: Range<Int>, public val e: Int?)
