package t4

import app.settings.ComponentHolder

public class c_2(public val a: e4.g_2)

public class e(public val h: ComponentHolder) : e4.n_2<Any?>

public open class o_2
