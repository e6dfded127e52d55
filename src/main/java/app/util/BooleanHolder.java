package app.util;

/**
 * A boolean a method sets for its caller, e.g. whether an error may be reported.
 */
public class BooleanHolder {
    public boolean value;

    public BooleanHolder(boolean value) {
        this.value = value;
    }
}
