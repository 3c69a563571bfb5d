/*
 * Wires together what a proxy API needs: a messenger API, a finalization listener that refers to
 * it, an instance manager that holds that listener, and a codec over a ComponentHolder.
 */
package messaging

import app.settings.ComponentHolder

// The messenger's API for instances.
public class MessengerApi(public val messenger: BinaryMessenger)

// Kind 28: tells the API of finalized instances.
public class FinalizationListener(public val kind: Int, public val api: MessengerApi)

public class InstanceManager(public val finalizationListener: FinalizationListener)

// Codec of the holder's messages.
public class ProxyApiCodec(public val holder: ComponentHolder) : MessageCodec<Any?>

public open class ProxyApiRegistrar
