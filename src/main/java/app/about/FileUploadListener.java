package app.about;

/**
 * Adds nothing to UploadOptions. StubAccountProvider casts instances of it to
 * DorleRiaUploadHandler.
 */
public interface FileUploadListener extends UploadOptions {
}
