/*
 * Static fallbacks for Initializer.VoidCallback: one runs vcall() and returns null, and the other
 * returns whatever call() gives.
 */
package app.push.defaults;

import com.fenlerel.connect.common.util.Initializer;

public final class InitializerDefaults {
  @SuppressWarnings("RedundantThrows")
  public static Void defaultVoidCall(Initializer.VoidCallback instance) throws Throwable {
    instance.vcall();
    return null;
  }

  @SuppressWarnings("RedundantThrows")
  public static Object defaultCall(Initializer.VoidCallback instance) throws Throwable {
    return instance.call();
  }
}
