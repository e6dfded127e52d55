package app.about;

public interface BackupController {
}
