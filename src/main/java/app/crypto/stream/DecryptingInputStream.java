package app.crypto.stream;

import com.fenlerel.android.ui.Debug;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.ShortBufferException;

/**
 * Returns the prefix bytes unchanged first, then decrypts data from the wrapped stream into the
 * caller's buffer in place. mark and reset are not supported.
 */
public class DecryptingInputStream extends FilterInputStream {

    public final Cipher cipher;
    public byte[] prefix;
    public int prefixOffset;
    public byte[] outBuffer;

    /**
     * Static, so it is shared by all instances. Skipped data is written here instead of into a
     * caller's buffer.
     */
    public static byte[] skipBuffer = new byte[2048];
    public boolean finished;

    public DecryptingInputStream(InputStream in, Cipher cipher, byte[] prefix) {
        super(in);
        this.cipher = cipher;
        this.prefix = prefix;
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public synchronized void reset() throws IOException {
        throw new IOException();
    }

    @Override
    public int read() throws IOException {
        if (outBuffer == null)
            outBuffer = new byte[4096];
        // Masking keeps a 0xFF byte as 255, so it is not confused with the -1 end marker.
        return (read(outBuffer, 0, 1) == -1) ? -1 : outBuffer[0] & 0xff;
    }

    @Override
    public long skip(long n) throws IOException {
        if (n <= 0)
            return 0;

        long skipped = n;
        while (skipped > 0) {
            // A null buffer selects skip mode. Chunks are capped at 2048 to fit skipBuffer, so n =
            // 5000 is read as 2048, 2048 and 904.
            int bytesRead = read(null, 0, (int) Math.min(2048L, skipped));
            if (bytesRead < 0)
                break;
            else
                skipped -= bytesRead;
        }
        return n - skipped;
    }

    @Override
    public int read(byte[] buf, int offset, int length) throws IOException {
        // indicate if prefix should be returned
        if (prefix != null) {
            if (prefixOffset < prefix.length) {
                int remaining = prefix.length - prefixOffset;
                // When the rest of the prefix fits, only those bytes are returned, and cipher data
                // starts on the next call. Example: prefix length 10, prefixOffset 4, length 8
                // returns 6.
                if (remaining <= length) {
                    System.arraycopy(prefix, prefixOffset, buf, offset, remaining);
                    prefixOffset = prefix.length;
                    return remaining;
                } else {
                    System.arraycopy(prefix, prefixOffset, buf, offset, length);
                    prefixOffset += length;
                    // A zero length while prefix bytes remain returns -1.
                    return length > 0 ? length : -1;
                }
            }
        }

        // read cypher bytes from wrapped stream
        int inLen;
        byte[] cypherBuf;
        if (buf == null) {
            inLen = (int) in.skip(length);

            cypherBuf = skipBuffer;
            Debug.check(offset == 0 && length <= cypherBuf.length);
        } else {
            inLen = in.read(buf, offset, length);
            cypherBuf = buf;
        }

        if (outBuffer == null)
            outBuffer = new byte[cypherBuf.length];
        // indicate if end of stream
        if (inLen <= 0) {
            int doRet;
            // doFinal runs once. The finished flag makes every later call at end of stream return
            // -1.
            if (finished)
                return -1;

            try {
                byte[] outBytes = cipher.doFinal();
                if (outBytes != null)
                    System.arraycopy(outBytes, 0, cypherBuf, offset, outBytes.length);

                doRet = (outBytes != null ? (offset + outBytes.length) : offset) - offset;
                finished = true;
            } catch (IllegalBlockSizeException | BadPaddingException e) {
                throw Debug.failWithThrowable(e);
            }

            // If doFinal produced no bytes, the end of stream is reported directly.
            return doRet > 0 ? doRet : -1;
        }

        // decrypt cypher bytes
        if (outBuffer.length < cypherBuf.length)
            outBuffer = new byte[cypherBuf.length];
        int outLen;
        int index = offset;
        int x = inLen / outBuffer.length;
        int y = inLen % outBuffer.length;
        int pos = offset;
        try {
            for (int i = 0; i < x; i++, index += cypherBuf.length) {
                outLen = cipher.update(cypherBuf, index, inLen, outBuffer);
                System.arraycopy(outBuffer, 0, cypherBuf, pos, outLen);
                pos += outLen;
            }
            if (y > 0) {
                outLen = cipher.update(cypherBuf, index, y, outBuffer);
                System.arraycopy(outBuffer, 0, cypherBuf, pos, outLen);
                pos += outLen;
            }
        } catch (ShortBufferException e) {
            throw Debug.failWithThrowable(e);
        }

        int doRet = pos - offset;
        return doRet > 0 ? doRet : -1;
    }
}
