/*
 * Adapts the SDK's paged requests to OneDriveUploader.PageLoader so collectAllPages can fetch each
 * following page.
 */
package app.onedrive.upload;

import androidx.annotation.NonNull;

import b.l.a.d.n_2;
import b.l.a.f.h_2;
import b.l.a.f.j_2;

import com.onedrive.sdk.core.ClientException;

public class PageRequestAdapter implements OneDriveUploader.PageLoader
{
	public PageRequestAdapter(OneDriveUploader uploader)
	{
	}

	@NonNull
	@Override
	public h_2 fetchPage(@NonNull j_2 rb) throws ClientException
	{
		// Treats the builder as n_2, builds its request with a() and runs it with e() to get the
		// page.
		return ((n_2) rb).a().e();
	}
}
