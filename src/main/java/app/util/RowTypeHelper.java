/*
 * Maps row types to array indices by subtracting one, so type 3 has ordinal 2.
 */
package app.util;

/**
 * Row types are numbered from 1; their ordinals from 0.
 */
public final class RowTypeHelper {
    public static int ordinal(int type) {
        return type - 1;
    }

    /**
     * The types 1 to count.
     */
    public static int[] values(int count) {
        // A count of 0 gives an empty array.
        int[] types = new int[count];
        for (int i = 0; i < count; i++) {
            types[i] = i + 1;
        }
        return types;
    }
}
