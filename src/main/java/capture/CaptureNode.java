/*
 * Mutable holder for one capture node's state, with public fields set by whoever builds the node.
 */
package capture;

// Capture node, wired once: latest image (a), outputs, processing input, config and reader.
public class CaptureNode {
    public Object a;
    public E.x0_2 b, c;
    public J.c_2 d;
    public CaptureNodeConfig e;
    public K.j0_2 f;
}
