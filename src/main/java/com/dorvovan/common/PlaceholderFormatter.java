/*
 * Substitutes arguments into "{}" placeholders of a pattern, left to right, and returns the built
 * string. format copies the literal text before each placeholder and hands the matching argument
 * to appendValue. appendValue renders null as "null", non-arrays through toString, and arrays as
 * "[a, b]" through the typed helpers. Object arrays recurse back into appendValue with one
 * identity map per top-level argument, so an array that contains itself is cut short as "[...]". A
 * backslash before "{}" keeps it literal, while two backslashes keep one backslash and still
 * substitute.
 */
package com.dorvovan.common;

import java.util.HashMap;
import java.util.Map;

final class PlaceholderFormatter {

    /**
     * A null pattern gives null, and null arguments give the pattern unchanged. Placeholders left
     * over after the last argument stay as literal "{}": "x={} y={}" with {1} gives "x=1 y={}".
     */
    public static final String format(final String pattern, final Object[] argArray) {
        if (pattern == null) {
            return null;
        }
        if (argArray == null) {
            return pattern;
        }
        final StringBuilder result = new StringBuilder(pattern.length() + 50);
        int i = 0;
        int p = 0;

        for (i = 0; i < argArray.length; i++) {

            int j = pattern.indexOf("{}", p);
            if (j == -1) {
                if (p == 0) {
                    return pattern;
                }
                // There are fewer placeholders than arguments, so the rest of the pattern is
                // copied and the remaining arguments are dropped.
                result.append(pattern.substring(p,
                        pattern.length()));
                return result.toString();
            }
            if (isEscaped(pattern, j)) {
                if (!isDoubleEscaped(pattern, j)) {
                    // Stepping i back keeps the current argument for the next placeholder. The
                    // backslash is dropped and only '{' is emitted, and moving j one step leaves
                    // '}' at the start of the next literal segment. For example, a\{} {} with {7}
                    // yields "a{} 7".
                    i--;
                    result.append(pattern.substring(p,
                            j - 1));
                    result.append('{');
                    j++;
                } else {
                    // Copying stops before the second backslash, so one backslash survives ahead
                    // of the value: C:\\{} with {"x"} yields C:\x.
                    result.append(pattern.substring(p,
                            j - 1));
                    // Each argument gets a fresh map, so cycle tracking covers only the arrays
                    // nested inside that one argument.
                    appendValue(result, argArray[i], new HashMap());
                    j += 2;
                }
            } else {
                result.append(pattern.substring(p,
                        j));
                appendValue(result, argArray[i], new HashMap());
                j += 2;
            }
            p = j;
        }
        result.append(pattern.substring(p,
                pattern.length()));
        if (i < argArray.length - 1) {
            return result.toString();
        }
        return result.toString();
    }

    final static boolean isEscaped(final String pattern, final int p) {
        if (p == 0) {
            return false;
        }
        return pattern.charAt(p - 1) == '\\';
    }

    final static boolean isDoubleEscaped(final String pattern, final int p) {
        if (p >= 2 && pattern.charAt(p - 2) == '\\') {
            return true;
        }
        return false;
    }

    private static void appendValue(final StringBuilder builder, final Object value, final Map seenMap) {
        // short-circuit on null
        if (value == null) {
            builder.append("null");
            return;
        }
        // The primitive checks must precede the last branch, because only arrays of reference
        // types can be cast to Object[]. A nested int[][] lands there, and its int[] rows come
        // back through this method.
        if (!value.getClass().isArray()) {
            appendToString(builder, value);
        }else if (value instanceof boolean[]) {
            appendBooleans(builder, (boolean[]) value);
        } else if (value instanceof byte[]) {
            appendBytes(builder, (byte[]) value);
        } else if (value instanceof char[]) {
            appendChars(builder, (char[]) value);
        } else if (value instanceof short[]) {
            appendShorts(builder, (short[]) value);
        } else if (value instanceof int[]) {
            appendInts(builder, (int[]) value);
        } else if (value instanceof long[]) {
            appendLongs(builder, (long[]) value);
        } else if (value instanceof float[]) {
            appendFloats(builder, (float[]) value);
        } else if (value instanceof double[]) {
            appendDoubles(builder, (double[]) value);
        } else {
            appendArray(builder, (Object[]) value, seenMap);
        }
    }

