/*
 * Decodes an image file into a bitmap scaled down by a power of two to fit within twice a maximum
 * size and drawn upright onto a white RGB_565 bitmap. Its rotation comes from the file's EXIF tag,
 * then from the MediaStore orientation of the uri, and otherwise none. The context and uri given
 * at construction also serve canOpen and getFilePath, which ask the content resolver. Other
 * members turn a link string into a file or remote source, name random files in the cache
 * directory, copy a stream to a file and delete a file.
 */
package com.fenlerel.connect.client.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public final class ImageResolver
{
	/**
	 * Used as the fallback for the orientation lookup and by canOpen and getFilePath.
	 */
	public Uri uri;

	private Context context;
	private Dimensions maxSize;
	private File cacheDir;

	private enum Orientation
	{
		top, right, bottom, left
	}

	public static Context getContext(ImageResolver imageResolver)
	{
		return imageResolver.context;
	}

	public ImageResolver(Context context, File cacheDir, Point maxSize, Uri uri)
	{
		this.context = context;
		this.cacheDir = cacheDir;
		this.maxSize = new Dimensions(maxSize.x, maxSize.y);
		this.uri = uri;
	}

	public final Bitmap loadBitmap(FileSource source)
	{
		Bitmap result;

		File file = source.file;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The bounds-only pass reads width, height and mime type without allocating pixels; a null
		// mime type means the file could not be decoded, and loadBitmap then returns null.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		Dimensions originalSize = options.outMimeType == null ? null : new Dimensions(options.outWidth, options.outHeight);
		if (originalSize == null)
		{
			result = null;
		}
		else
		{
			Orientation orientation = readOrientation(source.file);
			if (orientation == null)
				orientation = queryOrientation(context, uri);
			if (orientation == null)
				orientation = Orientation.top;

			File imageFile = source.file;
			// The target is twice maxSize, e.g. 500x400 becomes 1000x800.
			Dimensions originalSize2x = new Dimensions(maxSize.width * 2, maxSize.height * 2);
			int sampleSize = originalSize.calculateSampleSize(originalSize2x);
			BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
			decodeOptions.inSampleSize = sampleSize;
			Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), decodeOptions);
			Dimensions decodedSize = new Dimensions(bitmap.getWidth(), bitmap.getHeight());

			// For a quarter turn the output takes the decoded height as width: a 1000x750 decode
			// gives a 750x1000 bitmap.
			boolean swapDimensions = orientation == Orientation.right || orientation == Orientation.left;
			Dimensions updateSize = swapDimensions ? new Dimensions((int) decodedSize.height, (int) decodedSize.width) : decodedSize;
			result = Bitmap.createBitmap((int) updateSize.width, (int) updateSize.height, Bitmap.Config.RGB_565);
			// RGB_565 has no alpha, so any area the drawn image does not cover shows white.
			result.eraseColor(Color.WHITE);
			Canvas canvas = new Canvas(result);
			Matrix matrix = null;
			switch (orientation)
			{
				case top:
					matrix = new Matrix();
					break;
				case right:
					matrix = MatrixUtils.pointsMatrix(new float[] {
							0, 0,
							0, (int) decodedSize.height,
							(int) decodedSize.height, 0,
							0, 0});
					break;
				case bottom:
					matrix = MatrixUtils.pointsMatrix(new float[] {
							0, 0,
							(int) decodedSize.width, 0,
							(int) decodedSize.width, (int) decodedSize.height,
							0, (int) decodedSize.height});
					break;
				case left:
					matrix = MatrixUtils.pointsMatrix(new float[] {
							0, 0,
							(int) decodedSize.width, 0,
							0, (int) decodedSize.width,
							0, 0});
					break;
			}
			canvas.drawBitmap(bitmap, matrix, new Paint());
		}

		return result;
	}

	private static Orientation readOrientation(File file)
	{
		Orientation result = null;
		try
		{
			ExifInterface exifInterface = new ExifInterface(file.getAbsolutePath());
			// -1 is returned when the tag is absent, which leaves the result null so the caller
			// falls back; unrecognised tag values count as upright.
			int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
			if (orientation != -1)
			{
				result = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? Orientation.right :
						orientation == ExifInterface.ORIENTATION_ROTATE_180 ? Orientation.bottom :
								orientation == ExifInterface.ORIENTATION_ROTATE_270 ? Orientation.left :
										Orientation.top;
			}
		}
		catch (Throwable t)
		{
			// ignore
		}
		return result;
	}

	/**
	 * Returns a value only when the query yields exactly one row; 90, 180 and 270 degrees map to
	 * rotations and any other value counts as upright. Any failure gives null, and the cursor is
	 * closed in all cases.
	 */
	private static Orientation queryOrientation(Context context, Uri pic)
	{
		Orientation result = null;
		Cursor orientationCursor = null;
		try
		{
			@SuppressWarnings("deprecation") final String orientationColumn[] = {MediaStore.Images.Media.ORIENTATION};

			orientationCursor = context.getContentResolver().query(pic, orientationColumn, null, null, null);
			if (orientationCursor != null &&
					orientationCursor.getCount() == 1)
			{
				orientationCursor.moveToFirst();
				int orientation = orientationCursor.getInt(0);
				result = orientation == 90 ? Orientation.right :
						orientation == 180 ? Orientation.bottom :
								orientation == 270 ? Orientation.left :
										Orientation.top;
			}
		}
		catch (Throwable t)
		{
			// ignore
		}
		finally
		{
			if (orientationCursor != null)
				orientationCursor.close();
		}
		return result;
	}

	public static final class Dimensions
	{
		float width;
		float height;

		public Dimensions(float width, float height)
		{
			this.width = width;
			this.height = height;
		}

		/**
		 * Doubles the sample size until both integer-divided sides fit. Example: 4000x3000 against
		 * 1000x800 tries 1 and 2, then 4 gives 1000x750, which fits, so 4 is returned.
		 */
		public final int calculateSampleSize(Dimensions maxSize)
		{
			int sampleSize = 1;
			while ((int) width / sampleSize > (int) maxSize.width ||
					(int) height / sampleSize > (int) maxSize.height)
			{
				sampleSize <<= 1;
			}
			return sampleSize;
		}
	}


	public final File createTempFile()
	{
		// Only names a file with a random UUID in cacheDir; nothing is created on disk.
		return new File(cacheDir, UUID.randomUUID().toString());
	}

	public static final class Streams
	{
		/**
		 * Both streams are closed even when the copy fails; errors from closing are dropped, while
		 * errors from opening or copying reach the caller.
		 */
		public static void copyToFile(File outputFile, InputStream in) throws IOException
		{
			OutputStream out = null;
			try
			{
				out = new FileOutputStream(outputFile);
				copyStream(in, out);
			}
			finally
			{
				if (in != null)
				{
					try
					{
						in.close();
					}
					catch (IOException e)
					{
					}
				}
				if (out != null)
				{
					try
					{
						out.close();
					}
					catch (IOException e)
					{
					}
				}
			}
		}

		private static void copyStream(InputStream in, OutputStream out) throws IOException
		{
			byte[] buffer = new byte[8192];
			for (;;)
			{
				int count = in.read(buffer);
				// read returns -1 at end of stream, which ends the loop.
				if (count <= 0)
					break;
				out.write(buffer, 0, count);
			}
		}
	}

	public static void deleteFile(File src)
	{
		boolean delete = src.delete();
		System.out.println(delete);
	}

	public class Source
	{
		/**
		 * The private constructor leaves only the nested subclasses able to extend Source; as
		 * inner classes they need an ImageResolver instance.
		 */
		private Source()
		{
		}
	}
	public final class FileSource extends Source
	{
		File file;

		public FileSource(File file)
		{
			this.file = file;
		}
	}

	public final class UrlSource extends Source
	{
		public URL url;

		UrlSource(URL url)
		{
			this.url = url;
		}
	}

	public final class UriSource extends Source
	{
		public Uri uri;

		public UriSource(Uri uri)
		{
			this.uri = uri;
		}
	}

	public final Source resolveSource(String link)
	{
		Source result = null;
		try
		{
			URL url = new URL(link);
			if (url.getProtocol().equals("file"))
			{
				result = new FileSource(new File(url.getPath()));
			}
			else if (REMOTE_PROTOCOLS.contains(url.getProtocol()))
			{
				result = new UrlSource(url);
			}
		}
		catch (Throwable t)
		{
			// ignore
		}
		return result;
	}

	public static final List<String> REMOTE_PROTOCOLS = Arrays.asList("ftp", "http", "https");

	/**
	 * True only when the resolver returns a non-null stream for uri; the stream is closed at once.
	 */
	public final boolean canOpen()
	{
		boolean result = false;
		try
		{
			InputStream in = context.getContentResolver().openInputStream(uri);
			if (in != null)
			{
				in.close();
				result = true;
			}
		}
		catch (Throwable t)
		{
			// ignore
		}
		return result;
	}
	/**
	 * Returns the DATA column of the first row, or null when there is no cursor, no row, an
	 * exception, or the value equals the uri's own string.
	 */
	public final String getFilePath()
	{
		String result = null;
		try
		{
			@SuppressWarnings("deprecation")
			String[] projection = new String[]{MediaStore.Images.Media.DATA};
			Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
			if (cursor != null)
			{
				if (!cursor.moveToFirst())
				{
					cursor.close();
				}
				else
				{
					result = cursor.getString(cursor.getColumnIndex(projection[0]));
					cursor.close();

					if (result != null &&
							result.equals(uri.toString()))
					{
						result = null;
					}
				}
			}
		}
		catch (Exception t)
		{
			// ignore
		}
		return result;
	}

}
