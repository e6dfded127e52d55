package app.files;

/**
 * Empty base type; subclasses inherit no fields or behaviour from it.
 */
public class FileLocation {
}
