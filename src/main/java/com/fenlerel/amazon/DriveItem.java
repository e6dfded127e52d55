/*
 * Parses a drive node's JSON into a plain holder of id, name, kind, modified date, status and, for
 * files only, content properties; AmazonDriveClient reads these fields directly, for example
 * status to hide trashed nodes.
 */
package com.fenlerel.amazon;

import org.json.JSONObject;

public final class DriveItem
{
	String id;
	String name;
	String kind;
	String modifiedDate;
	ContentProperties contentProperties;
	String status;

	protected DriveItem()
	{
	}

	/**
	 * Each getString throws JSONException when its key is missing; contentProperties is read only
	 * when kind is exactly FILE, so for folders it stays null and toString prints null.
	 */
	public static DriveItem fromJson(JSONObject json)
	{
		DriveItem rv = new DriveItem();
		rv.id = json.getString("id");
		rv.name = json.getString("name");
		rv.kind = json.getString("kind");
		rv.modifiedDate = json.getString("modifiedDate");
		rv.status = json.getString("status");
		if ("FILE".equals(rv.kind))
			rv.contentProperties = ContentProperties.fromJson(json.getJSONObject("contentProperties"));
		return rv;
	}

	public static final class ContentProperties
	{
		public String contentType;
		public long size;
		public String extension;

		public static ContentProperties fromJson(JSONObject json)
		{
			ContentProperties rv = new ContentProperties();
			rv.size = json.getLong("size");
			rv.contentType = json.getString("contentType");
			rv.extension = json.getString("extension");
			return rv;
		}

		protected ContentProperties()
		{
		}

		@Override
		public final String toString()
		{
			// Size 1024, type text/plain and extension txt give content(1024; text/plain; txt);.
			return new StringBuilder().append("content(").append(size).append("; ").append(contentType).append("; ").append(extension).append(");").toString();
		}
	}

	@Override
	public final String toString()
	{
		return String.format("file(%s; %s; %s; %s; %s)", id, name, kind, modifiedDate, contentProperties);
	}
}
