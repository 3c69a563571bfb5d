package collection;

import java.util.HashMap;

// Map from a token to its pending entry.
public class LookupMap extends HashMap<String, Object> {
}
