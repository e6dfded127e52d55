/*
 * Implements the SMB storage provider: it turns smb URIs into SmbFileProxy objects, lists servers
 * or folder contents, creates folders, opens files for reading, uploads streams, and scans the
 * local Wi-Fi subnet for candidate host addresses. Most URI-based operations go through
 * getAuthFile, and the resulting FileListEntry objects get the same credentials attached again
 * from the URI via SafHelper.parseCredentials. Separately, the shared INST singleton holds a
 * mutable authentication that login sets and getList reads, independent of any per-URI
 * credentials.
 */
package com.fenlerel.networking;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.smb.network.SmbProvider;
import app.smb.network.Credentials;
import app.smb.network.SmbServerLoader;
import org.apache.commons.net.util.SubnetUtils;
import app.storage.saf.SafHelper;
import app.jcifs.JcifsLoader;
import app.jcifs.NtlmAuthProxy;
import app.jcifs.SmbFileOutputStreamProxy;
import app.jcifs.SmbFileProxy;
import app.ui.AppContext;
import app.ui.AppHooks;
import app.fileitems.FileEntry;
import com.google.common.io.ByteStreams;

import com.fenlerel.jcifs.smb.SmbException;
import com.fenlerel.libfilemng.entry.SmbFileListEntry;
import com.fenlerel.libfilemng.fragment.LocationInfo;
import com.fenlerel.libfilemng.fragment.base.DirFragment;
import com.fenlerel.libfilemng.fragment.dialog.SmbServerDialog;
import com.fenlerel.libfilemng.fragment.samba.SmbDirFragment;
import com.fenlerel.libfilemng.fragment.samba.SmbServerFragment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.LinkedList;
import java.util.List;

public class SmbImpl extends SmbProvider {

    /**
     * Shared instance, so the authentication field below is effectively global state for every
     * caller of login and getList.
     */
    public static final SmbImpl INST = new SmbImpl();

    /**
     * Stays null until login or setAuthentication assigns it; getList builds its proxy with
     * whatever value is here at the time.
     */
    public NtlmAuthProxy authentication;

