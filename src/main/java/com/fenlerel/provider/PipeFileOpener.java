/*
 * Turns a provider's InputStream into a readable pipe. openPipe asks the provider for the stream,
 * creates a pipe and starts a StreamPumpThread that copies the stream into the write end while the
 * caller receives the read end. From then on the thread closes the stream and the write end; if
 * openPipe fails first, it closes them itself before rethrowing.
 */
package com.fenlerel.provider;

import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.fenlerel.util.IOUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class PipeFileOpener extends FileOpenerBase {

    public PipeFileOpener(FileStreamProvider provider) {
        super(provider);
    }
    
    @Override ParcelFileDescriptor openPipe(final Uri uri) throws IOException {
        InputStream in = null;
        ParcelFileDescriptor[] pipe = null;
        try {
            // get the data
        	FileStreamProvider provider = providerRef.get();
        	assert provider != null;
            in = provider.openStream(uri);

            pipe = ParcelFileDescriptor.createPipe();
            new StreamPumpThread(in, pipe[1]);
            
            // Note: ownership of 'in' and of the write end is passed to StreamPumpThread.
            ParcelFileDescriptor ret = pipe[0];
            
            return ret;

        } catch (Throwable t) {
            // Quiet closes keep a cleanup failure from hiding the original error.
            IOUtils.closeQuietly(in);
            
            if (pipe != null) {
                IOUtils.closeQuietly(pipe[1]);
            }
            // Rethrowing a Throwable compiles because the try body throws only IOException and
            // unchecked exceptions.
            throw t;
        }
    }
    
    public static final class StreamPumpThread extends Thread {

        private InputStream input = null;

        private ParcelFileDescriptor output = null;


        public StreamPumpThread(InputStream input, ParcelFileDescriptor output) {
            super("provider pump");

            this.input = input;
            this.output = output;

            // Construction alone starts copying.
            start();
        }

        @Override
        public final void run() {
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(output.getFileDescriptor());
                IOUtils.copyStream(input, out);
                out.close();
                // Cleared after closing so the finally block does not close them a second time.
                out = null;
                output.close();
                output = null;
    
            } catch (IOException e) {
    		    String error = e.getMessage();
    		    // Errors whose message contains "pipe", typically from the reader closing its end
    		    // early, are not logged.
    		    if(error != null && error.contains("pipe"))
    		    {
    		    	// pipe errors are ignored
    		    }
    		    else
    		    {
    		    	e.printStackTrace();
    		    }
            } catch(Throwable e) {
            	e.printStackTrace();
            } finally {
                IOUtils.closeQuietly(input);
                IOUtils.closeQuietly(out);
                IOUtils.closeQuietly(output);
            }
        }
    }
}
