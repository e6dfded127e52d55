/*
 * Measures wall-clock intervals per thread: each thread lazily gets its own Timer through the
 * ThreadLocal, so one thread's marks never move another's. elapsed returns milliseconds since that
 * thread's last elapsed or ping and resets the mark, while ping logs through UtilLogger.log and
 * resets it.
 */
package com.fenlerel.connect.common.util;

public class UtilTimer {

	public static class Timer {
		public long lastPing = System.currentTimeMillis();

		private Timer() {
		}

		public long elapsed() {
			long currentTime = System.currentTimeMillis();
			long elapsed = currentTime - lastPing;
			lastPing = currentTime;
			return elapsed;
		}

		public void ping(String string) {
			long currentTime = System.currentTimeMillis();
			UtilLogger.log("ping:", lastPing - currentTime, string);
			lastPing = currentTime;
		}
	}

	public static final ThreadLocal<Timer> timer = new ThreadLocal<Timer>();

	public static void assertTimer() {
		if (timer.get() == null) {
			timer.set(new Timer());
		}
	}

	public static long elapsed() {
		synchronized (UtilTimer.class) {
			assertTimer();
			return timer.get().elapsed();
		}
	}

	public static void ping() {
		synchronized (UtilTimer.class) {
			ping("");
		}
	}

	public static synchronized void ping(String string) {
		assertTimer();
		timer.get().ping(string);
	}
}