    /**
     * Builds an SmbFileProxy for the uri, attaching user and password when SafHelper finds credentials
     * in it. Any exception is printed and swallowed, so callers may get null back.
     */
    public static SmbFileProxy getAuthFile(Uri uri) {
        SmbFileProxy file = null;
        try
        {
            Credentials c = SafHelper.parseCredentials(uri);
            if (null == c) {
                file = new SmbFileProxy(uri);
            }
            else
            {
                // With credentials present, the path is rebuilt from the host authority and the
                // credentials travel separately in the NtlmAuthProxy.
                String path = SafHelper.withHostAuthority(uri).toString();
                NtlmAuthProxy smbAuthentication = new NtlmAuthProxy(null, c.user,
                        c.password);
                file = new SmbFileProxy(path, smbAuthentication);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * The credentials are parsed a second time from the same uri so the entry carries them as well
     * as the proxy; if getAuthFile swallowed an error, the entry wraps a null file.
     */
    public static FileEntry getAuthEntry(Uri uri)
    {
        SmbFileProxy file = getAuthFile(uri);
        SmbFileListEntry entry = new SmbFileListEntry(file);
       Credentials c = SafHelper.parseCredentials(uri);
        entry.setCredentials(c);
        return entry;
    }

    /**
     * Reads the int with its lowest byte as the first octet and emits only three octets plus a
     * trailing dot; each ">>>=" shifts ip in place, and Java evaluates the appends left to right,
     * e.g. 0x0101A8C0 gives 192, then 168, then 1, so "192.168.1.".
     */
    public static String getIPsubnet(int ip) {
        return new StringBuffer().append(ip & 0xff).append('.').append(
                (ip >>>= 8) & 0xff).append('.').append((ip >>>= 8) & 0xff)
                .append('.').toString();
    }

    public static String ipAddressToString(int ipAddress) {
        return new StringBuffer().append(ipAddress & 0xff).append('.').append(
                (ipAddress >>>= 8) & 0xff).append('.').append(
                (ipAddress >>>= 8) & 0xff).append('.')
                .append((ipAddress >>>= 8) & 0xff).toString();
    }

    /**
     * Resolves the local host name, falling back to an empty name on failure, then resolves that
     * name again and joins its address bytes with dots into result; nothing is returned.
     */
    public static void test()
    {
        String result = "";
        String name;
        try
        {
            InetAddress inetAd = InetAddress.getLocalHost();//Here's your InetAddress object
            inetAd.getAddress().toString();
            name=inetAd.getHostName();
        }
        catch(UnknownHostException e)
        {
            e.printStackTrace();
            name = "";
        }

        // Build the host's address as a dotted decimal string.
        try
        {
            InetAddress inetAd = InetAddress.getByName(name);
            byte[] b = inetAd.getAddress();
            for (int i = 0; i < b.length; i++)
            {
                if (i > 0)
                   result += ".";
                // Conver byte to integer.
                int k = (int)b[i];
                result += k;
            }
        }
        catch(java.net.UnknownHostException e)
        {
            e.printStackTrace();
        }
    }

    public static String[] getRange(SubnetUtils.SubnetInfo subnet, String mask, String localAddr) {
        String []rv  = null;
        if(subnet!=null)
        {
            // special case: a single-host mask yields only the local address
            if (mask.equals("255.255.255.255"))
            {
                rv = new String[1];
                rv[0] = localAddr;
            }
            else
            {
                // Every usable host address of the subnet, lowest first.
                rv = subnet.getAllAddresses();
            }
        }
        return rv;
    }

    /**
     * Runs the scan on an AsyncTask but then waits on task.get(), so the calling thread blocks
     * until it completes; any failure ends in an empty array rather than an exception.
     */
    public static String[] getLocalAddresses() {
        String[] returnable = new String[0];

        AsyncTask<Void, Void, String[]> task = new AsyncTask<Void, Void, String[]>() {
            @Override
            @SuppressLint("NewApi")
            public String[] doInBackground(Void... voids) {
                String [] returnable  = new String[0];
                try {
                    // The scan reads the Wi-Fi DHCP data; without Wi-Fi it is skipped and an empty
                    // array comes back.
                    if (!AppHooks.isWifiConnected()) {
                        return returnable;
                    }
                    //first, get current wifi netmask:
                    WifiManager m = (WifiManager) AppContext.get().getSystemService(Context.WIFI_SERVICE);
                    DhcpInfo d = m.getDhcpInfo();
                    // DHCP gives the address as an int; the dotted form is needed to look up the
                    // matching network interface.
                    String addr = ipAddressToString(d.ipAddress);

                    try {
                        // If no interface matches, iface is null and the resulting exception is
                        // caught below, leaving addr without a prefix length.
                        NetworkInterface iface = NetworkInterface.getByInetAddress(InetAddress.getByName(addr));
                        List<InterfaceAddress> interfaceAddresses = iface.getInterfaceAddresses();
                        // Each IPv4 address overwrites addr, so the last IPv4 entry of the
                        // interface wins.
                        for (InterfaceAddress ifaceAddress : interfaceAddresses) {
                            if (ifaceAddress.getAddress() instanceof Inet4Address) {
                                addr = ifaceAddress.getAddress().toString() + "/" + ifaceAddress.getNetworkPrefixLength();
                                addr = addr.substring(1);
                            }
                        }
                    } catch(Exception e) {
                        e.printStackTrace();
                    }

                    // Without a prefix length (lookup failed) the DHCP netmask gives the subnet.
                    SubnetUtils.SubnetInfo subnet = addr.contains("/")
                            ? new SubnetUtils(addr).getInfo()
                            : new SubnetUtils(addr, ipAddressToString(d.netmask)).getInfo();

                    // The mask and local address passed here come from DHCP, not from the prefix
                    // length found above, so the single-host case depends on the DHCP netmask.
                    returnable = getRange(subnet,ipAddressToString(d.netmask),ipAddressToString(d.ipAddress));
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                return returnable;
            }
        };
        // doInBackground ignores its arguments, so the nulls passed here have no effect.
        task.execute(null ,null);

        try {
            returnable = task.get();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return returnable;
    }

    @Override
    public void addServer(Fragment f) {
        SmbServerDialog.newInstance(null).showFromFragment(f);
    }

    @Override
    public FileEntry createFolder(Uri uri) {
        // If getAuthFile returned null, mkdirs throws a NullPointerException, which the
        // SmbException catch does not handle. A failed mkdir is printed and null is returned.
        SmbFileProxy smbFile =getAuthFile(uri);
        try {
            smbFile.mkdir();
        } catch (SmbException e) {
            e.printStackTrace();
            return null;
        }
        SmbFileListEntry fle = new SmbFileListEntry(smbFile);
        // The new entry gets the credentials of the uri it was created from, like the entries
        // returned by enumFolder.
        fle.setCredentials(SafHelper.parseCredentials(uri));
        return fle;
    }

    @Override
    public FileEntry[] enumFolder(Uri uri) {
        FileEntry [] children = null;
        // A uri with no authority stands for the SMB root, whose children are the known servers
        // rather than files.
        if (TextUtils.isEmpty(uri.getAuthority()))
        {
            List<FileEntry> entries = SmbServerLoader.listServers(true, true);
            children = entries.toArray(new FileEntry[entries.size()]);
        }
        else
        {
            try {
                Uri href = (uri.toString().endsWith("/") ? uri : Uri.parse(uri.toString() + "/"));
                SmbFileProxy file = getAuthFile(href);

                SmbFileProxy children_raw[] = file.listFiles();
                FileEntry children_conv[] = new FileEntry[children_raw.length];

                for(int i=0;i<children_raw.length;++i)
                {
                    SmbFileProxy child = children_raw[i];
                    SmbFileListEntry fle = new SmbFileListEntry(child);
                    // Every child inherits the credentials of the parent uri; any failure in this
                    // block is printed and the method returns null.
                    fle.setCredentials(SafHelper.parseCredentials(uri));
                    children_conv[i]=fle;
                }
                children =  children_conv;
            }
            catch (Exception e) {e.printStackTrace();}
        }
        return children;
    }

    public NtlmAuthProxy getAuthentication() {
        return authentication;
    }

    @Override
    public DirFragment getDirFragment() {
        return new SmbDirFragment();
    }

    /**
     * flags is not used; getAuthFile already swallows its own errors, so a null proxy can still be
     * wrapped here, and only failures after it yield null.
     */
    @Override
    public FileEntry getEntryByUri(Uri uri, int flags) {
        SmbFileListEntry entry = null;
        try {
            SmbFileProxy smbFile = getAuthFile(uri);
            entry = new SmbFileListEntry(smbFile);
            entry.setCredentials(SafHelper.parseCredentials(uri));
        }
        catch (Exception e) {
            entry = null;
        }
        return entry;
    }

    /**
     * Uses the instance-wide authentication from login rather than credentials in the string,
     * returns bare child names, and lets exceptions propagate.
     */
    public LinkedList<String> getList(String str) throws Exception {
        LinkedList<String> strList = new LinkedList<String>();
        SmbFileProxy smbDir = new SmbFileProxy(str, authentication);
        SmbFileProxy list[] = smbDir.listFiles();
        for (int i = 0; i < list.length; i++) {
            final SmbFileProxy smbFile = list[i];
            strList.add(smbFile.getName());
        }
        return strList;
    }

    @Override
    public List<LocationInfo> getLocationInfo(Uri uri) {
        // Same split as enumFolder: no authority means the server list root, otherwise a path
        // inside a server.
        if (TextUtils.isEmpty(uri.getAuthority()))
        {
            return SmbServerFragment.createRootLocations();
        }
        else
        {
            return SmbDirFragment.getLocationPath(uri);
        }

    }

    @Override
    public DirFragment getServerFragment() {
        return new SmbServerFragment();
    }

	/**
	 * Loads SmbSession and UniAddress by name through JcifsLoader's class loader and calls them by
	 * reflection, resolving host to a UniAddress before calling the static logon; every failure is
	 * handed to SmbException.handleException.
	 */
	public void login(String host, String username, String password) throws Exception {
        // The credentials are stored before logon is tried, so getList uses them even if the logon
        // below fails.
        setAuthentication(new NtlmAuthProxy(null, username, password));
        NtlmAuthProxy sa = this.authentication;

        try {
            Class<?> sessionClass =
                    JcifsLoader.getClassLoader(null).loadClass("jcifs.smb.SmbSession");
            Class<?> uniAddressClass = JcifsLoader.getClassLoader(null).loadClass("jcifs.UniAddress");
            Method getByName = uniAddressClass.getMethod("getByName", String.class);
            Object uniAddress = getByName.invoke(null, host);
            // SmbSession.logon(UniAddress, NtlmPasswordAuthentication) is static.
            Method logonMethod = sessionClass.getMethod("logon", uniAddressClass, sa.targetClass);
            logonMethod.invoke(null, uniAddress, sa.target);
        }
        catch (Exception e) {
            SmbException.handleException(e);
        }
    }

    @Override
    public InputStream openFile(Uri uri) throws IOException {
        // Null here means getAuthFile could not build a proxy, and the caller then receives null
        // instead of a stream.
        SmbFileProxy file = getAuthFile(uri);
        if (file == null) {
            return null;
        } else {
            return file.openInputStream();
        }
    }

    public void setAuthentication(NtlmAuthProxy authentication) {
        this.authentication = authentication;
    }

    @Override
    public FileEntry uploadFile(Uri uri, String fileName, InputStream originalStream)
            throws IOException {
        Uri finalUri =  (uri.toString().endsWith("/")) ? uri : uri.buildUpon().appendPath("").build();
        SmbFileProxy smbFile = getAuthFile(finalUri);
        SmbFileProxy c = new SmbFileProxy(smbFile,fileName);
        // An existing file of the same name is deleted first, so createNewFile starts from an
        // empty file.
        if (c.exists())
        {
            c.delete();
        }
        try {
            // createNewFile and getOutputStream are called by reflection on the wrapped target
            // object.
            Method m = c.targetClass.getMethod("createNewFile");
            m.invoke(c.target);
        } catch (Exception e) {
            SmbException.handleException(e);
        }
        OutputStream os = null;
        try {
            os = (OutputStream) c.targetClass.getMethod("getOutputStream").invoke(c.target);
        } catch (Exception e) {
            SmbException.handleException(e);
        }

        // Copies in 4096-byte chunks until read returns -1; os is closed in finally, while
        // originalStream is left open for the caller.
        byte[] tmp = new byte[4096];
        int read = -1;
        try {
            while ((read = originalStream.read(tmp)) != -1)
                os.write(tmp, 0, read);
        }
        finally { os.close();}

        return new SmbFileListEntry(c);
    }

    @Override
    public void uploadStream(String fileName, InputStream inputStream) {
        try {
            // fileName is parsed as a full URI, not a bare name; the entry only exists to carry
            // the proxy in its _file field to the output stream below.
            SmbFileListEntry fle = new SmbFileListEntry(getAuthFile(Uri.parse(fileName)));
            Credentials c = SafHelper.parseCredentials(Uri.parse(fileName));
            fle.setCredentials(c);
            // Opened with false as its second argument, and closed by try-with-resources. Any
            // error is printed and rethrown unchecked.
            try (SmbFileOutputStreamProxy fileStream = new SmbFileOutputStreamProxy(fle._file, false)) {
                ByteStreams.copy(inputStream, fileStream);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }
}
