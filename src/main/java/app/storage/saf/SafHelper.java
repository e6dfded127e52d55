package app.storage.saf;

public class SafHelper {
}
