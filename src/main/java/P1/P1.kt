package P1

import java.util.concurrent.Executor

// Event scheduler: b runs its tasks; e stores the events.
public class a_2(public val b: Executor, public val c: L1.f_2, public val d: Q1.d_2, public val e: storage.EventStore, public val f: S1.c_2)
