/*
 * Packs and unpacks four-byte registration keys. format turns the bytes, first one most
 * significant, into an eleven-character digit string. decipher runs a fixed sequence of
 * byte-mixing steps over the four bytes and splits the result into user, payment, validity, year
 * and key-id fields. checksum reduces a string to a 12-bit value. The methods are static and share
 * no state, and CipherState is only scratch storage for decipher.
 */
package com.fenlerel.registration;

import com.fenlerel.IntHolder;

public final class SerialCodec 
{
    /**
     * Keys consist of four bytes: one.two.three.four where one is the MSB,
     * while four is the LSB of the key.
     */
    public static final class SerialKey
    {
        short[] bytes = new short[4];
    }
    
    /**
     * Formats the given key as ten digits, least significant first,
     * divided by '-' into 2 groups of 5 digits.
     */
    public static String format(SerialKey serial)
    {
        // Builds a 32-bit value big-endian, so bytes {0,0,0,1} give 1 and {1,0,0,0} give 16777216.
        long value = 0;
        for(int i=0; i<4; i++)
            value = (value<<8) | serial.bytes[i];
        
        StringBuilder sb = new StringBuilder(11);
        // There are eleven positions, and the middle one (i == 5) is the dash. Ten digits hold any
        // unsigned 32-bit value, whose largest, 4294967295, has ten. Digits come out lowest first,
        // so the value 1 formats as "10000-00000".
        for(int i=10; i>=0; i--)
        {
            if (i == 5)
                sb.append('-');
            else
            {
                sb.append((char)('0' + value % 10));
                value = value / 10;
            }
        }
        return sb.toString();
    }
    
    /**
     * Deciphers the given key into its contituting data.
     * Always returns true.
     */
    public static boolean decipher(
        SerialKey key,
        IntHolder user,
        IntHolder payed,
        IntHolder valid,
        IntHolder validYear,
        IntHolder keyId)
    {    
        // Load the key bytes.
        short byte0 = key.bytes[0];
        short byte1 = key.bytes[1];
        short byte2 = key.bytes[2];
        short byte3 = key.bytes[3];
        
        // Create the cipher state.
        CipherState state = new CipherState(byte0, byte1, byte2, byte3);

        // Perform the reverse sequence of state transformations.
        {

            // There are twelve steps. Each one XORs a shifted neighbour into one word, adds the
            // other three words and masks with 0xFF. Every step reads values already changed by
            // earlier steps, so the order and the shift amounts must stay exactly as written for
            // existing keys to decode to the same fields.
            state.word3 ^= state.word2 >> 2;
            state.word3 = state.word3 + state.word2;
            state.word3 = state.word3 + state.word0;
            state.word3 = state.word3 + state.word1;
            state.word3 = state.word3 & 0xFF;
            state.word2 ^= state.word1 >> 4;
            state.word2 = state.word2 + state.word1;
            state.word2 = state.word2 + state.word3;
            state.word2 = state.word2 + state.word0;
            state.word2 = state.word2 & 0xFF;
            state.word1 ^= state.word0 << 3;
            state.word1 = state.word1 + state.word0;
            state.word1 = state.word1 + state.word3;
            state.word1 = state.word1 + state.word2;
            state.word1 = state.word1 & 0xFF;
            state.word0 ^= state.word2 >> 1;
            state.word0 = state.word0 + state.word2;
            state.word0 = state.word0 + state.word3;
            state.word0 = state.word0 + state.word1;
            state.word0 = state.word0 & 0xFF;
            state.word3 ^= state.word2 >> 3;
            state.word3 = state.word3 + state.word2;
            state.word3 = state.word3 + state.word0;
            state.word3 = state.word3 + state.word1;
            state.word3 = state.word3 & 0xFF;
            state.word2 ^= state.word1 >> 2;
            state.word2 = state.word2 + state.word1;
            state.word2 = state.word2 + state.word3;
            state.word2 = state.word2 + state.word0;
            state.word2 = state.word2 & 0xFF;
            state.word1 ^= state.word0 << 4;
            state.word1 = state.word1 + state.word0;
            state.word1 = state.word1 + state.word3;
            state.word1 = state.word1 + state.word2;
            state.word1 = state.word1 & 0xFF;
            state.word0 ^= state.word2 >> 1;
            state.word0 = state.word0 + state.word2;
            state.word0 = state.word0 + state.word3;
            state.word0 = state.word0 + state.word1;
            state.word0 = state.word0 & 0xFF;
            state.word3 ^= state.word2 >> 2;
            state.word3 = state.word3 + state.word2;
            state.word3 = state.word3 + state.word0;
            state.word3 = state.word3 + state.word1;
            state.word3 = state.word3 & 0xFF;
            state.word2 ^= state.word1 >> 3;
            state.word2 = state.word2 + state.word1;
            state.word2 = state.word2 + state.word3;
            state.word2 = state.word2 + state.word0;
            state.word2 = state.word2 & 0xFF;
            state.word1 ^= state.word0 << 2;
            state.word1 = state.word1 + state.word0;
            state.word1 = state.word1 + state.word3;
            state.word1 = state.word1 + state.word2;
            state.word1 = state.word1 & 0xFF;
            state.word0 ^= state.word2 >> 3;
            state.word0 = state.word0 + state.word2;
            state.word0 = state.word0 + state.word3;
            state.word0 = state.word0 + state.word1;
            state.word0 = state.word0 & 0xFF;
        
        }

        // Load the key parts from the key.
        short identifier = (short)state.word0;
        short serviceId = (short)state.word1;
        short additionalBytes = (short)state.word2;
        short userId = (short)state.word3;
        
        // Example of the field layout: word1 = 0x35 gives payed 3 (bits 4 to 6) and valid 5 (low
        // nibble). word2 = 0xA7 and word3 = 0x12 give validYear 10 and a 12-bit keyId of 0x712,
        // which is 1810.
        user.value = identifier;
        payed.value = (serviceId >> 4) & 0x7;
        valid.value = serviceId & 0xF;
        validYear.value = additionalBytes >> 4;
        keyId.value = ((additionalBytes & 0xF) << 8) | userId;
        
        return true;
    }
    
