package app.about;

/**
 * Progress of a running job.
 */
public class ProgressInfo {

    /**
     * A copy of the progress taken at one moment; later progress does not change it.
     */
    public interface Snapshot {
    }
}
