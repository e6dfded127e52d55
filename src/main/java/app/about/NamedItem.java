package app.about;

/**
 * A premium feature known by its name, e.g. a {@code FeaturesCheck} constant; the name picks the
 * go-premium screen and the analytics source.
 */
public interface NamedItem {
    String getName();
}
