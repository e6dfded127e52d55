/*
 * A folder entry that shows a precomputed size as a share of a total. getSizeString turns size
 * over total into a whole percentage, and getDescription shows the formatted byte size in
 * parentheses.
 */
package com.fenlerel.libfilemng.entry;

import app.files2.FileExtUtils;

import java.io.File;

public class DeepSizeFileListEntry extends FileListEntry
{
    public long size;
    public long total;

    public DeepSizeFileListEntry(File folder, long size, long total) {
        super(folder);
        this.size = size;
        this.total = total;
    }

    @Override
    public String getSizeString() {
        // E.g. size 250 and total 1000 give 25, shown as "25%"; size 3 gives 0.3, which rounds to
        // 0 and is shown as "<1%".
        int percentage = Math.round((float) getFileSize() / total * 100.0F);
        String percentageStr;
        if (percentage < 1) {
            // hide 0% label if true percentage is smaller than 1%
            percentageStr = "<1";
        } else {
            percentageStr = "" + percentage;
        }
        return percentageStr + "%";
    }

    @Override
    public CharSequence getDescription() {
        return new StringBuilder("(").append(FileExtUtils.formatFileSize(getFileSize())).append(")").toString();
    }

    @Override
    public long getFileSize() {
        // A size of 0 falls back to the superclass's _size.
        return size != 0 ? size : _size;
    }

    @Override
    public boolean hasKnownSize() {
        return true;
    }
}
