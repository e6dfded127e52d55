package com.fenlerel.util;

/**
 * CRC-32 (the zip polynomial) one byte at a time, as java.util.zip.CRC32 counts it: update(0, ...)
 * starts a checksum and the result is the finished value.
 */
public final class Crc32Util
{
    private static final int[] TABLE = new int[256];

    static
    {
        for (int n = 0; n < 256; n++)
        {
            int c = n;
            for (int k = 0; k < 8; k++)
                c = (c & 1) != 0 ? 0xEDB88320 ^ (c >>> 1) : c >>> 1;
            TABLE[n] = c;
        }
    }

    private Crc32Util()
    {
    }

    public static int update(int crc, int b)
    {
        int c = ~crc;
        c = TABLE[(c ^ b) & 0xff] ^ (c >>> 8);
        return ~c;
    }
}
