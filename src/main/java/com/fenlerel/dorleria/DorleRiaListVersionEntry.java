/*
 * Presents one stored revision of a cloud file in the versions list. The given FileInfo is
 * overwritten with the revision's dates, size and content type, and the revision id is set before
 * the uri is rebuilt, so it is encoded in every segment. Title, save name and editability all
 * compare headRevision with this entry's revision to single out the head.
 */
package com.fenlerel.dorleria;

import android.text.TextUtils;
import android.view.View;

import app.ui.AppContext;
import app.files2.FileExtUtils;
import app.browser.grid.EntryViewHolder;
import app.res.strings.StringIds;

import com.fenlerel.connect.common.files.FileInfo;
import com.fenlerel.connect.common.files.Revision;
import com.fenlerel.connect.common.files.RevisionMetadata;
import com.fenlerel.libfilemng.entry.BaseEntry;

public class DorleRiaListVersionEntry extends DorleRiaListEntry
{

	public RevisionMetadata _metaData;
	public int _revisionNumber;

	/**
	 * The account is the revision's creator. _revisionNumber is the zero-based index plus one, so
	 * a missing index gives 1. The passed FileInfo becomes file and is changed in place.
	 */
	public DorleRiaListVersionEntry(FileInfo fileInfo, Revision version)
	{
		super(version.getCreator(), fileInfo);
		_metaData = version.getMetadata();
		_revisionNumber = (version.getIdx() != null ? version.getIdx() : 0) + 1;

		revision = version.getId();

		//copy version time and info from Revision to the existing file info
		file.setCreated(version.getCreated());
		file.setModified(version.getModified());
		file.setSize(version.getSize());
		size = file.getSize();
		file.setContentType(version.getContentType());
		contentType = file.getContentType();
		timestamp = version.getModified().getTime();
		// The super constructor already built the uri with a null revision, and clearing it makes
		// getUri encode this revision.
		uri = null;
		getUri();
	}

	@Override
	public boolean isVersioned() {
		return false;
	}

	@Override
	public void bindViewHolder(EntryViewHolder holder) {
		super.bindViewHolder(holder);

		if (holder.getMenuIcon() != null) {
			holder.getMenuIcon().setVisibility(View.VISIBLE);

			holder.getMenuIcon().setOnClickListener(view -> {
				holder.onLongClick(holder.getMenuIcon());
			});
		}
	}

	@Override
	public boolean hasKnownSize() {
		// Returning false keeps a size out of the subtitle, since the description already shows
		// it.
		return false;
	}

	@Override
	public String getFileName()
	{
		// When the revision equals headRevision the head title is shown; otherwise the numbered
		// title uses _revisionNumber.
		if (!TextUtils.isEmpty(headRevision) && headRevision.equals(getRevision(true)))
			return AppContext.get().getString(StringIds.versions_dialog_head_item_new_title_v2);
		else
			return AppContext.get().getString(StringIds.versions_dialog_item_title, _revisionNumber);
	}

	@Override
	public CharSequence getDescription()
	{
		// Formats the date with pattern MMM d, H:mm, then the size, then the device name, joined
		// by dashes. The device part is dropped when its name is null.
		long timestamp = this.timestamp;
		long size = this.size;
		String columnBy = _metaData.getDevice().getUserFriendlyName();
		String date = BaseEntry.formatDateWithPattern("MMM d, H:mm", timestamp);
		String formattedSize = FileExtUtils.formatFileSize(size);

		String description;
		if (columnBy != null)
			description = String.format("%s - %s - %s", date, formattedSize, columnBy);
		else
			description = String.format("%s - %s", date, formattedSize);
		return description;
	}

	/**
	 * A non-head revision gets a v prefix plus its number, so revision 3 of report.docx saves as
	 * v3-report.docx.
	 */
	public String getSaveFileName()
	{
		if (!TextUtils.isEmpty(headRevision) && headRevision.equals(getRevision(true)))
			return super.getFileName();
		else
			return "v" + _revisionNumber + "-" + super.getFileName();
	}

	@Override
	public boolean isEditable()
	{
		// only the head revision is editable
		return !TextUtils.isEmpty(headRevision) && headRevision.equals(getRevision(true));
	}

	@Override
	public String getExtension()
	{
		String ext = super.getExtension();

		if (TextUtils.isEmpty(ext))
		{
			// fall back to the extension of the file name
			ext = FileExtUtils.getFileExtension(file.getName());
		}
		return ext;
	}
}
