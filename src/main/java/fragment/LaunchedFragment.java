/*
 * Immutable record of one launch: who finds the fragment in the controller's store, and
 * requestCode names the request.
 */
package fragment;

// A launch for result: which fragment, which request.
public class LaunchedFragment {
    public final String who;
    public final int requestCode;

    public LaunchedFragment(String who, int requestCode) {
        this.who = who;
        this.requestCode = requestCode;
    }
}
