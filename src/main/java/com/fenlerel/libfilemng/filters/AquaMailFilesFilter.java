/*
 * Filters files by the mime types and extensions in two fixed FileTypeSets sets, through the
 * FileExtFilter methods it overrides.
 */
package com.fenlerel.libfilemng.filters;

import c0.g_2;

import filetypes.FileTypeSets;

import java.util.Set;

public final class AquaMailFilesFilter extends FileExtFilter {

    @Override
    public Set<String> getAllowedMimes() {
        Set<String> mimeTypes = FileTypeSets.AQUA_MAIL_MIMES;
        g_2.e(mimeTypes, "AQUA_MAIL_MIMES");
        return mimeTypes;
    }

    @Override
    public Set<String> getAllowedExts() {
        Set<String> extensions = FileTypeSets.AQUA_MAIL_EXTS;
        g_2.e(extensions, "AQUA_MAIL_EXTS");
        return extensions;
    }
}
