/*
 * Parcelable record of a file-list selection. It holds the explicitly selected URIs, an inverted
 * flag for "select all except" mode, a revision counter and per-kind counts. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, so the two must change
 * together. toSnapshot turns the state into a UriSetDifference.
 */
package com.fenlerel.libfilemng.fragment;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashSet;
import java.util.Set;

public class EntryInfosSelection implements Parcelable {

    final Set<Uri> selectedUris = new HashSet<Uri>();
    Set<Uri> allUris;
    boolean inverted;
    int fileCount;
    int folderCount;
    int archiveCount;
    int shortcutCount;
    int totalCount;
    int errorCount;
    int mode;
    int revision;

    public EntryInfosSelection() {
    }

    public EntryInfosSelection(Parcel in) {

        inverted = (in.readByte() != 0);
        revision = in.readInt();

        int count = in.readInt();
        while (count-- > 0) {
            Uri uri = in.readParcelable(null);
            selectedUris.add(uri);
        }
        folderCount = in.readInt();
        fileCount = in.readInt();
        archiveCount = in.readInt();
        shortcutCount = in.readInt();
        errorCount = in.readInt();
    }

    /**
     * Switching between normal and inverted mode bumps the revision and drops explicit picks.
     * Items whose lastIndex is not above the new revision therefore flip their meaning through
     * matchesRevision.
     */
    final void setInverted(boolean inverted) {
        this.inverted = inverted;
        ++ revision;
        selectedUris.clear();
    }

    /**
     * For example, with revision 3 and inverted true, an item whose lastIndex is 5 gives sel true,
     * so this returns false. The same item with inverted false returns true.
     */
    public final boolean matchesRevision(DirItem item) {
        final boolean sel = item.lastIndex > revision;
        return sel != inverted;
    }

    /**
     * Only the folder, file, archive and shortcut counts decide emptiness. The error count does
     * not.
     */
    public final boolean isEmpty() {
        return folderCount == 0 && fileCount == 0 && archiveCount == 0 && shortcutCount == 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeByte((byte) (inverted ? 1 : 0));
        out.writeInt(revision);
        out.writeInt(selectedUris.size());
        for (Uri uri: selectedUris) {
            out.writeParcelable(uri, 0);
        }
        out.writeInt(folderCount);
        out.writeInt(fileCount);
        out.writeInt(archiveCount);
        out.writeInt(shortcutCount);
        out.writeInt(errorCount);
    }

    public static final Creator<EntryInfosSelection> CREATOR = new Creator<EntryInfosSelection>() {
        @Override
        public EntryInfosSelection createFromParcel(Parcel source) {
            return new EntryInfosSelection(source);
        }

        @Override
        public EntryInfosSelection[] newArray(int size) {
            return new EntryInfosSelection[size];
        }
    };

    /**
     * The selected URIs are copied into a new set. The deselection side is allUris only in
     * inverted mode and null otherwise.
     */
    public final UriSetDifference toSnapshot() {
        Set<Uri> sel = new HashSet<Uri>(selectedUris);
        Set<Uri> desel = inverted ? allUris : null;
        return new UriSetDifference(desel, sel);
    }
}
