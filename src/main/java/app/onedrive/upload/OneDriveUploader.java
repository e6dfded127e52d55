/*
 * Works against a OneDrive account through the client session in session, which getGraphClient,
 * getItemBuilder, renameItem and uploadLargeFile require and reject with an illegal-state error
 * when null. The static helpers build item URIs and gather paged listings through a PageLoader.
 * uploadLargeFile resolves the target folder with getItemBuilder, posts a createUploadSession
 * request, then sends the stream in chunks of up to 5 MB, retrying each chunk with growing pauses
 * until the service returns the finished item or an error.
 */
package app.onedrive.upload;

import android.net.Uri;
import android.os.ConditionVariable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.core.util.Errors;
import app.promo.HelpLauncher;
import b.l.a.b.b_2;
import b.l.a.d.f_2;
import b.l.a.d.o_2;
import b.l.a.d.q0;
import b.l.a.d.t;
import b.l.a.d.z;
import b.l.a.e.m_2;
import b.l.a.f.h_2;
import b.l.a.f.j_2;

import com.fenlerel.office.jalbeVex.accounts.OneDriveAccount;
import com.onedrive.sdk.core.ClientException;
import com.onedrive.sdk.core.OneDriveErrorCodes;
import com.onedrive.sdk.http.HttpMethod;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OneDriveUploader
{
	@NonNull
	public final OneDriveAccount account;
	@Nullable
	public o_2 session = null;


	public OneDriveUploader(@NonNull OneDriveAccount account)
	{
		this.account = account;
	}


	/**
	 * Drops the last path segment, so /a/b/c becomes a/b; a path with fewer than two segments has
	 * no parent and gives null.
	 */
	@Nullable
	public static Uri getParentUri(@NonNull Uri uri)
	{
		List<String> segments = uri.getPathSegments();
		int segments_size = segments.size();

		// Minimum parent size will be 1
		if (segments_size - 1 < 1) {
			return null;
		}

		Uri.Builder builder = uri.buildUpon();
		builder.path(segments.get(0));
		for(int i = 1 ; i < segments_size - 1; i++) {
			builder.appendPath(segments.get(i));
		}

		return builder.build();
	}

	@NonNull
	public static Uri getItemUri(@NonNull OneDriveAccount account, @Nullable Uri parent, @NonNull t item)
	{
		// A null parent means the item is the account root, so the account's own URI is returned
		// and the item is ignored.
		if (parent == null)
		{
			parent = account.toUri();
			if (parent == null)
				throw Errors.createIllegalState();
			return parent;
		}
		else
		{
			// The child segment is the item's i and f fields joined by an asterisk.
			String itemDir = item.i + "*" + item.f;
			return parent.buildUpon()
					.appendPath(itemDir)
					.build();
		}
	}

	/**
	 * Collects the items of the given page and of all the pages that follow it.
	 */
	@Nullable
	public static <TItem, TRequestBuilder extends j_2> List<TItem> collectAllPages(
			@NonNull h_2<TItem, TRequestBuilder> page0,
			@NonNull PageLoader<TItem, TRequestBuilder> pageLoader) throws ClientException
	{
		// The first page's items and next request are read from its fields a and b; later pages go
		// through the h_2 accessors instead.
		b.l.a.f.a firstPage = (b.l.a.f.a) page0;
		List<TItem> page0Content = firstPage.a;
		List<TItem> allItems = null;

		// Empty or null pages add nothing, so the result stays null when no page had items rather
		// than being an empty list.
		if (page0Content != null && page0Content.size() > 0)
			allItems = new ArrayList<TItem>(page0Content);

		h_2<TItem, TRequestBuilder> nextPage;
		TRequestBuilder nextRequest = (TRequestBuilder) firstPage.b;
		while (nextRequest != null)
		{
			nextPage = pageLoader.fetchPage(nextRequest);

			List<TItem> pageItems = nextPage.b();
			if (pageItems != null && pageItems.size() > 0)
			{
				if (allItems == null)
					allItems = new ArrayList<TItem>(pageItems);
				else
					allItems.addAll(pageItems);
			}

			// Paging stops once a page reports no next request; with pages of 3, 2 and 0 items the
			// result holds 5 items.
			nextRequest = nextPage.a();
		}

		return allItems;
	}

	/**
	 * Fetches the page a request builder points to, keeping collectAllPages independent of the
	 * concrete request type.
	 */
	@SuppressWarnings("WeakerAccess")
	public interface PageLoader<TItem, TRequestBuilder extends j_2>
	{
		@NonNull
		h_2<TItem, TRequestBuilder> fetchPage(@NonNull TRequestBuilder rb) throws ClientException;
	}


	@NonNull
	public final b.l.a.d.h_2 getGraphClient()
	{
		if (session == null)
			throw Errors.createIllegalState();
		return session.c();
	}

	@NonNull
	public final z getItemBuilder(@NonNull Uri itemUri)
	{
		String path = HelpLauncher.getPathAfterStar(itemUri);
		b.l.a.d.h_2 graph = getGraphClient();
		// Without a path the root item is addressed directly
		return path != null ? graph.d(path) : new z(graph.c("root"), graph.a, null);
	}


	@NonNull
	public t renameItem(@NonNull t item, @NonNull String newName) throws ClientException
	{
		// The patch carries only the new name in field i and is sent as PATCH to the item
		// addressed by its id f; the returned item is the server's updated copy.
		String id = item.f;
		m_2 itemPatch = new t();
		itemPatch.i = newName;

		b.l.a.d.h_2 graph = getGraphClient();
		z iBuilder = graph.d(id);

		return (t) iBuilder.d().d(HttpMethod.PATCH, itemPatch);
	}


	@NonNull
	public final t uploadLargeFile(
		@NonNull Uri toDirectoryUri,
		@NonNull String newFileName,
		@NonNull InputStream fileIS,
		int fileBytes) throws ClientException, IOException
	{
		if (session == null)
			throw Errors.createIllegalState();

		b.l.a.d.d_2 rc = new b.l.a.d.d_2();

		// Asks the service to replace any existing file of the same name instead of failing or
		// renaming.
		List<b.l.a.h.c_2> options = Collections.<b.l.a.h.c_2>singletonList(new b.l.a.h.c_2("@name.conflictBehavior", "replace"));
		ConditionVariable cv = new ConditionVariable();
		z destinationItemBuilder = getItemBuilder(toDirectoryUri);

		// With newFileName "a.txt" the request path is the folder builder's b followed by
		// ":/a.txt:/action.createUploadSession".
		String createSessionPath = destinationItemBuilder.b + ":/" + newFileName + ":/action.createUploadSession";
		f_2 cRequest = new f_2(createSessionPath, destinationItemBuilder.a,
				Collections.unmodifiableList(new ArrayList<b.l.a.h.c_2>()), rc);
		q0 uploadSession = (q0)cRequest.d(HttpMethod.POST, cRequest.g);
		if (uploadSession == null)
			throw new NullPointerException();


		// The size is checked only after the upload session has already been created.
		if (fileBytes <= 0)
			throw new InvalidParameterException("Stream size should larger than 0.");

		String sessionUrl = uploadSession.a;
		b.l.a.b.c_2<t> responseMapper = new b.l.a.b.c_2<t>(t.class);
		final byte[] buff = new byte[5 * 1024 * 1024]; // 5MB
		ClientException exception = null;
		t responseItem = null;
		// The loop ends when offset reaches fileBytes, when the stream runs out, or on a final
		// success or failure reply.
		for (int offset = 0;offset < fileBytes;)
		{
			int readBytes = fileIS.read(buff);

			if (readBytes == -1)
				break;

			// Each chunk request carries the bytes read, the retry limit, the chunk's offset and
			// the total size.
			b_2 uploadRequest = new b_2(sessionUrl, session, options, buff, readBytes, 3, offset, fileBytes);
			b.l.a.d.c_2 uploadResponse;
			while (true)
			{
				int retry = uploadRequest.d;
				if (retry >= uploadRequest.c)
				{
					uploadResponse = new b.l.a.d.c_2(new ClientException("Upload session failed to many times.",
							null, OneDriveErrorCodes.UploadSessionIncomplete));
					break;
				}

				// Pauses retry squared times 2 seconds before each attempt: 0 s, then 2 s, then 8
				// s.
				try { Thread.sleep(retry * 2000 * retry); }
				catch (InterruptedException e)
				{
					((b.l.a.g.a) uploadRequest.b.c.a()).c("Exception while waiting upload file retry", e);
				}

				try
				{
					uploadResponse = uploadRequest.b.c.b()
							.a(uploadRequest.b, b.l.a.d.c_2.class, uploadRequest.a,
							   responseMapper);
				}
				catch (ClientException exc)
				{
					((b.l.a.g.a) uploadRequest.b.c.a()).b("Request failed with, retry if necessary.");
					uploadResponse = null;
				}

				// A thrown ClientException or a reply with neither a nor b counts as a failed
				// attempt and is retried.
				if (uploadResponse != null && (uploadResponse.a != null || uploadResponse.b != null))
					break;

				uploadRequest.d++;
			}

			// Field a holds the finished item, which the service returns once the last chunk
			// arrives.
			if (uploadResponse.a != null)
			{
				responseItem = (t) uploadResponse.a;
				synchronized (cv)
				{
					cv.open();
				}
				break; // Success
			}

			// Field c holds the error, such as the one built when the retry limit is reached.
			if (uploadResponse.a == null && uploadResponse.b == null && uploadResponse.c != null)
			{
				// No usable reply after all retries
				exception = uploadResponse.c;
				synchronized (cv)
				{
					cv.open();
				}
				break;
			}

			// Reaching here means field b was set, so the chunk was accepted and the next read
			// continues after it.
			offset += readBytes;
		}

		// Waits until the upload has either succeeded or failed
		synchronized (cv)
		{
			// Opening right before blocking makes block return at once, so the method returns as
			// soon as the loop ends.
			cv.open();
			cv.block();
		}

		if (exception != null)
			throw exception;

		// Ending the loop without a final item, for instance when the stream ends early, throws
		// here.
		if (responseItem == null)
			throw new NullPointerException();
		return responseItem;
	}
}
