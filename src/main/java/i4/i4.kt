package i4

public class q_2(public val a: a0.P_2)
