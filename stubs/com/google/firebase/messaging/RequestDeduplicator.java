// Stand-in for the outside messaging library's RequestDeduplicator (it is its own lock).
package com.google.firebase.messaging;

import collection.LookupMap;

/**
 * Holds only the map here, while the library's class also starts or reuses the token request.
 */
public class RequestDeduplicator {
    // Token -> its request in flight.
    public final LookupMap getTokenRequests = new LookupMap();
}
