// Stand-in for the outside messaging library's k (a request deduplicator; it is its own lock).
package com.google.firebase.messaging;

import collection.LookupMap;

public class k_2 {
    // Token -> its request in flight.
    public final LookupMap b = new LookupMap();
}
