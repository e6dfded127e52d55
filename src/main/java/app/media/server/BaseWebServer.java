/*
 * Declares the abstract contract for a SimpleWebServer subclass that is given a url with a proxy
 * flag and a prepared flag, and reports through Callback when a url is ready.
 */
package app.media.server;

import fi.iki.elonen.SimpleWebServer;

import java.io.File;

public abstract class BaseWebServer extends SimpleWebServer {

    public BaseWebServer(String host, int port, File wwwroot, boolean quiet) {
        super(host, port, wwwroot, quiet);
    }

    public abstract void setUrl(String url, boolean useProxy);

    public abstract void setPrepared(boolean isPrepared);

    public abstract void setCallback(Callback callback);

    public interface Callback {
        void onUrlReady(String data);
    }
}
