// Stand-in for the transport runtime's own copy of the injector's Factory.
package com.google.android.datatransport.runtime.dagger.internal;

import javax.inject.Provider;

public interface Factory<T> extends Provider<T> {
}
