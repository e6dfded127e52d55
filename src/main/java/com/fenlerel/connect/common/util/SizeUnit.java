/*
 * Binary size units from bytes to petabytes. Each unit's size in bytes is 2 to the power of its
 * constructor argument. format shows a byte count in the largest unit that gives a nonzero whole
 * number. parse reads text such as 232mb, adding up several parts separated by whitespace.
 */
package com.fenlerel.connect.common.util;

public enum SizeUnit {

    b(0), kb(10), mb(20), gb(30), tb(40), pb(50);

    public long sizeInBytes;

    private SizeUnit(int deg) {
        // Powers of two: kb is 1024 and mb is 1,048,576. The exponents are small, so the double
        // result converts to long exactly.
        sizeInBytes = (long) Math.pow(2, deg);
    }

    public static String format(Long bytes) {
        if (bytes == null) {
            return null;
        }

        // Walks the units from pb down to b and uses integer division, so 1536 gives 1kb and 2047
        // gives 1kb. Only 0 reaches the "0b" fallback, because dividing by b (1 byte) is nonzero
        // for any other value.
        for (int i = 0; i < values().length; i++) {
            SizeUnit unit = values()[values().length - i - 1];
            if (bytes / unit.sizeInBytes != 0) {
                return "" + (bytes / unit.sizeInBytes) + unit.name();
            }
        }
        return "0b";
    }

    public static long parse(String sizeStr) {
        // can specify more than one like 122456200000kb 232mb

        String[] parts = sizeStr.split("\\s+");

        long size = 0;
        for (String part : parts) {
            size += parseOne(part.trim());
        }

        return size;
    }

    public static long parseOne(String sizeStr) {
        // Checks the longest-named units first. "232mb" must match mb before b, since every name
        // ends in b. 232mb gives 232 × 1,048,576 = 243,269,632. A text with no known suffix gives
        // 0, and a non-numeric number part throws NumberFormatException.
        for (int i = 0; i < values().length; i++) {
            SizeUnit unit = values()[values().length - i - 1];
            if (sizeStr.endsWith(unit.name())) {
                long basic = Long.valueOf(sizeStr.substring(0, sizeStr.length() - unit.name().length()));
                return basic * unit.sizeInBytes;
            }
        }
        return 0;
    }

    public long getSizeInBytes() {
        return sizeInBytes;
    }

    public long toBytes(long value) {
        return value * sizeInBytes;
    }
}
