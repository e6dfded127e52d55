package app.offline;

public class KeyBuilder {
}
