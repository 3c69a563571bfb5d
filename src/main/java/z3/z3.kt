/*
 * Two empty open classes, plus Q_2, which only holds five values given at its construction.
 */
package z3

import app.settings.SamplingSettings
import kotlin.coroutines.CoroutineContext

public open class b_2

public open class l_2

public class Q_2(public val a: K2.h_2, public val b: q3.d_2, public val c: SamplingSettings, public val d: l_2, public val e: CoroutineContext)
