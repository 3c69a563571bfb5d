/*
 * Small node records, plus a Runnable that closes a node output when run; with a null output, run
 * does nothing.
 */
package J

public class c_2(public val a: U.h_2, public val b: U.h_2, public val c: Int, public val d: List<Int>)

public class i_2(public val n: capture.CaptureNode, public val k: Int)

// Closes the output, if any, once its surface has ended.
public class j_2(private val o: E.x0_2?, public val k: Int) : Runnable {
    override fun run() {
        o?.close()
    }
}

public class l_2(public val n: processing.ProcessingNode, public val k: Int)
