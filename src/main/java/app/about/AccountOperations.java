package app.about;

public interface AccountOperations {
}
