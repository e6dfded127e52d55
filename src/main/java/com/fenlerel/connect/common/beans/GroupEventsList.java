/*
 * Extends the paginated event list with one extra account profile, stored alongside the cursor and
 * items.
 */
package com.fenlerel.connect.common.beans;

import java.util.List;

public class GroupEventsList extends PaginatedResults<GroupEventInfo>
{

	public AccountProfile addedByUnknown;

	public GroupEventsList()
	{
	}

	public GroupEventsList(String nextCursor, List<GroupEventInfo> items, AccountProfile unknownAccount)
	{
		super(nextCursor, items);
		// Goes through the setter, so an override of setAddedByUnknown would also apply here.
		setAddedByUnknown(unknownAccount);
	}

	public AccountProfile getAddedByUnknown()
	{
		return addedByUnknown;
	}

	public void setAddedByUnknown(AccountProfile addedByUnknown)
	{
		this.addedByUnknown = addedByUnknown;
	}
}
