/*
 * Wraps one Apache HttpClient, built once in the constructor with a TLS socket factory and, unless
 * guest, credentials for any host, and sends WebDAV requests through it. list sends a PROPFIND
 * with a fixed property request and turns the multistatus reply into Resource objects through
 * parseMultistatus, which normalises hrefs with encodeHref and dates with parseDate.
 * createDirectory, delete and put go through run, which checks the status, drains the body and
 * closes the response. get instead hands the open body to the caller, and closing that stream
 * closes the response. Any status outside 200–299 is thrown as an HttpResponseException.
 */
package com.fenlerel.networking;

import android.util.Xml;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.AuthCache;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.auth.BasicScheme;
import org.apache.http.impl.client.BasicAuthCache;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.conn.ssl.DefaultHostnameVerifier;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * The few WebDAV calls WebDavImpl makes (RFC 4918): PROPFIND listing, MKCOL, DELETE, GET and PUT, over
 * Apache HttpClient with the server's credentials, or none for guest servers.
 */
public final class WebDavClient {

    /** Content type given to collections, as the listing reports folders. */
    public static final String DIRECTORY_TYPE = "httpd/unix-directory";

    /**
     * Asks for exactly the four properties parseMultistatus reads; an empty PROPFIND body would
     * make the server return all properties.
     */
    private static final String PROPFIND_BODY = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
            + "<D:propfind xmlns:D=\"DAV:\"><D:prop>"
            + "<D:resourcetype/><D:getcontenttype/><D:getcontentlength/><D:getlastmodified/>"
            + "</D:prop></D:propfind>";

    /** One resource of a listing. */
    public static final class Resource {
        /**
         * Passed through encodeHref, so it is a valid URI; it may be absolute or a bare path, as
         * the server wrote it.
         */
        public URI href;
        /**
         * DIRECTORY_TYPE when the response held a DAV collection element; getcontenttype then
         * never overwrites it.
         */
        public String contentType;
        /**
         * Null when the server omits getcontentlength or sends something that is not a number.
         */
        public Long contentLength;
        /**
         * Null when getlastmodified is missing or not in the RFC 1123 form parseDate accepts.
         */
        public Date modified;

        /** The last path segment, decoded; a folder's trailing slash is ignored. */
        public String getName() {
            String path = href.getPath();
            if (path == null)
                return "";
            // Example: /dav/docs/ loses its slash to become /dav/docs, and the text after the last
            // slash gives docs; a path with no slash is returned whole, as lastIndexOf gives -1.
            if (path.endsWith("/"))
                path = path.substring(0, path.length() - 1);
            return path.substring(path.lastIndexOf('/') + 1);
        }

        /**
         * Folders are recognised only through the marker set by parseMultistatus, so the server's
         * own content type for a collection does not matter.
         */
        public boolean isDirectory() {
            return DIRECTORY_TYPE.equals(contentType);
        }
    }

    /**
     * PROPFIND carries a body, so it extends the entity-enclosing base, and the method name comes
     * from getMethod.
     */
    private static final class HttpPropfind extends org.apache.http.client.methods.HttpEntityEnclosingRequestBase {
        HttpPropfind(String url, int depth) {
            setURI(URI.create(url));
            // Depth 1 covers the resource and its children, 0 the resource alone; the value is
            // sent as given.
            setHeader("Depth", String.valueOf(depth));
            setEntity(new StringEntity(PROPFIND_BODY, ContentType.create("application/xml", "UTF-8")));
        }

        @Override
        public String getMethod() {
            return "PROPFIND";
        }
    }

    /**
     * MKCOL sends no body, so the plain request base is enough.
     */
    private static final class HttpMkCol extends HttpRequestBase {
        HttpMkCol(String url) {
            setURI(URI.create(url));
        }

        @Override
        public String getMethod() {
            return "MKCOL";
        }
    }

    /**
     * TLS over the platform's default socket factory, the host name checked against the certificate.
     * The platform keeps its own old org.apache.http.conn.ssl classes, which HttpClient's
     * SSLConnectionSocketFactory cannot load against, so the builder gets this one instead.
     */
    private static final class TlsSocketFactory implements LayeredConnectionSocketFactory {
        private final DefaultHostnameVerifier verifier = new DefaultHostnameVerifier();

        @Override
        public Socket createSocket(HttpContext context) {
            // An unconnected socket; TLS is layered on only after connectSocket has connected it.
            return new Socket();
        }

