/*
 * Lets an animation load from a stream run later, on any executor: call() passes the stream and
 * cache key to Container.fromInputStream and returns its result.
 */
package animation;

import java.io.InputStream;
import java.util.concurrent.Callable;

/**
 * Wraps loading from an input stream in a Callable.
 */
public class CompositionCallable implements Callable {
  public final InputStream stream;
  public final String cacheKey;

  public CompositionCallable(InputStream stream, String cacheKey) {
    this.stream = stream;
    this.cacheKey = cacheKey;
  }

  @Override public Object call() throws Exception {
    return Container.fromInputStream(this.stream, this.cacheKey);
  }
}
