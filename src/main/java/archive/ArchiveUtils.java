package archive;

public class ArchiveUtils {
}
