package com.fenlerel.archive.zip;

import com.fenlerel.crypto.AesExtraField;
import com.fenlerel.crypto.DecryptingInputStream;
import com.fenlerel.crypto.ZipCryptInputStream;
import com.fenlerel.crypto.ZipEntryTree;
import com.fenlerel.office.exceptions.PasswordInvalidException;
import com.fenlerel.office.exceptions.UnsupportedCryptographyException;
import com.fenlerel.office.util.ResultFlag;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipExtraField;
import org.apache.commons.compress.archivers.zip.ExtraFieldUtils;
import org.apache.commons.compress.archivers.zip.ZipFile;
import org.apache.commons.compress.archivers.zip.ZipMethod;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

/**
 * A zip file read once with the encoding its names are in (null: the default), with its entries
 * by name and as a folder tree, and entries that can be read with a password (classic zip
 * encryption and AES).
 */
public class ZipArchive extends ZipFile
{
    static {
        // entries of AES-encrypted archives must parse their 0x9901 field as AesExtraField
        ExtraFieldUtils.register(AesExtraField.class);
    }

    /**
     * The encoding the archive was opened with; null for the default.
     */
    public final String encoding;
    /**
     * The path of the zip file.
     */
    public final String path;

    /**
     * The password carried by the zip Uri the archive was opened from (ZipFileEntry.buildUri puts
     * it there), or null.
     */
    public String password;
    public final List<ZipArchiveEntry> entries;
    /**
     * Entries by name; a name can stand more than once.
     */
    public final Map<String, LinkedList<ZipArchiveEntry>> nameMap = new LinkedHashMap<>();
    public final ZipEntryTree tree;

    public ZipArchive(File file, String encoding) throws IOException
    {
        super(file, encoding);
        this.encoding = encoding;
        this.path = file.getPath();
        this.entries = Collections.list(getEntries());
        for (ZipArchiveEntry entry : entries)
        {
            LinkedList<ZipArchiveEntry> list = nameMap.get(entry.getName());
            if (list == null)
            {
                list = new LinkedList<>();
                nameMap.put(entry.getName(), list);
            }
            list.add(entry);
        }
        this.tree = new ZipEntryTree(nameMap.entrySet());
    }

    /**
     * Whether a raw entry name has bytes outside ASCII, so that the encoding it was written in
     * matters.
     */
    public static boolean hasNonAsciiName(byte[] rawName)
    {
        if (rawName == null)
            return false;
        for (byte b : rawName)
        {
            if (b < 0)
                return true;
        }
        return false;
    }

    /**
     * Whether the entry's data can be read: an encrypted entry too, once its password is given,
     * when its data is stored or deflated.
     */
    @Override
    public boolean canReadEntryData(ZipArchiveEntry entry)
    {
        if (!entry.getGeneralPurposeBit().usesEncryption())
            return super.canReadEntryData(entry);
        ZipExtraField aes = entry.getExtraField(AesExtraField.HEADER_ID);
        int method = aes instanceof AesExtraField ? AesExtraField.actualMethodOf((AesExtraField) aes) : entry.getMethod();
        return method == ZipMethod.STORED.getCode() || method == ZipMethod.DEFLATED.getCode();
    }

    /**
     * The entry's data; an encrypted entry is decrypted with password.
     */
    public InputStream getInputStream(ZipArchiveEntry entry, String password) throws IOException
    {
        if (!entry.getGeneralPurposeBit().usesEncryption())
            return getInputStream(entry);
        if (password == null)
            throw new PasswordInvalidException();

        InputStream raw = getRawInputStream(entry);
        ZipExtraField aes = entry.getExtraField(AesExtraField.HEADER_ID);
        InputStream plain;
        int method;
        if (aes instanceof AesExtraField)
        {
            plain = DecryptingInputStream.open(raw, entry, password, null);
            method = AesExtraField.actualMethodOf((AesExtraField) aes);
        }
        else
        {
            // The decrypted header ends in the CRC's high byte, or, where the CRC follows the data
            // (bit 3), in the high byte of the DOS time of the entry's local header.
            ZipArchiveEntry check = entry;
            if (entry.getGeneralPurposeBit().usesDataDescriptor())
            {
                check = new ZipArchiveEntry(entry);
                check.setCrc((long) localTimeHighByte(entry) << 24);
            }
            ResultFlag valid = new ResultFlag();
            plain = ZipCryptInputStream.open(raw, password, check, valid);
            if (!valid.value)
            {
                plain.close();
                throw new PasswordInvalidException();
            }
            method = entry.getMethod();
        }
        if (method == ZipMethod.STORED.getCode())
            return plain;
        if (method == ZipMethod.DEFLATED.getCode())
        {
            final Inflater inflater = new Inflater(true);
            return new InflaterInputStream(plain, inflater)
            {
                @Override
                public void close() throws IOException
                {
                    try
                    {
                        super.close();
                    }
                    finally
                    {
                        inflater.end();
                    }
                }
            };
        }
        plain.close();
        throw new UnsupportedCryptographyException();
    }

    /**
     * The high byte of the DOS time that the entry's local header holds, as written: the entry's
     * own time may come from an extra field, in UTC.
     */
    private int localTimeHighByte(ZipArchiveEntry entry) throws IOException
    {
        long offset;
        try
        {
            Method localHeaderOffset = ZipArchiveEntry.class.getDeclaredMethod("getLocalHeaderOffset");
            localHeaderOffset.setAccessible(true);
            offset = (Long) localHeaderOffset.invoke(entry);
        }
        catch (ReflectiveOperationException e)
        {
            throw new IOException(e);
        }
        try (RandomAccessFile file = new RandomAccessFile(path, "r"))
        {
            file.seek(offset + 11);
            return file.read();
        }
    }
}
