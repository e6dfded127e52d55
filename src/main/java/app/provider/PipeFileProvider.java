/*
 * Serves a provider's stream as a pipe. openPipe opens the stream, creates a pipe, and hands the
 * write end to a PumpThread, which copies the stream into it. The caller reads from the other end.
 * Each side closes what it owns: openPipe cleans up only when setup fails, and the thread closes
 * the stream and write end when copying ends or fails.
 */
package app.provider;

import android.net.Uri;
import android.os.ParcelFileDescriptor;

import app.io.IoUtils;

import java.io.IOException;
import java.io.InputStream;

public class PipeFileProvider extends FileOpener {

	public PipeFileProvider(StreamProvider provider) {
		super(provider);
	}

	@Override
	public ParcelFileDescriptor openPipe(Uri uri) throws Throwable {
		InputStream stream = null;
		ParcelFileDescriptor[] theSides = null;
		try {
			stream = providerRef.get().openStream(uri);
			theSides = ParcelFileDescriptor.createPipe();
			// The thread starts itself and now owns the stream and the write end.
			new PumpThread(stream, theSides[1]);
			return theSides[0];
		} catch(Throwable ex) {
			IoUtils.closeQuietly(stream);
			// Only the write end is closed here, because the read end was never handed out.
			if (null != theSides)
				IoUtils.closeDescriptor(theSides[1]);
			throw ex;
		}
	}


	public static class PumpThread extends Thread {
		public InputStream stream;
		public ParcelFileDescriptor descriptor;

		public PumpThread(InputStream in, ParcelFileDescriptor sink) {
			super("provider pump");
			stream = in;
			descriptor = sink;
			start();
		}

		@Override
		public void run() {
			java.io.FileOutputStream output = null;
			try {
				output = new java.io.FileOutputStream(descriptor.getFileDescriptor());
				IoUtils.copy(stream, output);
				output.close();
				
				if (null != descriptor)
					descriptor.close();
				// Cleared so the finally block does not close the descriptor a second time.
				descriptor = null;
				
			} catch(IOException ex) {
				String msg = ex.getMessage();
				// Errors that mention a pipe are not printed; they are still passed to
				// closeWithError.
				if (null == msg || ! msg.contains("pipe"))
					ex.printStackTrace();
				IoUtils.closeWithError(descriptor, ex);
			} catch(Throwable t) {
				IoUtils.closeWithError(descriptor, t);
				t.printStackTrace();
			} finally {
				IoUtils.closeQuietly(stream);
				IoUtils.closeQuietly(output);
				IoUtils.closeDescriptor(descriptor);
			}
		}
	}




}
