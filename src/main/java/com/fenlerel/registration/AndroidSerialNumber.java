/*
 * Keeps a table of serial entries tied to a device identifier, persists it as two copies of one
 * binary file, and checks checksums against a code derived from that identifier. readDeviceId
 * picks the identifier through a chain of fallbacks; getSerialNumber caches it in serialNumber and
 * saves, and matches hashes it with SerialDecoder.computeCode. load tries the app-private copy
 * first and the external-storage copy only if that failed, while save writes the external copy
 * first and then the private one. The file holds a count, fixed 11-byte records, then optionally
 * the identifier or the marker "IMEI".
 */
package com.fenlerel.registration;

import android.Manifest;
import android.os.Environment;

import androidx.annotation.RequiresPermission;

import app.activation.dialog.SerialDecoder;
import app.activation.dialog.SerialTable;
import app.util.DialogUtils;
import app.util.AppUtils;
import app.ui.dialog.DeviceSerialProvider;
import app.ui.AppContext;

import android.util.Pair;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Random;
import java.util.Vector;

public class AndroidSerialNumber extends SerialTable
{
  /**
   * -1 means not computed yet; matches fills it on first use and reuses it afterwards.
   */
  public int imeiHash = -1;
  public String serialNumber = null;
  /**
   * True when the identifier came from the system id or the IMEI file; it decides whether
   * saveDatabase writes the identifier itself or just the marker "IMEI".
   */
  public boolean imeiDerived;

