/*
 * Singleton comparator that orders two non-null Comparables by a.compareTo(b), throwing on null;
 * reversed() returns ReverseOrder's singleton, so each order flips to the other.
 */
package app.sort;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

final class NaturalOrder implements Comparator<Comparable<Object>> {
    public static final NaturalOrder INSTANCE = new NaturalOrder();

    private NaturalOrder() {
    }

    public int compare(Comparable a, Comparable b) {
        Intrinsics.checkNotNullParameter(a, "a");
        Intrinsics.checkNotNullParameter(b, "b");
        return a.compareTo(b);
    }

    public final Comparator reversed() {
        return ReverseOrder.INSTANCE;
    }
}
