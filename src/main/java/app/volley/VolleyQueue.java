/*
 * Holds one lazily created Volley RequestQueue for the app: getInstance makes the singleton on its
 * first call, and the constructor builds and starts the queue through getRequestQueue.
 */
package app.volley;

import android.os.Handler;
import android.os.HandlerThread;

import com.android.volley.ExecutorDelivery;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.fenlerel.util.net.Tls12SocketFactory;

public class VolleyQueue {

    public static VolleyQueue instance;
    public RequestQueue queue;

    public VolleyQueue() {
        queue = getRequestQueue();
    }

    public synchronized static VolleyQueue getInstance() {
        return instance == null ? (instance = new VolleyQueue()) : instance;
    }

    public RequestQueue getRequestQueue() {
        if (queue == null) {
            NoCache cache = new NoCache();
            // Requests go through HurlStack with the TLS 1.2 socket factory and no URL rewriter;
            // NoCache keeps no responses.
            BasicNetwork network = new BasicNetwork(new HurlStack(null, Tls12SocketFactory.createTls12FactoryToLollipop()));
            // Results are delivered on this dedicated background looper rather than the main
            // thread, and four network dispatcher threads serve the queue.
            HandlerThread handlerThread = new HandlerThread("ms_volley_delivery_thread");
            handlerThread.start();
            Handler handler = new Handler(handlerThread.getLooper());
            queue = new RequestQueue(cache, network, 4, new ExecutorDelivery(handler));
            queue.start();
        }
        return queue;
    }

}
