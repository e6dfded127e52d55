/*
 * Keeps one Serializable value per subclass key in memory and in an encrypted file. The file holds
 * a four-byte big-endian length of the serialized bytes, then those bytes run through CacheCrypto.
 * load reads the file only while no value is held, deleting it on any failure; store sets the
 * value at once and writes the file on the calling thread or a background task, synchronizing on
 * the instance.
 */
package chat.cache;

import android.text.TextUtils;

import app.async.BackgroundTask2;
import app.cache.CacheCrypto;
import app.about.encoding.FileNameEncoder;
import app.files2.FileUtils;
import app.inapp.googleplay.IntentUtils;
import app.serial.util.StringUtils;
import app.util.AppUtils;

import app.io.IoUtils;

import com.fenlerel.android.ui.Debug;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

public abstract class SerializedFileCache
  {
  public File cacheDir;
  /**
   * Once non-null, load returns it without reading the file, until invalidate clears it.
   */
  public Serializable cachedValue = null;

  public abstract String cacheKey();

  public abstract String cacheName();

  public SerializedFileCache()
    {
    ensureDirectory();
    }

  public synchronized Serializable load()
    {
    if (cachedValue != null)
      return cachedValue;

    InputStream in = null;
    InputStream cryptoIn = null;
    File cacheFile = null;
    System.currentTimeMillis();
    try
      {
      cacheFile = getCacheFile();
      if (cacheFile.exists())
        {
        in = new FileInputStream(cacheFile);
        // The file starts with the big-endian length of the serialized data
        int ch1 = in.read();
        int ch2 = in.read();
        int ch3 = in.read();
        int ch4 = in.read();
        // Any read returning -1 makes the OR negative, so a file shorter than four bytes fails.
        if ((ch1 | ch2 | ch3 | ch4) < 0)
          throw new IOException();
        // For example, bytes 0,0,1,44 give 256 + 44 = 300.
        int len = (ch1 << 24) + (ch2 << 16) + (ch3 << 8) + (ch4 << 0);
        cryptoIn = CacheCrypto.wrapDecrypt(in);
        byte[] data = new byte[len];
        // one read gives only what the decryption has at hand; the data is read whole
        for (int done = 0, n; done < len; done += n)
          if ((n = cryptoIn.read(data, done, len - done)) < 0)
            throw new IOException();
        cachedValue = (Serializable) IntentUtils.deserialize(data);
        }
      }
    catch (Throwable t)
      {
      // A short, undecryptable or unreadable file is deleted so later loads do not retry it, and
      // cachedValue stays null.
      IoUtils.closeQuietly(in);
      if (cacheFile != null)
        cacheFile.delete();
      }
    finally
      {
      IoUtils.closeQuietly(cryptoIn);
      IoUtils.closeQuietly(in);
      }
    return cachedValue;
    }

  /**
   * Set first, so loads see the new value before a background write finishes.
   */
  public void store(final Serializable value, boolean sync)
    {
    synchronized (this)
      {
      cachedValue = value;
      }

    if (sync)
      {
      synchronized (this)
        {
        writeToFile(value);
        }
      }
    else
      {
      BackgroundTask2 task = new BackgroundTask2()
        {
        @Override
        public void doInBackground()
          {
          synchronized (SerializedFileCache.this)
            {
            writeToFile(value);
            }
          }
        };
      // Write errors go to Debug.checkThrowable inside writeToFile and never reach the caller.
      task.executeOnExecutor(AppUtils.backgroundExecutor, new Void[0]);
      }
    }

  public synchronized void invalidate()
    {
    cachedValue = null;
    }

  /**
   * Deletes any directory named plain cacheName, then creates cacheName plus "_e" under the app
   * cache directory; writes call it again so a removed directory returns.
   */
  public final synchronized void ensureDirectory()
    {
    if (cacheDir == null || !cacheDir.exists())
      {
      File oldCacheDir = new File(FileUtils.getCacheDirectory(), this.cacheName());
      if (oldCacheDir.exists())
        FileUtils.deleteRecursively(oldCacheDir);
      cacheDir = new File(FileUtils.getCacheDirectory(), this.cacheName() + "_e");
      cacheDir.mkdirs();
      }
    }

  public final File getCacheFile()
    {
    // A null or empty key becomes "null" before encoding and the ".ebin" suffix.
    String key = cacheKey();
    if (TextUtils.isEmpty(key))
      key = "null";
    key = StringUtils.concatStringPair(FileNameEncoder.encode(key, false), ".ebin");
    return new File(cacheDir, key);
    }

  public final void writeToFile(Serializable value)
    {
    System.currentTimeMillis();
    FileOutputStream out = null;
    try
      {
      ensureDirectory();
      File cacheFile = getCacheFile();
      byte[] data = IntentUtils.serialize(value);
      InputStream in = new ByteArrayInputStream(data);
      InputStream cryptoIn = CacheCrypto.wrapEncrypt(in);
      out = new FileOutputStream(cacheFile);
      // The length is of the plain serialized bytes; load sizes its buffer from it and reads that
      // many decrypted bytes.
      int len = data.length;
      out.write((len >>> 24) & 0xFF);
      out.write((len >>> 16) & 0xFF);
      out.write((len >>> 8) & 0xFF);
      out.write((len >>> 0) & 0xFF);
      IoUtils.copy(cryptoIn, out);
      }
    catch (Exception ex)
      {
      Debug.checkThrowable(ex);
      }
    finally
      {
      IoUtils.closeQuietly(out);
      }
    }
  }
