package app.progress;

import k.h.a.a;
import k.h.b.g_2;

public final class InvokeRunnable implements Runnable {
	public final a function;

	public InvokeRunnable(a function) {
		this.function = function;
	}

	@Override
	public final void run() {
		// Each run calls function.a() once and passes its result to g_2.c with the label
		// "invoke(...)".
		g_2.c(function.a(), "invoke(...)");
	}
}
