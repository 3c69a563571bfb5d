/*
 * Keeps a queue of launches still waiting for a result and a map from each fragment's who string
 * to the fragment, so that a returning result can be matched to its fragment.
 */
package fragment;

import java.util.ArrayDeque;
import java.util.HashMap;

// Fragment state: launches awaiting a result, and the active fragments by who.
public class FragmentController {
    public final ArrayDeque<LaunchedFragment> launchedFragments = new ArrayDeque<>();
    public final Store store = new Store();

    public static class Store extends HashMap<String, HostedFragment> {
        public HostedFragment findActiveFragment(String who) {
            // Plain map lookup: null when nothing is stored under who.
            return get(who);
        }
    }
}
