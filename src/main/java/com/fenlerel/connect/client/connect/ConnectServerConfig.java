/*
 * Supplies server addresses and client ids for the connect client. Values come from app resources
 * unless a properties file in the app's private files directory overrides them. loadProperties
 * runs lazily, once per process, from whichever getter needs it first, and its result is held in
 * static fields shared by all getters. If the file loads, its address entry replaces the whole
 * resource-built address. The webserver and gtmid entries each fall back separately when they are
 * empty.
 */
package com.fenlerel.connect.client.connect;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.fenlerel.android.TrackingApplication;
import com.fenlerel.config.api.AppConfigAccess;
import com.fenlerel.office.common.res.DocumentTypes;
import com.fenlerel.util.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public final class ConnectServerConfig {

    /**
     * Null when no override file exists or when reading it failed.
     */
    private static Properties properties = null;
    /**
     * Set even after a failure, so a file that could not be read is not tried again.
     */
    private static boolean propertiesLoaded = false; 

    private static void loadProperties() {
        if (propertiesLoaded)
            return;
        // Any failure, including the rethrown IOException, lands in the outer catch. That leaves
        // properties null, so resource values are used.
        try {
            File overrFile = new File(TrackingApplication.get().getFilesDir(), "ms-connect-config.properties");
            if (overrFile.exists()) {
                try {
                    properties = new Properties();
                    FileInputStream stream = new FileInputStream(overrFile);
                    properties.load(stream);
                    // Logs the override address at error level.
                    Log.e("Override", "Override connect " + properties.getProperty("address"));
                    IOUtils.closeQuietly(stream);
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        } catch (Throwable t) {
            properties = null;
        }
        propertiesLoaded = true;
    }

    public static String getGoogleWebClientId() {
        return TrackingApplication.get().getString(DocumentTypes.google_web_client_id);
    }

    public static String getMscClientId() {
        return TrackingApplication.get().getString(DocumentTypes.msc_client_id);
    }

    public static String getServerAddress() {

        loadProperties();
        
        // Returns the file's address entry with no resource fallback, so a file without that key
        // yields null here.
        if (properties != null)
            return properties.getProperty("address");

        String serverSchema = TrackingApplication.get().getString(DocumentTypes.msc_server_schema);
        String serverHost = TrackingApplication.get().getString(DocumentTypes.msc_server_host);
        String serverPort = TrackingApplication.get().getString(DocumentTypes.msc_server_port);

        String serverAddress = serverSchema + "://" + serverHost;
        if (serverPort != null && !serverPort.isEmpty()) {
            serverAddress += ":" + serverPort;
        }

        return serverAddress;
    }

    public static String getApiUrl() {
        // Paths are appended directly, so an address ending in a slash would produce a double
        // slash.
        return getServerAddress() + "/api";
    }

    public static String getVerificationUrl() {
        return getServerAddress() + "/vrf";
    }

    public static String getWebServerUrl() {
        loadProperties();
        String webServer; 
        if (properties != null && !TextUtils.isEmpty(properties.getProperty("webserver"))) {
            webServer =  properties.getProperty("webserver");
        } else {
            // Used when there is no override file or its webserver value is empty.
            webServer = "https://www.vendor.example";
        }
        return webServer;
    }

    public static String getGtmId() {
        loadProperties();
        // A missing or empty gtmid falls back to the value from the app configuration.
        return properties != null && !TextUtils.isEmpty(properties.getProperty("gtmid")) ? 
                properties.getProperty("gtmid") : AppConfigAccess.instance.getGtmId();
    }
}
