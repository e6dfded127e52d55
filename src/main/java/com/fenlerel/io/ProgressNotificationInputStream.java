package com.fenlerel.io;

import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps a stream and reports the read position to a listener roughly every 8192 bytes, also
 * letting the listener abort reading.
 */
public class ProgressNotificationInputStream extends InputStream {

	public interface ProgressListener {

		/**
		 * Some bytes were read.
		 * 
		 * @param position The current position in stream, that is, the total
		 *                 number of bytes read since start.
		 */
		void onProgress(long position);

		/**
		 * Should the read process be aborted?
		 * 
		 * @return {@code true} if the read process should be aborted, {@code false} otherwise.
		 */
		boolean isCancelled();
	}

	public static class StreamCanceled extends IOException {
		public static final long serialVersionUID = 1L;
	}

	public InputStream source;
	public ProgressListener listener;
	public long bytesRead;
	public long lastNotifiedPosition;
	public long markPosition;
	
	public ProgressNotificationInputStream(InputStream in, ProgressListener l) {
		if (in == null)
			throw new NullPointerException();
		
		source = in;
		listener = l;
		
		bytesRead = 0;
		// Starting one step more than 8192 below zero makes the very first byte read trigger a
		// notification.
		lastNotifiedPosition = -8194L;
	}
	
	@Override
	public int available() throws IOException {
		return source.available();
	}

	/**
	 * Cancellation is only checked here, so an abort takes effect at most about 8 KB late; the
	 * listener must not be null.
	 */
	public final void notifyProgress() throws StreamCanceled {
		ProgressListener l = listener;
		
		if (l.isCancelled())
			throw new StreamCanceled();

		l.onProgress(bytesRead);
		lastNotifiedPosition = bytesRead;
	}
	
	@Override
	public void close() throws IOException {
		// Any read after close throws a NullPointerException once progress is reported.
		listener = null;
		source.close();
	}

	@Override
	public void mark(int readlimit) {
		source.mark(readlimit);
		markPosition = bytesRead;
	}

	@Override
	public boolean markSupported() {
		return source.markSupported();
	}

	@Override
	public int read() throws IOException {
		int ret = source.read();

		if (ret >= 0) {
			bytesRead++;
			if ((bytesRead - lastNotifiedPosition) >= 8192L)
				notifyProgress();
		} else {
			// End of stream always reports, so the listener sees the final position.
			notifyProgress();
		}

		return ret;
	}
	
	@Override
	public int read(byte[] b) throws IOException {
		int ret = source.read(b);

		if (ret > 0) {
			bytesRead += ret;
			if ((bytesRead - lastNotifiedPosition) >= 8192L)
				notifyProgress();
		} else {
			// ret can be 0 only if b.length == 0
			notifyProgress();
		}

		return ret;
	}
	
	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		int ret = source.read(b, off, len);

		if (ret > 0) {
			bytesRead += ret;
			if ((bytesRead - lastNotifiedPosition) >= 8192L)
				notifyProgress();
		} else {
			// ret can be 0 only if len == 0
			notifyProgress();
		}

		return ret;
	}
	
	
	@Override
	public void reset() throws IOException {
		synchronized (this) {
			source.reset();
			bytesRead = markPosition;
			// The reported position may move backwards after a reset.
			notifyProgress();
		}
	}
	
	@Override
	public long skip(long n) throws IOException {
		long ret = source.skip(n);
		bytesRead += ret;
		// A short skip usually means end of stream, so it reports at once.
		if (ret < n || (bytesRead - lastNotifiedPosition) >= 8192L)
			notifyProgress();
		return ret;
	}
}
