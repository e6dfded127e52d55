/*
 * Document filter built from the Word, Excel, PDF, PowerPoint and message viewer components. A
 * name passes if it is one of their extensions or if its MIME type starts with one of their MIME
 * entries. Both sets are unions fixed at class load, and unionOf skips any component that returns
 * null.
 */
package com.fenlerel.libfilemng.filters;

import app.resources2.StringResources;

import com.fenlerel.office.Component;

import java.util.Set;

public class DocumentsFilterExcludeIWorksFiles extends FileExtFilter {

    public static final Set<String> NON_IWORK_EXTS = unionOf(
            Component.Word.getExtensions(), Component.Excel.getExtensions(), Component.Pdf.getExtensions(),
            Component.PowerPoint.getExtensions(), Component.MessageViewer.getExtensions());

    public static final Set<String> NON_IWORK_MIMES = unionOf(
            Component.Word.getMimeTypes(), Component.Excel.getMimeTypes(), Component.Pdf.getMimeTypes(),
            Component.PowerPoint.getMimeTypes(), Component.MessageViewer.getMimeTypes());

    @Override
    public Set<String> getAllowedExts() {
        return NON_IWORK_EXTS;
    }

    @Override
    public Set<String> getAllowedMimes() {
        return NON_IWORK_MIMES;
    }

    @Override
    public int getEmptyMessageId() {
        return StringResources.no_document_files;
    }
}
