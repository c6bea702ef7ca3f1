/*
 * Stand-in for libsu's CallbackList (com.topjohnwu.superuser), which no registry here serves: a list
 * that hands each added element to onAddElement on the main thread.
 */
package com.topjohnwu.superuser;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public abstract class CallbackList<E> extends AbstractList<E> {
    private final List<E> base = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public abstract void onAddElement(E e);

    @Override
    public synchronized void add(int index, E e) {
        base.add(index, e);
        handler.post(() -> onAddElement(e));
    }

    @Override
    public synchronized E get(int index) {
        return base.get(index);
    }

    @Override
    public synchronized E set(int index, E e) {
        return base.set(index, e);
    }

    @Override
    public synchronized E remove(int index) {
        return base.remove(index);
    }

    @Override
    public synchronized int size() {
        return base.size();
    }
}
