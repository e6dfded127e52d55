package app.about;

/**
 * What an upload is given to report to: the caller's handler, passed through to the account's
 * upload unchanged.
 */
public interface UploadOptions {
}
