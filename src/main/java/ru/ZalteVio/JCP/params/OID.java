/*
 * Represents an object identifier as an int array of arcs, with value equality, so OIDs can be
 * compared and used as map keys.
 */
package ru.ZalteVio.JCP.params;

import java.util.Arrays;

/**
 * Object identifier: its arcs, compared by value, printed in dotted form ("1.2.643.7.1.1.1.1").
 */
public final class OID {
    public final int[] value;

    public OID(String dotted) {
        // "1.2.643" becomes {1, 2, 643}; an arc that is empty or not a number throws
        // NumberFormatException.
        String[] arcs = dotted.split("\\.");
        value = new int[arcs.length];
        for (int i = 0; i < arcs.length; i++) {
            value[i] = Integer.parseInt(arcs[i]);
        }
    }

    public OID(int[] value) {
        // The array is cloned, so later writes to the caller's array cannot change this OID's
        // equality or hash.
        this.value = value.clone();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof OID && Arrays.equals(value, ((OID) other).value);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(value);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < value.length; i++) {
            if (i > 0) {
                sb.append('.');
            }
            sb.append(value[i]);
        }
        return sb.toString();
    }
}
