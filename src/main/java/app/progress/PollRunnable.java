/*
 * Pushes a volume list into an SdEnvironmentPoll when posted, comparing it with the poll's current
 * value by null-aware equality so an equal list causes no update.
 */
package app.progress;

import com.fenlerel.util.sdenv.SdEnvironmentPoll;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class PollRunnable implements Runnable {
	public final SdEnvironmentPoll poll;
	public final List volumes;

	public PollRunnable(SdEnvironmentPoll poll, List volumes) {
		this.poll = poll;
		this.volumes = volumes;
	}

	@Override
	public final void run() {
		// updateValue runs only when the current value and volumes differ.
		if (!Intrinsics.areEqual(poll.getValue(), volumes)) {
			SdEnvironmentPoll.updateValue(poll, volumes);
		}
	}
}
