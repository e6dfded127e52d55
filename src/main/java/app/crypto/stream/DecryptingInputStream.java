/*
 * Decrypts a stream of cipher bytes with a Cipher supplied ready for use, after first handing out
 * any prefix bytes unchanged. Each read fills the caller's array with raw bytes from the wrapped
 * stream, passes them through cipher.update into outBuffer, and copies the plaintext back over the
 * same range. Plaintext that does not fit is held as pending and returned before more input is
 * read. At end of input cipher.doFinal runs and finished is set, and skip is built on read with a
 * null array.
 */
package app.crypto.stream;

import com.fenlerel.android.ui.Debug;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.ShortBufferException;

public class DecryptingInputStream extends FilterInputStream {

    public final Cipher cipher;
    /**
     * Plain bytes returned ahead of any decrypted data; prefixOffset counts how many have been
     * handed out.
     */
    public byte[] prefix;
    public int prefixOffset;
    /**
     * Receives cipher.update output; grown to the larger of the source array length and
     * cipher.getOutputSize for the bytes just read.
     */
    public byte[] outBuffer;

    /**
     * Static, so every instance shares it; it stands in for the caller's array when read gets
     * null, and skip keeps each request within its 2048 bytes as Debug.check expects.
     */
    public static byte[] skipBuffer = new byte[2048];
    /**
     * Set once doFinal has run, so later end-of-input reads return -1 instead of finishing the
     * cipher again.
     */
    public boolean finished;

    /** Decrypted bytes that did not fit into the caller's range, returned by the next reads. */
    private byte[] pending;
    private int pendingOffset;
    private int pendingLength;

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
        // Masks the byte to 0..255, so 0xF0 returns 240 rather than -16, leaving -1 free for end
        // of stream.
        return (read(outBuffer, 0, 1) == -1) ? -1 : outBuffer[0] & 0xff;
    }

    @Override
    public long skip(long n) throws IOException {
        if (n <= 0)
            return 0;

        // skipped holds the bytes still to skip; n = 5000 asks for 2048, 2048, then 904, stopping
        // early at end of stream so the result is what was actually consumed.
        long skipped = n;
        while (skipped > 0) {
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
                // A call never mixes prefix and decrypted bytes; prefix length 10, prefixOffset 4,
                // length 8 returns 6 and sets prefixOffset to 10.
                if (remaining <= length) {
                    if (buf != null)
                        System.arraycopy(prefix, prefixOffset, buf, offset, remaining);
                    prefixOffset = prefix.length;
                    return remaining;
                } else {
                    if (buf != null)
                        System.arraycopy(prefix, prefixOffset, buf, offset, length);
                    prefixOffset += length;
                    // A zero length while prefix bytes remain returns 0.
                    return length;
                }
            }
        }

        // A zero length reads nothing; it is no end of stream.
        if (length == 0)
            return 0;

        // return decrypted bytes left over from an earlier call
        if (pendingLength > 0) {
            // Served without touching the wrapped stream.
            int n = Math.min(pendingLength, length);
            if (buf != null)
                System.arraycopy(pending, pendingOffset, buf, offset, n);
            pendingOffset += n;
            pendingLength -= n;
            return n;
        }

        // read cypher bytes from wrapped stream
        int inLen;
        byte[] cypherBuf;
        if (buf == null) {
            inLen = (int) in.skip(length);

            cypherBuf = skipBuffer;
            Debug.check(offset == 0 && length <= cypherBuf.length);
        } else {
            // Cipher bytes land in the caller's range, which later receives their plaintext.
            inLen = in.read(buf, offset, length);
            cypherBuf = buf;
        }

        if (outBuffer == null)
            outBuffer = new byte[cypherBuf.length];
        // indicate if end of stream
        if (inLen <= 0) {
            int doRet;
            if (finished)
                return -1;

            try {
                // Any exception is passed to Debug.failWithThrowable and its result thrown.
                byte[] outBytes = cipher.doFinal();
                doRet = 0;
                if (outBytes != null) {
                    // bytes past the caller's range are kept for the next reads
                    doRet = Math.min(outBytes.length, length);
                    System.arraycopy(outBytes, 0, cypherBuf, offset, doRet);
                    if (doRet < outBytes.length) {
                        pending = outBytes;
                        pendingOffset = doRet;
                        pendingLength = outBytes.length - doRet;
                    }
                }
                finished = true;
            } catch (IllegalBlockSizeException | BadPaddingException e) {
                throw Debug.failWithThrowable(e);
            }

            // If doFinal produced nothing, end of stream is reported at once.
            return doRet > 0 ? doRet : -1;
        }

        // decrypt cypher bytes
        int outSize = Math.max(cypherBuf.length, cipher.getOutputSize(inLen));
        if (outBuffer.length < outSize)
            outBuffer = new byte[outSize];
        int outLen;
        int index = offset;
        int x = inLen / outBuffer.length;
        int y = inLen % outBuffer.length;
        int pos = offset;
        try {
            for (int i = 0; i < x; i++, index += cypherBuf.length) {
                outLen = cipher.update(cypherBuf, index, inLen, outBuffer);
                // copyOut writes plaintext from pos but never past offset + length.
                pos += copyOut(outLen, cypherBuf, pos, offset + length);
            }
            if (y > 0) {
                outLen = cipher.update(cypherBuf, index, y, outBuffer);
                pos += copyOut(outLen, cypherBuf, pos, offset + length);
            }
        } catch (ShortBufferException e) {
            throw Debug.failWithThrowable(e);
        }

        int doRet = pos - offset;
        // When update returned nothing, e.g. a block cipher holding back an incomplete block, read
        // again so callers only see 0 for a zero length.
        return doRet > 0 ? doRet : read(buf, offset, length);
    }

    /**
     * Copies min(outLen, end - pos) bytes and keeps the rest in a new pending array; outLen 20
     * with 16 free slots copies 16 and leaves 4 pending.
     */
    private int copyOut(int outLen, byte[] dest, int pos, int end) {
        int n = Math.min(outLen, end - pos);
        System.arraycopy(outBuffer, 0, dest, pos, n);
        if (n < outLen) {
            pending = Arrays.copyOfRange(outBuffer, n, outLen);
            pendingOffset = 0;
            pendingLength = outLen - n;
        }
        return n;
    }
}
