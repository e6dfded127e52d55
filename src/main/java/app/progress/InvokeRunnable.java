package app.progress;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class InvokeRunnable implements Runnable {
	public final Function0<?> function;

	public InvokeRunnable(Function0<?> function) {
		this.function = function;
	}

	@Override
	public final void run() {
		// Each run invokes the function once; a null result fails the check labelled
		// "invoke(...)".
		Intrinsics.checkNotNullExpressionValue(function.invoke(), "invoke(...)");
	}
}
