/*
 * Keeps a shared nesting depth that endSection lowers, never below zero. It always returns zero.
 */
package animation;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class Trace {

  public static int depth;

  public static float endSection(String sectionName) {
    if (depth > 0) {
      depth--;
    }
    return 0.0f;
  }

}
