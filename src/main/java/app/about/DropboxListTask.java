/*
 * Lists a Dropbox folder through the client handed to call and pages through the results with the
 * server cursor until no more pages remain. Deleted entries are skipped, and each remaining entry
 * becomes a DropboxListEntry tagged with the stored account. The result is returned as a FileEntry
 * array.
 */
package app.about;

import app.cloud.upload.ClientCallable;
import app.fileitems.FileEntry;

import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.DeletedMetadata;
import com.dropbox.core.v2.files.ListFolderResult;
import com.dropbox.core.v2.files.Metadata;
import com.fenlerel.dropbox.DropboxListEntry;
import com.fenlerel.office.AccountMethods;
import com.fenlerel.office.jalbeVex.accounts.DropBoxAcc2;

import java.util.ArrayList;

public class DropboxListTask implements ClientCallable
{
	public final String folderPath;
	public final DropBoxAcc2 account;
	
	public DropboxListTask(AccountMethods account, String folderPath, DropBoxAcc2 dropBoxAcc2)
	{
		this.folderPath = folderPath;
		this.account = dropBoxAcc2;
	}
	
	@Override
	public Object call(Object client) throws Throwable
	{
		// The client must be a DbxClientV2, otherwise the cast throws ClassCastException.
		DbxClientV2 dbxrequests = (DbxClientV2)client;
		
		ArrayList<FileEntry> entries = new ArrayList<FileEntry>();
		
		ListFolderResult result = dbxrequests.files().listFolder(folderPath);
		
		// Pages are appended in server order, and an empty folder yields a zero-length array.
		while (true)
		{
			for (Metadata entry : result.getEntries())
			{
				if (!(entry instanceof DeletedMetadata))
					entries.add(new DropboxListEntry(entry, account));
			}
			if (!result.getHasMore())
				break;
			result = dbxrequests.files().listFolderContinue(result.getCursor());
		}
		
		return entries.toArray(new FileEntry[entries.size()]);
	}
}