        @Override
        public Socket connectSocket(int timeout, Socket sock, HttpHost host, InetSocketAddress remote,
                                    InetSocketAddress local, HttpContext context) throws IOException {
            Socket socket = sock != null ? sock : createSocket(context);
            if (local != null)
                socket.bind(local);
            // Plain TCP first, then TLS on top; the host name, not the resolved address, goes to
            // createLayeredSocket so the certificate is checked against it.
            socket.connect(remote, timeout);
            return createLayeredSocket(socket, host.getHostName(), remote.getPort(), context);
        }

        @Override
        public Socket createLayeredSocket(Socket plain, String target, int port, HttpContext context) throws IOException {
            // autoClose true: closing the TLS socket also closes the plain socket beneath it.
            SSLSocket socket = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(plain, target, port, true);
            // The handshake must finish before verify, as the session's peer certificates exist
            // only afterwards.
            socket.startHandshake();
            if (!verifier.verify(target, socket.getSession())) {
                // Closed before throwing so the connected socket is not left open.
                socket.close();
                throw new SSLPeerUnverifiedException("Certificate does not match " + target);
            }
            return socket;
        }
    }

    /**
     * Built once in the constructor and reused for every request of this instance.
     */
    private final CloseableHttpClient client;
    /**
     * Decides in put whether credentials are attached up front; a guest has none to send.
     */
    private final boolean guest;

    /** A client without credentials. */
    public static WebDavClient createGuestClient() {
        return new WebDavClient(null, null);
    }

    public static WebDavClient createClient(String user, String pass) {
        return new WebDavClient(user, pass);
    }

    private WebDavClient(String user, String pass) {
        // useSystemProperties lets JVM system properties such as proxy settings apply to the
        // client.
        HttpClientBuilder builder = HttpClientBuilder.create().useSystemProperties().setSSLSocketFactory(new TlsSocketFactory());
        guest = user == null;
        if (user != null) {
            CredentialsProvider credentials = new BasicCredentialsProvider();
            // AuthScope.ANY answers any host's challenge with these credentials; a null password
            // is sent as empty.
            credentials.setCredentials(AuthScope.ANY, new UsernamePasswordCredentials(user, pass != null ? pass : ""));
            builder.setDefaultCredentialsProvider(credentials);
        }
        client = builder.build();
    }

    /** The resource and its direct children, the resource first. */
    public List<Resource> list(String url) throws IOException {
        return list(url, 1);
    }

    public List<Resource> list(String url, int depth) throws IOException {
        // The outer finally closes the response whatever happens, releasing the connection even
        // when parsing throws.
        CloseableHttpResponse response = client.execute(new HttpPropfind(url, depth));
        try {
            check(response);
            HttpEntity entity = response.getEntity();
            // A success without a body gives an empty list rather than an error.
            if (entity == null)
                return new ArrayList<>();
            InputStream in = entity.getContent();
            try {
                return parseMultistatus(in);
            } finally {
                in.close();
            }
        } finally {
            response.close();
        }
    }

    public void createDirectory(String url) throws IOException {
        // A refused MKCOL comes back with a non-2xx status, which check turns into an
        // HttpResponseException.
        run(new HttpMkCol(url));
    }

    public void delete(String url) throws IOException {
        run(new HttpDelete(url));
    }

    /** The body of the resource; closing the stream releases the connection. */
    public InputStream get(String url) throws IOException {
        final HttpGet get = new HttpGet(url);
        final CloseableHttpResponse response = client.execute(get);
        try {
            check(response);
        } catch (IOException e) {
            // On a status error no stream is returned, so request and response are released here
            // before the error goes up.
            get.abort();
            response.close();
            throw e;
        }
        HttpEntity entity = response.getEntity();
        // With no entity there is nothing to wrap, so the response is closed at once.
        if (entity == null) {
            response.close();
            throw new IOException("No content");
        }
        // The response stays open while the caller reads; the wrapper ties its lifetime to the
        // stream.
        return new FilterInputStream(entity.getContent()) {
            @Override
            public void close() throws IOException {
                try {
                    // The finally makes response.close run even when closing the content stream
                    // throws.
                    super.close();
                } finally {
                    response.close();
                }
            }
        };
    }

    /**
     * Writes the stream as the resource's body. A stream can be sent once, so the credentials go
     * with the request instead of after the server's challenge.
     */
    public void put(String url, InputStream in) throws IOException {
        HttpPut put = new HttpPut(url);
        // The length is unknown, so the body is sent chunked and the entity cannot be resent.
        put.setEntity(new InputStreamEntity(in));
        HttpClientContext context = HttpClientContext.create();
        if (!guest) {
            AuthCache authCache = new BasicAuthCache();
            // Seeding the auth cache with Basic for this host makes HttpClient send credentials on
            // the first attempt, so no challenge forces a second send of a used stream.
            authCache.put(URIUtils.extractHost(put.getURI()), new BasicScheme());
            context.setAuthCache(authCache);
        }
        run(put, context);
    }

