package a0

public class P_2(public val k: Int, public val a: t4.c_2)
