/*
 * Wraps a list whose add, remove and clear calls are queued while frozen and replayed on unfreeze,
 * so the contents stay unchanged between freeze and unfreeze. The mutators and the freeze flag
 * share the lock on items, and applyPending runs under that lock from unfreeze.
 */
package com.bravebex.basevr.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FreezableArrayList<E> {
    public static final String logTag = FreezableArrayList.class.getName();

    public final ArrayList<E> items;

    public final ArrayList<E> pendingAdds;
    public final ArrayList<E> pendingRemovals;

    public boolean frozen;
    /**
     * Set by clear while frozen; on unfreeze the clear runs before the queued adds, so items added
     * after a frozen clear survive.
     */
    public boolean clearScheduled;

    public FreezableArrayList() {
        items = new ArrayList<E>();
        frozen = false;
        pendingAdds = new ArrayList<E>();
        pendingRemovals = new ArrayList<E>();
        clearScheduled = false;
    }

    public void add(E item) {
        synchronized (items) {
            if (frozen) {
                pendingAdds.add(item);
                FdLog.d(logTag, "Add during freezed");
            } else {
                items.add(item);
            }
        }
    }

    public void remove(E item) {
        synchronized (items) {
            if (frozen) {
                pendingRemovals.add(item);
                FdLog.d(logTag, "Remove during freezed");
            } else {
                items.remove(item);
            }
        }
    }

    public void clear() {
        synchronized (items) {
            if (frozen) {
                clearScheduled = true;
                FdLog.d(logTag, "Clear scheduled during freezed");
            } else {
                items.clear();
            }
        }
    }

    public int size() {
        return items.size();
    }

    public void sort(Comparator<E> comparator) {
        Collections.sort(items, comparator);
    }

    public boolean contains(E item) {
        return items.contains(item);
    }

    public E get(int index) {
        return items.get(index);
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public void freeze() {
        synchronized (items) {
            frozen = true;
        }
    }

    public void unfreeze() {
        synchronized (items) {
            // Pending changes are applied before frozen is reset and under the same lock, so no
            // add can slip in between and be lost.
            applyPending();
            frozen = false;
        }
    }

    /**
     * Replays in a fixed order: clear, then adds, then removals. An item both added and removed
     * while frozen ends up absent, e.g. add(x) then remove(x) leaves x out. removeAll drops every
     * equal copy, unlike an unfrozen remove, which drops only one.
     */
    public final void applyPending() {
        if (clearScheduled) {
            items.clear();

            clearScheduled = false;
        }
        if (!pendingAdds.isEmpty()) {
            items.addAll(pendingAdds);

            pendingAdds.clear();
        }
        if (!pendingRemovals.isEmpty()) {
            items.removeAll(pendingRemovals);

            pendingRemovals.clear();
        }
    }
}
