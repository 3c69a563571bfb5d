package t4

import app.settings.ComponentHolder

public class c_2(public val a: messaging.BinaryMessenger)

public class e(public val h: ComponentHolder) : messaging.MessageCodec<Any?>

public open class o_2
