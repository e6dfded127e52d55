package app.accounts.cache;

import java.io.File;
import java.io.FileFilter;

/**
 * Принимает файлы кэша аккаунтов по префиксу имени.
 */
public final class AccountCacheFileFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        String fileName = file.getName();
        return fileName.startsWith("account.files.cache.");
    }
}
