package base.app.validation;

/**
 * Something whose validity depends on the moment it is asked (a time window, a setting).
 */
public interface RuntimeValidatable {
    boolean isValidInRuntime();
}