    private static void appendToString(final StringBuilder builder, final Object value) {
        // Any Throwable from toString is reported on standard error and replaced by "[FAILED
        // toString()]", so one argument whose toString throws does not abort the whole message.
        try {
            builder.append(value.toString());
        } catch (Throwable t) {
            System.err.println("Failed toString() invocation on an object of type ["
                    + value.getClass().getName() + "]");
            t.printStackTrace();
            builder.append("[FAILED toString()]");
        }
    }

    /**
     * seenMap holds only the arrays on the current nesting path. Each array is added before its
     * elements are rendered and removed afterwards, so a self-reference prints "[...]" while the
     * same array appearing twice side by side prints in full both times. Keys compare by identity,
     * since arrays do not override equals.
     */
    private static void appendArray(final StringBuilder builder, final Object[] array, final Map seenMap) {
        builder.append('[');
        if (!seenMap.containsKey(array)) {
            seenMap.put(array, null);
            final int len = array.length;
            for (int i = 0; i < len; i++) {
                appendValue(builder, array[i], seenMap);
                if (i != len - 1) {
                    builder.append(", ");
                }
            }
            seenMap.remove(array);

        } else {
            builder.append("...");
        }
        builder.append(']');
    }

    /**
     * Renders as "[true, false]". The primitive helpers below share these brackets and the ", "
     * separator, and an empty array gives "[]".
     */
    private static void appendBooleans(final StringBuilder builder, final boolean[] booleans) {
        builder.append('[');
        int len = booleans.length;
        for (int i = 0; i < len; i++) {
            builder.append(booleans[i]);
            if (i != len - 1) {
                builder.append(", ");
            }
        }
        builder.append(']');
    }

    private static void appendBytes(final StringBuilder builder, final byte[] bytes) {
        builder.append('[');
        int len = bytes.length;
        for (int i = 0; i < len; i++) {
            // Bytes print as signed decimals, so (byte) 0xFF appears as -1.
            builder.append(bytes[i]);
            if (i != len - 1) {
                builder.append(", ");
            }
        }
        builder.append(']');
    }

    private static void appendChars(final StringBuilder builder, final char[] chars) {
        builder.append('[');
        int len = chars.length;
        for (int i = 0; i < len; i++) {
            // Chars are appended as characters, not numeric codes: {'a','b'} gives "[a, b]".
            builder.append(chars[i]);
            if (i != len - 1) {
                builder.append(", ");
            }
        }
        builder.append(']');
    }

    private static void appendShorts(final StringBuilder builder, final short[] shorts) {
        builder.append('[');
        int len = shorts.length;
        for (int i = 0; i < len; i++) {
            builder.append(shorts[i]);
            if (i != len - 1) {
                builder.append(", ");
            }
        }
        builder.append(']');
    }

    private static void appendInts(final StringBuilder builder, final int[] ints) {
        builder.append('[');
        int len = ints.length;
        for (int i = 0; i < len; i++) {
            builder.append(ints[i]);
            if (i != len - 1) {
                builder.append(", ");
            }
        }
        builder.append(']');
    }

    private static void appendLongs(final StringBuilder builder, final long[] longs) {
        builder.append('[');
        int len = longs.length;
        for (int i = 0; i < len; i++) {
            builder.append(longs[i]);
            if (i != len - 1) {
                builder.append(", ");
            }
        }
        builder.append(']');
    }

    private static void appendFloats(final StringBuilder builder, final float[] floats) {
        builder.append('[');
        int len = floats.length;
        for (int i = 0; i < len; i++) {
            builder.append(floats[i]);
            if (i != len - 1) {
                builder.append(", ");
            }
        }
        builder.append(']');
    }

    private static void appendDoubles(final StringBuilder builder, final double[] doubles) {
        builder.append('[');
        int len = doubles.length;
        for (int i = 0; i < len; i++) {
            builder.append(doubles[i]);
            if (i != len - 1) {
                builder.append(", ");
            }
        }
        builder.append(']');
    }

}
