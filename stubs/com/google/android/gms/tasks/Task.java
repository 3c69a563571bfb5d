// Stand-in for the outside tasks library's Task: a result that a producer completes later.
package com.google.android.gms.tasks;

/**
 * Only the state and result getters are declared here, while the tasks library's Task also has
 * listener and continuation methods such as addOnCompleteListener.
 */
public abstract class Task<TResult> {
    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract boolean isCanceled();

    public abstract TResult getResult();

    public abstract Exception getException();
}
