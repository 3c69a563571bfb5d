package x;

// Capture node, wired once: latest image (a), outputs, processing input, config and reader.
public class w0_2 {
    public Object a;
    public E.x0_2 b, c;
    public J.c_2 d;
    public J.a_2 e;
    public K.j0_2 f;
}
