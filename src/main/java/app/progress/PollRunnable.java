package app.progress;

import com.fenlerel.util.sdenv.SdEnvironmentPoll;

import k.h.b.g_2;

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
		// updateValue runs only when g_2.a returns false for the current value and volumes.
		if (!g_2.a(poll.getValue(), volumes)) {
			SdEnvironmentPoll.updateValue(poll, volumes);
		}
	}
}
