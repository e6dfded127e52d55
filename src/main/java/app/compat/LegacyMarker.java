package app.compat;

/**
 * Empty marker type with no members; it carries only the deprecation flag.
 */
@Deprecated
public class LegacyMarker {
}
