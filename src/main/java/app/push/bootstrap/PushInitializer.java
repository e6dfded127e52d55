package app.push.bootstrap;

import com.fenlerel.connect.common.push.PushMessage;
import com.fenlerel.connect.common.util.Initializer;

/**
 * Singleton callback; running it configures the push message mapper.
 */
public final class PushInitializer implements Initializer.VoidCallback {
  public static final PushInitializer INSTANCE = new PushInitializer();

  private PushInitializer() {
  }

  @Override
  public final Void call() {
    vcall();
    return null;
  }

  @Override
  public final void vcall() {
    // Reading the field runs Util's static set-up, which configures the push JSON mapper.
    Object mapper = PushMessage.Util.mapper;
  }
}
