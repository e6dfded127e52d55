/*
 * Arithmetic on license serials. hashKey reduces a string to a 12-bit value with a shift-add-xor
 * hash. unpackLicense mixes four 16-bit words into a chain of eleven 8-bit values and stores
 * slices of the last three in the byteCount of the five SerialFields passed in. Both methods are
 * static and keep no state.
 */
package app.activation.dialog;

import app.core.SerialFields;

public class SerialDecoder {

    /**
     * Characters are added one at a time and every step is masked to 32 bits, so the long behaves
     * like an unsigned int. A final mix spreads the bits before only the low 12 are kept. Null
     * returns 0.
     */
    public static short hashKey(String str)
    {
        if (str == null)
            return 0;
        long hash = 0;

        for (int i = 0; i < str.length(); ++i)
        {
            long c = str.charAt(i);
            // + binds tighter than &, so this is (hash + c) & mask, which keeps hash between 0 and
            // 2^32-1.
            hash = hash + c & 0xffffffffL;
            hash = hash + (hash << 10 & 0xffffffffL) & 0xffffffffL;
            hash = hash ^ (hash >> 6);
        }

        hash = hash + (hash << 3) & 0xffffffffL;
        hash = hash ^ (hash >> 11);
        hash = hash + (hash << 15) & 0xffffffffL;
        // The result lies between 0 and 4095, so the cast to short is never negative.
        return (short) (hash & 0x0fff);
    }


    public static class SerialBytes {
        /**
         * The four input words for unpackLicense. short is signed, so a word above 0x7FFF becomes
         * negative when copied into the int array.
         */
        public short[] words = new short[4];
    }


    public static boolean unpackLicense(SerialBytes sBytes,
                                        SerialFields sKey,
                                        SerialFields sAllowed,
                                        SerialFields sPackedLicense,
                                        SerialFields sCheckBits1,
                                        SerialFields sCheckBits2)
    {
        int[] data = new int[15];
        // Copying into ints sign-extends negative shorts, so data[0..3] may be negative; the later
        // & 0xff keeps every derived value between 0 and 255.
        data[0] = sBytes.words[0];
        data[1] = sBytes.words[1];
        data[2] = sBytes.words[2];
        data[3] = sBytes.words[3];

        // Each derived value adds earlier values plus a shifted-xor term and is masked to one
        // byte. Every step depends on the previous two or three, so the order cannot change.
        data[4] = data[0] + data[1] + data[2] + (((data[2]) >> 2) ^ data[3]);
        data[4] = data[4] & 0xff;
        data[5] = data[1] + data[4] + data[0] + ((data[1] >> 4) ^ data[2]);
        data[5] = data[5] & 0xff;
        data[6] = data[0] + data[5] + data[4] + ((data[0] << 3) ^ data[1]);
        data[6] = data[6] & 0xff;
        data[7] = data[4] + data[6] + data[5] + ((data[5] >> 1) ^ data[0]);
        data[7] = data[7] & 0xff;

        data[8] = data[5] + data[7] + data[6] + ((data[5] >> 3) ^ data[4]);
        data[8] = data[8] & 0xff;
        data[9] = data[6] + data[8] + data[7] + ((data[6] >> 2) ^ data[5]);
        data[9] = data[9] & 0xff;
        data[10] = data[7] + data[8] + data[9] + ((data[7] << 4) ^ data[6]);
        data[10] = data[10] & 0xff;
        data[11] = data[9] + data[8] + data[10] + ((data[9] >> 1) ^ data[7]);
        data[11] = data[11] & 0xff;

        data[12] = data[9] + data[11] + data[10] + ((data[9] >> 2) ^ data[8]);
        data[12] = data[12] & 0xff;
        data[13] = data[10] + data[12] + data[11] + ((data[10] >> 3) ^ data[9]);
        data[13] = data[13] & 0xff;
        data[14] = data[11] + data[12] + data[13] + ((data[11] << 2) ^ data[10]);
        data[14] = data[14] & 0xff;

        final int mask16bit = 0x0000ffff;
        // The masks bound each width: sKey 0..255, sAllowed 0..7 (bits 4-6 of data[14]),
        // sPackedLicense 0..15, and sCheckBits1 0..15 because data[13] is at most 255.
        sKey.byteCount = (short) (data[13] + data[12] + data[14] + ((data[13] >> 3) ^ data[11]) & 0xff);
        sAllowed.byteCount = (short) (data[14] >> 4 & 0x07);
        sPackedLicense.byteCount = (short) (data[14] & 0x0f);
        sCheckBits1.byteCount = (short) (data[13] >> 4 & mask16bit);
        sCheckBits2.byteCount = (short) (data[13] & 0x0f);
        // The low nibble of data[13] becomes the high bits and data[12] the low byte. For
        // data[13]=0x2A and data[12]=0x5C this gives 0x0A5C, which is 2652, and the range is 0 to
        // 4095.
        sCheckBits2.byteCount = (short) (sCheckBits2.byteCount << 8 | data[12]);
        sCheckBits2.byteCount = (short)(sCheckBits2.byteCount & mask16bit);

        return true;
    }
}
