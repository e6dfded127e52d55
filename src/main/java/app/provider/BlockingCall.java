/*
 * Runs a Callable on a new thread and blocks the caller until it finishes, then returns its result
 * or rethrows its error.
 */
package app.provider;

import java.util.concurrent.Callable;

public class BlockingCall<Result> implements  Runnable {

    public Callable<Result> callable;
    public Result        result;
    public boolean       done;
    public Throwable     error;

    public static <Result> Result runAndWait(Callable<Result> callable) throws Throwable {

    	BlockingCall<Result> bc = new BlockingCall<>(callable);
    	// run() is synchronized on the same object, so done is read and set under one lock. If the
    	// worker finishes first, the loop is skipped, and no notification is lost.
    	synchronized (bc) {
    		// The loop guards against spurious wakeups. Interrupts are swallowed, so the wait
    		// lasts until the callable completes.
    		while (!bc.done)
    			try {
    				bc.wait();
    			} catch (InterruptedException ignore) {}
    		if (null != bc.error)
    			throw bc.error;
    		return bc.result;
    	}
    }
  
	  public BlockingCall(Callable<Result> dlg) {
	  
	  callable = dlg;
		// runs the callable on its own thread; runAndWait blocks until it is done
		new Thread(this).start();
	}
	  
	@Override
	public synchronized void run() {
		try {
			if (null != callable)
				result = callable.call();
		} catch (Throwable t) {
			error = t;
		}
		done = true;
		notifyAll();
	}

}