    /**
     * State of the deciphering algorithm.
     */
    static final class CipherState
    {
        /**
         * Constructs a cipher state with the given word values.
         */
        public CipherState(short word0, short word1, short word2, short word3)
        {
            this.word0 = word0;
            this.word1 = word1;
            this.word2 = word2;
            this.word3 = word3;
        }
        
        /**
         * Lowest word in the state. 
         */
        public int word0;
      
        /**
         * Lower word in the state. 
         */
        public int word1;
        
        /**
         * Higher word in the state. 
         */
        public int word2;
        
        /**
         * Highest word in the state. 
         */
        public int word3;
    }
    
    public static short flag1 = (short)1;

    public static short flag2 = (short)2;

    public static short flag4 = (short)4;

    public static short flag8 = (short)8;

    /** 
	 * Hash function, NOT secure.
	 * Return num in the range [0, 4095]
	 */
	public static short checksum(String key)
	{
        // Masking with this after each growing step makes the long behave like an unsigned 32-bit
        // register.
        final long LOMASK = 0xFFFFFFFFL;
        
        long hash = 0;

        // A null key skips hashing and returns 0. An empty string also returns 0, because every
        // final step applied to 0 leaves 0.
        if (key != null)
        {
            for (int i = 0, l = key.length(); i < l; ++i)
            {
               // Each character code is added in. The hash is then spread by adding itself shifted
               // left by 10 and XORing in itself shifted right by 6.
               hash += (int)key.charAt(i);
               hash &= LOMASK;
               hash += (hash << 10) & LOMASK;
               hash &= LOMASK;
               hash ^= hash >> 6;
            }
            
            // Final mixing. For "A" the loop leaves 65616, and these steps leave the low bits at
            // 0x3F0, so the method returns 1008.
            hash += (hash << 3);
            hash &= LOMASK;
            hash ^= hash >> 11;
            hash += (hash << 15);
            hash &= LOMASK;

            // Only the low 12 bits are kept, which gives the range 0 to 4095 and always fits the
            // short return type.
            hash = (hash & 0xFFFL);
        }

        return (short) hash;
	}
}
