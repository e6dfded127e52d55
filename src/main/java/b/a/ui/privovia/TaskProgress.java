/*
 * Mutable progress snapshot passed to listeners and to the notification bar.
 */
package b.a.ui.privovia;

public class TaskProgress {
   public long max;
   public long progress;
   public boolean indeterminate;
   public boolean finished;
   public boolean cancelable = true;
   public String title;
   public String message;
}
