/*
 * Keeps the pipeline's stream controller inside a state object, which stays null until its owner
 * sets it.
 */
package preview

import stream.StreamController

public class PipelineState(public val controller: StreamController)

// Holds the pipeline state once it is ready.
public class SurfaceHost {
    public var pipelineState: PipelineState? = null
}
