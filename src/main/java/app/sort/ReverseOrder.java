/*
 * Singleton comparator that orders two non-null Comparables by b.compareTo(a), throwing on null;
 * reversed() returns NaturalOrder's singleton, so each order flips back to the other.
 */
package app.sort;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

final class ReverseOrder implements Comparator<Comparable<Object>> {
    public static final ReverseOrder INSTANCE = new ReverseOrder();

    private ReverseOrder() {
    }

    public int compare(Comparable a, Comparable b) {
        Intrinsics.checkNotNullParameter(a, "a");
        Intrinsics.checkNotNullParameter(b, "b");
        return b.compareTo(a);
    }

    public final Comparator reversed() {
        return NaturalOrder.INSTANCE;
    }
}
