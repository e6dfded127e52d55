/*
 * Parameter annotation that also carries helpers compressing a string into one unnamed zip entry
 * and back. Text becomes UTF-8 bytes before compressing. The compressed bytes travel as a String
 * via ISO-8859-1, which maps each byte to one char, so the round trip keeps them intact.
 */
package com.fenlerel.connect.common.io;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface Zip {

    public static class Util {

        public static final String iso = "ISO-8859-1";

        public static String zip(String string) {
            try {
                byte[] source = string.getBytes("UTF-8");
                byte[] compressed = zip(source);
                string = new String(compressed, iso);
                return string;
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        public static byte[] zip(byte b[]) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ZipOutputStream zos = new ZipOutputStream(out);
            ZipEntry entry = new ZipEntry("");
            zos.putNextEntry(entry);
            zos.write(b);
            // Closing finishes the entry and writes the zip trailer, so the bytes must be read
            // after it.
            zos.close();
            return out.toByteArray();
        }

        /**
         * Returns the input unchanged when unzipping fails, so uncompressed strings pass through.
         */
        public static String tryUnzip(String string) {
            try {
                byte[] source = string.getBytes(iso);
                byte[] uncompressed = unzip(source);
                string = new String(uncompressed, "UTF-8");
                return string;
            } catch (IOException e) {
                return string;
            }
        }

        public static byte[] unzip(byte b[]) throws IOException {

            ByteArrayInputStream in = new ByteArrayInputStream(b);
            ZipInputStream zis = new ZipInputStream(in);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Input with no entry header gives null here, which tryUnzip then turns into returning
            // its input.
            if (zis.getNextEntry() == null)
                throw new IOException("No zip entry found");
            byte[] buf = new byte[8196];
            while (true) {
                int rd = zis.read(buf);
                // Stops at the end of the entry, when read returns -1.
                if (rd <= 0)
                    break;
                out.write(buf, 0, rd);
            }
            return out.toByteArray();
        }
    }
}