  /**
   * Keeps ASCII digits only, e.g. "IMEI=35-123" becomes "35123"; a string with no digits gives "".
   */
  public static String digitsOnly(String s)
  {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      if (c >= '0' && c <= '9')
      {
        sb.append(c);
      }
    }
    return sb.toString();
  }

  static public Pair<String, Boolean> readDeviceId() {
    // When DialogUtils.isRestricted is true no hardware source is read; the id comes from
    // AppUtils.normalizeId(null) and is marked not derived.
    if (DialogUtils.isRestricted()) {
      String finalDeviceId = AppUtils.normalizeId(null);
      return new Pair<>(finalDeviceId, false);
    }

    boolean imeiDerived = true;
    String serial = AppUtils.readSystemId();
    // A system id with no digits is dropped, e.g. "unknown" becomes null, while one like "A1B2" is
    // kept here and stripped to "12" further down.
    serial = (serial == null || digitsOnly(serial).length() != 0) ? serial : null;

    if (serial == null) {
      FileInputStream imeiFile = null;
      BufferedReader reader = null;
      try {
        // Fallback: the first line starting with "IMEI" in this file supplies the digits; any
        // failure to open or read is swallowed and leaves serial null.
        imeiFile = new FileInputStream("/data/misc/radio/imei.conf");
        reader = new BufferedReader(new InputStreamReader(imeiFile));
        String line;
        while ((line = reader.readLine()) != null) {
          if (line.startsWith("IMEI")) {
            serial = digitsOnly(line);
            break;
          }
        }
      } catch (Throwable t) {
      } finally {
        // reader may still be null if opening failed, and the resulting exception is ignored;
        // closing the reader also closes imeiFile.
        try {
          reader.close();
        } catch (Throwable t) {
        }
      }

      try {
        imeiFile.close();
      } catch (Throwable t) {
      }

      if (serial != null && digitsOnly(serial).length() == 0) {
        serial = null;
      }
      // Only a digit-bearing IMEI from the file keeps the flag true, so every later source counts
      // as not derived.
      imeiDerived = serial != null;
    }

    if (serial == null) {
      // Next fallback; its result is reduced to digits just below like the earlier sources.
      serial = DeviceSerialProvider.getDeviceSerial();
    }

    serial = (serial != null) ? digitsOnly(serial) : null;

    if (serial == null || serial.length() == 0) {
      // Then a deviceId stored earlier in these preferences, used as stored without digit
      // stripping.
      serial = AppContext.get().getSharedPreferences("com.fenlerel.office.rs", 0).getString("deviceId", "");
    }

    if (serial == null || serial.length() == 0) {
      // Last resort: eight random decimal digits seeded from the clock, e.g. "40917325", so this
      // path never returns null or an empty string.
      Random genRnd = new Random(System.currentTimeMillis());
      StringBuilder sb = new StringBuilder();
      for (int i = 0; i < 8; ++i) {
        sb.append(genRnd.nextInt(10));
      }
      serial = sb.toString();
    }

    return new Pair<String, Boolean>(serial, imeiDerived);
  }

  @Override
  public synchronized void load()
  {
    // Clearing entries first lets the check below tell whether the private copy loaded;
    // loadDatabase also resets it to null when reading fails.
    entries = null;

    try
    {
      FileInputStream file = AppContext.get().openFileInput(".mssnDatabase");
      loadDatabase(file);
    }
    catch (FileNotFoundException e)
    {
    }

    if (entries == null)
    {
      // The external copy is read only when the private one was missing or unreadable.
      File fsavedLocation = getDatabaseFile();

      if (fsavedLocation.exists())
      {
        try
        {
          FileInputStream file = new FileInputStream(fsavedLocation);
          loadDatabase(file);
        }
        catch (FileNotFoundException e)
        {
        }
      }
    }
  }

  @Override
  public void save()
  {
    synchronized (this)
    {
      // Nothing is written until a table has been loaded.
      if (entries == null)
      {
        return;
      }

      FileOutputStream fsavedLocation = null;
      File fsoutFile = getDatabaseFile();
      // The old file is deleted before rewriting, and each copy's failure is ignored on its own,
      // so the private copy is still attempted after an external failure.
      fsoutFile.getParentFile().mkdirs();
      fsoutFile.delete();
      try
      {
        fsavedLocation = new FileOutputStream(fsoutFile);
        saveDatabase(fsavedLocation);
      }
      catch (Throwable e)
      {
      }

      try
      {
        FileOutputStream file = AppContext.get().openFileOutput(".mssnDatabase", 0);
        saveDatabase(file);
      }
      catch (Throwable e)
      {
      }

    }
  }

  @Override
  public boolean matches(int checksum)
  {
    // The first call may go through getSerialNumber, which can run readDeviceId and save before
    // the hash is computed.
    if (imeiHash < 0)
    {
      String imeiStr = getSerialNumber();
      if (imeiStr.length() > 0)
      {
        imeiHash = SerialDecoder.computeCode(imeiStr);
      }
      else
      {
        // Unchecked, so callers of matches must expect it when the identifier comes back empty.
        throw new CannotGetIMEIException("Cannot access phone IMEI or MAC address. Please start your Wi-Fi.");
      }
    }
    return (checksum == imeiHash);
  }

  public short toUnsignedByte(byte b)
  {
    // Maps a signed byte to 0..255, e.g. (byte)-1 becomes 255.
    return (short)((short)b & 0xFF);
  }

  public String getSerialNumber()
  {
    String sn = serialNumber;
    // An empty cache triggers detection, and the result is saved at once so a later load finds it
    // or the "IMEI" marker.
    if (sn == null || sn.length() == 0) {
      Pair<String, Boolean> deviceId = readDeviceId();

      sn = deviceId.first;
      imeiDerived = deviceId.second;

      // Persist the serial number in the local database.
      serialNumber = sn;
      save();
    }
    return sn;
  }

  public void loadDatabase(FileInputStream fin)
  {
    DataInputStream input = null;
    entries = null;
    try
    {
      input = new DataInputStream(fin);
      // Layout: an int count, then per entry seven bytes (type, subtype, flags, four id bytes) and
      // an int checksum, 11 bytes each; the Vector starts at the count and grows by 3.
      int numEntries = input.readInt();
      entries = new Vector<SerialEntry>(numEntries, 3);

      for (int i = 0; i < numEntries; i++)
      {
        SerialEntry ent = new SerialEntry();
        ent.type = toUnsignedByte(input.readByte());
        ent.subtype = toUnsignedByte(input.readByte());
        ent.flags = toUnsignedByte(input.readByte());
        ent.id.bytes[0] = toUnsignedByte(input.readByte());
        ent.id.bytes[1] = toUnsignedByte(input.readByte());
        ent.id.bytes[2] = toUnsignedByte(input.readByte());
        ent.id.bytes[3] = toUnsignedByte(input.readByte());
        ent.checksum = input.readInt();

        entries.addElement(ent);
      }

      // The trailing identifier is optional; a file without it fails here, and the catch keeps the
      // entries already read.
      try {
        serialNumber = input.readUTF();
        if (serialNumber != null) {
          // The marker means the id was derived, so it is detected afresh instead of read from the
          // file; otherwise a stored id equal to the current system id is marked derived again.
          if (serialNumber.equals("IMEI")) {
            Pair<String, Boolean> deviceId = readDeviceId();
            serialNumber = deviceId.first;
            imeiDerived = deviceId.second;
          } else {
            String serialNow = AppUtils.readSystemId();
            if (serialNow != null && digitsOnly(serialNow).length() == 0) {
              serialNow = null;
            }
            if (serialNow != null && serialNumber.equals(serialNow)) {
              imeiDerived = true;
            }

          }
        }
      } catch (Exception e) {
      }
    }
    catch (FileNotFoundException e)
    {
      // Any read error drops the partly read table and leaves entries null, so load falls back to
      // the other copy.
      entries = null;
    }
    catch (IOException e)
    {
      entries = null;
    }
    finally
    {
      if (input != null)
      {
        try
        {
          input.close();
        }
        catch (IOException io)
        {
        }
      }
      if (fin != null)
      {
        try
        {
          fin.close();
        }
        catch (IOException io)
        {
        }
      }
    }
  }

  public void saveDatabase(FileOutputStream fout)
  {
    synchronized (this)
    {
      DataOutputStream out = null;
      try
      {
        out = new DataOutputStream(fout);

        // Cleared (null) entries are not saved.
        int numEntries = 0;
        // Counted first because the count is written ahead of the records.
        for (int i = 0; i < entries.size(); i++)
        {
          if (entries.elementAt(i) != null)
          {
            numEntries++;
          }
        }

        out.writeInt(numEntries);
        for (int i = 0; i < entries.size(); i++)
        {
          if (entries.elementAt(i) != null)
          {
            SerialEntry ent = entries.elementAt(i);
            out.writeByte(ent.type & 0xFF);
            out.writeByte(ent.subtype & 0xFF);
            out.writeByte(ent.flags & 0xFF);
            out.writeByte(ent.id.bytes[0] & 0xFF);
            out.writeByte(ent.id.bytes[1] & 0xFF);
            out.writeByte(ent.id.bytes[2] & 0xFF);
            out.writeByte(ent.id.bytes[3] & 0xFF);
            out.writeInt(ent.checksum);
          }
        }
        // A derived identifier is written as the marker "IMEI" so the next load re-detects it;
        // with no cached identifier nothing follows the records.
        if (serialNumber != null) {
          if (imeiDerived) {
            out.writeUTF("IMEI");
          } else {
            out.writeUTF(serialNumber);
          }
        }
        out.close();

        // If did not exception...
        fout.close();
      }
      catch (IOException e)
      {
        if (out != null)
        {
          try
          {
            out.close();
          }
          catch (IOException io)
          {

          }
        }

        if (fout != null)
        {
          try
          {
            fout.close();
          }
          catch (IOException io)
          {

          }
        }

        // Writing failed, so drop the private copy of the database
        AppContext.get().deleteFile(".mssnDatabase");
      }
    }
  }

  /**
   * Returns the database file on external storage.
   */
  @RequiresPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
  public final File getDatabaseFile()
  {
    // The database is kept in a file named .nomedia under Android/data/.<package name> on external
    // storage.
    return new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/." + AppContext.get().getPackageName() + "/.nomedia");
  }

  /**
   * Unchecked exception thrown by matches when no identifier can be obtained.
   */
  public static class CannotGetIMEIException extends RuntimeException {
    public CannotGetIMEIException(String message) {
      super(message);
    }
  }
}
