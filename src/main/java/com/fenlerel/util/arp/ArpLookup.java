/*
 * Reads the kernel ARP table line by line and returns the IP of the first entry whose IP starts
 * with the given prefix and whose hardware address is not all zeros. Any failure while reading is
 * printed and the method returns null.
 */
package com.fenlerel.util.arp;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public final class ArpLookup
{
    private final static String ARP_FILE = "/proc/net/arp";

    public static String findIpByPrefix(final String deviceAddress)
    {
        String ip = null;
        String ipRegex = "\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}";

        BufferedReader reader = null;
        try
        {
            reader = new BufferedReader(new FileReader(ARP_FILE));

            String line = null;

            while ((line = reader.readLine()) != null)
            {
                // Columns are separated by runs of spaces; column 0 holds the IP and column 3 the
                // hardware address.
                String[] tmp = line.split(" +");
                if ((tmp != null) && (tmp.length >= 4))
                {
                    String macAddress = tmp[3];
                    if (!macAddress.equals("00:00:00:00:00:00"))
                    {
                        String ipTmp = tmp[0];
                        if (ipTmp.startsWith(deviceAddress))
                        {
                            if (ipTmp.matches(ipRegex))
                                ip = ipTmp;
                            // The scan stops at the first prefix match even when the regex fails,
                            // leaving ip null.
                            break;
                        }
                    }
                }
            }
        }
        catch (Throwable ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            if (reader != null)
            {
                try
                {
                    reader.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }

        return ip;
    }

}
