/*
 * File stream that counts the bytes passed to its three-argument write and rejects a write that
 * would push the total past a fixed limit.
 */
package app.onedrive.upload;

import androidx.annotation.NonNull;

import com.fenlerel.android.ui.Debug;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class LimitedOutputStream extends FileOutputStream
{
	public long bytesWritten = 0;
	public long sizeLimit;

	public LimitedOutputStream(@NonNull File file, long sizeLimit) throws FileNotFoundException
	{
		super(file);

		// The limit must be at least 1; otherwise construction fails, although the file has
		// already been opened by super.
		if (sizeLimit < 1)
		{
			Debug.failAssert();
			throw new IllegalArgumentException();
		}

		this.sizeLimit = sizeLimit;
	}

	@Override
	public void write(@NonNull byte[] buffer, int offset, int count) throws IOException
	{
		if (count >= 1)
		{
			long newBytesWritten = bytesWritten + count;
			// With limit 10 and 8 bytes written, a 3-byte write gives 11 and throws before
			// anything reaches the file, so the count stays 8.
			if (newBytesWritten > sizeLimit)
				throw new IOException("Limit Exceeded");
			bytesWritten = newBytesWritten;
		}
		super.write(buffer, offset, count);
	}
}
