/*
 * Adapts a CreateEntryCallable to ClientCallable: call casts its client to GDriveService, takes
 * the owner entry's id as the parent id and the callable's entry name, builds a new entry object
 * carrying that name, and returns the result of the request built from the service's Drive client
 * with the listed response fields.
 */
package app.gdrive;

import app.cloud.upload.ClientCallable;

import com.fenlerel.gdrive.CreateEntryCallable;

public class CreateEntryFunction implements ClientCallable {
    public final CreateEntryCallable entry;

    public CreateEntryFunction(CreateEntryCallable entry) {
        this.entry = entry;
    }

    @Override
    public Object call(Object client) throws Throwable {
        // Any client other than a GDriveService fails here with ClassCastException.
        GDriveService driveService = (GDriveService) client;

        CreateEntryCallable e = this.entry;

        b.j.c.b.a.c.a entry = e.owner._driveEntry;
        String name = e.entryName;

        String parentId = entry.id;
        b.j.c.b.a.c.a newFile = new b.j.c.b.a.c.a();
        newFile.name = name;
        b.j.c.b.a.a.b_2 f = driveService.driveService.new b_2();
        b.j.c.b.a.a.b_2.e_2 fileCreation = f.c(parentId, newFile);
        // Same response field list that GDriveService uses for its update and create requests.
        fileCreation.fields =
                "id, name, mimeType, modifiedTime, size, description, capabilities(canEdit, canRename), fileExtension, ownedByMe, thumbnailLink";

        return fileCreation.b();
    }
}
