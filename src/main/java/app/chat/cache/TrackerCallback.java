/*
 * Result listener carrying the UpdateTracker; UpdateTask.dispatchResult casts its listener to this
 * type.
 */
package app.chat.cache;

public class TrackerCallback implements UpdateTracker.UpdateTask.ResultListener {

    public final UpdateTracker tracker;

    public TrackerCallback(UpdateTracker tracker) {
        this.tracker = tracker;
    }
}
