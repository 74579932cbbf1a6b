// Stand-in for Play Games' AnnotatedData: a result that is never stale here.
package com.google.android.gms.games;

public class AnnotatedData<T> {
    private final T mData;

    AnnotatedData(T data) {
        mData = data;
    }

    public boolean isStale() {
        return false;
    }

    public T get() {
        return mData;
    }
}
