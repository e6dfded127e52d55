package app.common.server;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.SimpleWebServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * A file server that a user on the device lets clients into one at a time: a client it doesn't
 * know yet is reported to the listener, which answers through setPermission.
 */
public abstract class WebServer extends SimpleWebServer
{
    public interface ClientListener
    {
        /**
         * A client with this address asks for access.
         */
        void showClientRequest(String clientId);
    }

    /**
     * No request logging.
     */
    public final boolean quiet;

    public WebServer(String host, int port, File wwwroot, boolean quiet)
    {
        super(host, port, wwwroot, quiet);
        this.quiet = quiet;
    }

    /**
     * The local path of a path the client sent; throws IllegalArgumentException for a path outside
     * the served storages.
     */
    public abstract String resolvePath(String path);

    public abstract void setPermission(String ip, boolean allow);

    /**
     * Lets every client in without asking.
     */
    public abstract void setAllowAll(boolean allowAll);

    public abstract void setListener(ClientListener listener);

    /**
     * The whole file as the response body, or 404 when it can't be read.
     */
    protected Response serveLocalFile(File file, String mime)
    {
        try
        {
            return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, mime, new FileInputStream(file), file.length());
        }
        catch (FileNotFoundException e)
        {
            return getNotFoundResponse();
        }
    }
}
