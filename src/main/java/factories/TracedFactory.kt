/*
 * Declares a step that runs with a CaptureNodeContext and returns any value, plus a holder that
 * keeps one such step.
 */
package factories

import capture.CaptureNodeContext

// A pipeline step.
public fun interface TracedFactory {
    public fun runTraced(context: CaptureNodeContext): Any?
}

public class TracedStepHolder(public val delegate: TracedFactory)
