/*
 * The primitive overloads treat null and length 0 alike and otherwise defer to java.util.Arrays.
 * The Object overloads walk past nulls, so any two arrays equal under arraysEqual also get the
 * same arrayHashCode.
 */
package unnamed;

import java.util.Arrays;

/**
 * Equality and hashing of repeated fields, where a null and an empty array are the same and null
 * elements, which are never written, are passed over.
 */
public final class ArrayHelper {
    /** Guards the lazy creation of each message type's shared empty array. */
    public static final Object lazyInitLock = new Object();

    private ArrayHelper() {
    }

    public static boolean arraysEqual(int[] a, int[] b) {
        // When a is null or empty, b only has to be null or empty too. Otherwise Arrays.equals
        // decides, and it returns false for a null b.
        if (a == null || a.length == 0) {
            return b == null || b.length == 0;
        }
        return Arrays.equals(a, b);
    }

    public static boolean arraysEqual(long[] a, long[] b) {
        if (a == null || a.length == 0) {
            return b == null || b.length == 0;
        }
        return Arrays.equals(a, b);
    }

    public static boolean arraysEqual(Object[] a, Object[] b) {
        // Two cursors skip nulls independently, so {x, null, y} equals {null, x, y}.
        int i = 0;
        int j = 0;
        int lengthA = a == null ? 0 : a.length;
        int lengthB = b == null ? 0 : b.length;
        while (true) {
            while (i < lengthA && a[i] == null) {
                i++;
            }
            while (j < lengthB && b[j] == null) {
                j++;
            }
            boolean endA = i >= lengthA;
            boolean endB = j >= lengthB;
            if (endA || endB) {
                // The arrays are equal only if both run out together. A further non-null element
                // on one side alone means unequal.
                return endA && endB;
            }
            // Wrapping each element in a one-element array lets deepEquals compare nested arrays
            // by content.
            if (!Arrays.deepEquals(new Object[]{a[i]}, new Object[]{b[j]})) {
                return false;
            }
            i++;
            j++;
        }
    }

    public static int arrayHashCode(int[] a) {
        // Arrays.hashCode of an empty array is 1, so this guard is what makes null and empty both
        // hash to 0.
        return a == null || a.length == 0 ? 0 : Arrays.hashCode(a);
    }

    public static int arrayHashCode(long[] a) {
        return a == null || a.length == 0 ? 0 : Arrays.hashCode(a);
    }

    public static int arrayHashCode(Object[] a) {
        int result = 0;
        if (a != null) {
            for (Object element : a) {
                if (element != null) {
                    // Null elements leave result unchanged, which keeps the hash in step with
                    // arraysEqual. An all-null array hashes to 0.
                    result = 31 * result + Arrays.deepHashCode(new Object[]{element});
                }
            }
        }
        return result;
    }
}
