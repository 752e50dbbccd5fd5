/*
 * Plain JUnit tests of the NaturalOrder and ReverseOrder comparator singletons. They sort {3, 1,
 * 2} each way, check that reversed() returns the other singleton itself, and check that a null
 * argument fails with a NullPointerException whose message ends with the parameter's name. Raw
 * Comparator types are used, with their warnings suppressed.
 */
package app.sort;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;
import java.util.Comparator;

@SuppressWarnings({"rawtypes", "unchecked"})
public class SortOrderTest
{
    private static Integer[] sorted(Comparator order)
    {
        // A fresh array on every call, so one sort can't affect the next.
        Integer[] values = {3, 1, 2};
        Arrays.sort(values, order);
        return values;
    }

    @Test
    public void sortsBothWaysAndReversesIntoTheOther()
    {
        assertArrayEquals(new Integer[]{1, 2, 3}, sorted(NaturalOrder.INSTANCE));
        assertArrayEquals(new Integer[]{3, 2, 1}, sorted(ReverseOrder.INSTANCE));
        // assertSame demands the very same instance, not an equal new comparator.
        assertSame(ReverseOrder.INSTANCE, NaturalOrder.INSTANCE.reversed());
        assertSame(NaturalOrder.INSTANCE, ReverseOrder.INSTANCE.reversed());
    }

    @Test
    public void rejectsANullByItsName()
    {
        // A null first argument is named "a" and a null second argument "b".
        assertTrue(assertThrows(NullPointerException.class, () -> NaturalOrder.INSTANCE.compare(null, 1)).getMessage().endsWith("parameter a"));
        assertTrue(assertThrows(NullPointerException.class, () -> ReverseOrder.INSTANCE.compare(1, null)).getMessage().endsWith("parameter b"));
    }
}
