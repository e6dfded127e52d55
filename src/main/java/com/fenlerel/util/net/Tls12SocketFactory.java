/*
 * Wraps another SSLSocketFactory and enables only TLSv1.2 on each socket it creates, passing all
 * other calls to the wrapped factory. Static helpers install the wrapper on an OkHttp builder or
 * an HttpsURLConnection when running below API 21. Another helper resolves HTTP redirects hop by
 * hop on a background thread, applying the same TLS step to each connection.
 */
package com.fenlerel.util.net;

import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

/**
 * This class enables TLS v1.2 on pre-Lollipop Android version.
 */
public class Tls12SocketFactory
    extends SSLSocketFactory
{
    /**
     * The protocol list passed to setEnabledProtocols on each SSL socket.
     */
    public static final String[] TLS_V12_ONLY = {"TLSv1.2"};

    /**
     * Creates every socket; this class only changes the enabled protocols afterwards.
     */
    public final SSLSocketFactory delegate;

    public Tls12SocketFactory(SSLSocketFactory base) {
        this.delegate = base;
    }

    /**
     * Returns null above LOLLIPOP or when context setup fails, so callers must handle null. Note
     * this test uses <=, which includes API 21, unlike the <21 checks below.
     */
    public static Tls12SocketFactory createTls12FactoryToLollipop()
    {
        Tls12SocketFactory factory = null;

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP)
        {
            try
            {
                SSLContext context = SSLContext.getInstance("TLSv1.2");
                // Null arguments select the default key managers, trust managers and random
                // source.
                context.init(null, null, null);
                factory = new Tls12SocketFactory(context.getSocketFactory());
            }
            catch (Exception exc)
            {
                Log.e("", "Error while setting TLS 1.2", exc);
            }
        }
        return factory;
    }

    /**
     * Returns the same builder in every case; on API 21 and above it is untouched.
     */
    public static OkHttpClient.Builder enableTls12OnPreLollipop(OkHttpClient.Builder client) {
        if (Build.VERSION.SDK_INT < 21) {
            try {
                SSLContext sc = SSLContext.getInstance("TLSv1.2");
                sc.init(null, null, null);
                client.sslSocketFactory(new Tls12SocketFactory(sc.getSocketFactory()));

                ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .tlsVersions(TlsVersion.TLS_1_2)
                        .build();

                List<ConnectionSpec> specs = new ArrayList<>();
                specs.add(cs);
                // The list keeps CLEARTEXT, because OkHttp rejects plain http URLs unless that
                // spec is present.
                specs.add(ConnectionSpec.COMPATIBLE_TLS);
                specs.add(ConnectionSpec.CLEARTEXT);

                client.connectionSpecs(specs);
            } catch (Exception exc) {
                // A failure is only logged, and the builder is returned without throwing.
                Log.e("OkHttpTLSCompat", "Error while setting TLS 1.2", exc);
            }
        }

        return client;
    }

    public interface RedirectCallback
    {
        void onRedirectResolved(String newUrl);
    }

    public static void followRedirectsAndLoad(@NonNull String uriString, @NonNull final RedirectCallback callback)
    {
        new AsyncTask<String, Object, String>()
        {
            @Override
            protected String doInBackground(String... params)
            {
                String urlString = params[0];
                // If a URL comes back that was already requested, add returns false and the loop
                // exits, returning that URL.
                Set<String> visited = new HashSet<>();
                try
                {

                    // One redirect hop per pass. The loop ends on a non-redirect response, a
                    // missing or unchanged Location, a URL already visited, or an exception.
                    while (visited.add(urlString))
                    {
                        URL url = new URL(urlString);
                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();

                        forceTLSv12(connection);

                        connection.setReadTimeout(10000);
                        connection.setConnectTimeout(15000);
                        // Redirects are followed by hand so that each hop's URL is seen and
                        // checked against the visited set.
                        connection.setInstanceFollowRedirects(false);

                        int responseCode = connection.getResponseCode();

                        boolean redirected = responseCode == HttpURLConnection.HTTP_MOVED_TEMP ||
                                responseCode == HttpURLConnection.HTTP_MOVED_PERM ||
                                responseCode == HttpURLConnection.HTTP_SEE_OTHER;

                        if (redirected)
                        {
                            String newUrl = connection.getHeaderField("Location");
                            if (newUrl != null && !newUrl.equals(urlString))
                            {
                                // Resolving against the current URL turns a relative Location into
                                // an absolute one.
                                urlString = new URL(url, newUrl).toString();
                                continue;
                            }
                        }

                        return urlString;
                    }
                }
                catch (Throwable exc)
                {
                    // fall back to the last resolved URL
                }
                // Reached after an exception or a repeated URL, and returns the last URL the loop
                // reached.
                return urlString;
            }

            @Override
            protected void onPostExecute(String s)
            {
                super.onPostExecute(s);
                callback.onRedirectResolved(s);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, uriString);
    }

    /**
     * Does nothing unless the connection is HTTPS and the device is below API 21; on failure it
     * logs and leaves the default factory in place.
     */
    public static void forceTLSv12(URLConnection connection)
    {
        if (connection instanceof HttpsURLConnection)
        {
            if (Build.VERSION.SDK_INT < 21)
            {
                try
                {
                    SSLContext context = SSLContext.getInstance("TLSv1.2");
                    context.init(null, null, null);
                    ((HttpsURLConnection) connection).setSSLSocketFactory(new Tls12SocketFactory(context.getSocketFactory()));
                }
                catch (Exception exc)
                {
                    Log.e("", "Error while setting TLS 1.2", exc);
                }
            }
        }
    }

        @Override
        public String[] getDefaultCipherSuites() {
            return delegate.getDefaultCipherSuites();
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return delegate.getSupportedCipherSuites();
        }

        @Override
        public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
            // Every createSocket overload passes its result through patch.
            return patch(delegate.createSocket(s, host, port, autoClose));
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
            return patch(delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
            return patch(delegate.createSocket(host, port, localHost, localPort));
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            return patch(delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
            return patch(delegate.createSocket(address, port, localAddress, localPort));
        }

        private Socket patch(Socket s) {
            // A socket that is not an SSLSocket is returned unchanged.
            if (s instanceof SSLSocket) {
                ((SSLSocket) s).setEnabledProtocols(TLS_V12_ONLY);
            }
            return s;
        }
    }