    private void run(HttpRequestBase request) throws IOException {
        run(request, null);
    }

    private void run(HttpRequestBase request, HttpContext context) throws IOException {
        // With a null context the client uses its defaults.
        CloseableHttpResponse response = client.execute(request, context);
        try {
            check(response);
            // The body is drained so the connection can be reused after close.
            EntityUtils.consumeQuietly(response.getEntity());
        } finally {
            response.close();
        }
    }

    private static void check(HttpResponse response) throws HttpResponseException {
        int code = response.getStatusLine().getStatusCode();
        // Only 2xx passes, which includes PROPFIND's 207 Multi-Status; any other code that reaches
        // here fails.
        if (code < 200 || code >= 300) {
            // Drained before throwing so the connection is not left mid-response.
            EntityUtils.consumeQuietly(response.getEntity());
            throw new HttpResponseException(code, response.getStatusLine().getReasonPhrase());
        }
    }

    private static List<Resource> parseMultistatus(InputStream in) throws IOException {
        List<Resource> result = new ArrayList<>();
        try {
            XmlPullParser p = Xml.newPullParser();
            // With namespaces on, DAV elements match by namespace URI whatever prefix the server
            // uses, D:href or d:href alike.
            p.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            p.setInput(in, null);
            Resource current = null;
            String text = null;
            // text keeps the latest text node and is cleared at every start and end tag, so value
            // is the text just before an end tag; only the last text chunk survives.
            for (int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
                if (ev == XmlPullParser.START_TAG) {
                    text = null;
                    // Non-DAV start tags still clear text but create or mark nothing.
                    if (!"DAV:".equals(p.getNamespace()))
                        continue;
                    String name = p.getName();
                    // Each response starts a fresh Resource; a collection tag inside it marks it
                    // as a folder.
                    if ("response".equals(name))
                        current = new Resource();
                    else if ("collection".equals(name) && current != null)
                        current.contentType = DIRECTORY_TYPE;
                } else if (ev == XmlPullParser.TEXT) {
                    text = p.getText();
                } else if (ev == XmlPullParser.END_TAG && current != null && "DAV:".equals(p.getNamespace())) {
                    String name = p.getName();
                    String value = text != null ? text.trim() : null;
                    if ("href".equals(name) && value != null) {
                        current.href = URI.create(encodeHref(value));
                    } else if ("getcontenttype".equals(name) && value != null && !current.isDirectory()) {
                        current.contentType = value;
                    } else if ("getcontentlength".equals(name) && value != null && !value.isEmpty()) {
                        try {
                            current.contentLength = Long.parseLong(value);
                        } catch (NumberFormatException ignored) {
                        }
                    } else if ("getlastmodified".equals(name) && value != null) {
                        current.modified = parseDate(value);
                    } else if ("response".equals(name)) {
                        // A response without an href is dropped, since getName needs one.
                        if (current.href != null)
                            result.add(current);
                        current = null;
                    }
                    text = null;
                }
            }
        } catch (XmlPullParserException | IllegalArgumentException e) {
            // Parse errors and bad URIs from URI.create reach callers as IOException, the one type
            // list declares.
            throw new IOException(e);
        }
        return result;
    }

    /** Servers differ in escaping; an href that is no valid URI is decoded and re-encoded. */
    private static String encodeHref(String href) {
        try {
            // Usually already a valid URI (absolute or a path); kept as given.
            return URI.create(href).toASCIIString();
        } catch (IllegalArgumentException notEscaped) {
            // fall through: escape it
        }
        try {
            // Plus signs are protected from URLDecoder, which would make them spaces: a b+c%20d
            // decodes to a b+c d, and the URI built below gives a%20b+c%20d.
            String decoded = URLDecoder.decode(href.replace("+", "%2B"), "UTF-8");
            // This constructor quotes characters illegal in a path, and toASCIIString escapes
            // non-ASCII ones.
            URI uri = new URI(null, null, decoded, null);
            return uri.toASCIIString();
        } catch (Exception e) {
            // Kept as given when even this fails; URI.create in parseMultistatus then throws,
            // which surfaces as IOException.
            return href;
        }
    }

    /** RFC 1123 dates, as getlastmodified carries them. */
    private static Date parseDate(String value) {
        // A new format each call, since SimpleDateFormat is not thread-safe; Locale.US keeps
        // English day and month names matching.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        // GMT applies when the zone text does not set another.
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return format.parse(value);
        } catch (ParseException e) {
            // An unparseable date leaves modified null instead of failing the listing.
            return null;
        }
    }
}
