/*
 * Carries one serializable group event: its type, group and event ids, timestamps, the acting
 * account, lists of the accounts and files it touches, and two string maps. All fields are public
 * and also reachable through getters and setters. The lists and maps start empty rather than null,
 * and toShortString and toString rely on that when they call size(). The nested GroupFileInfo
 * pairs a file result with an access string and a stream status for each file in the event.
 */
package com.fenlerel.connect.common.beans;

import com.fenlerel.connect.common.files.FileResult;
import com.fenlerel.connect.common.files.StreamStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupEventInfo implements Serializable
{
	/**
	 * Fixed so that instances serialized earlier still deserialize after the class changes;
	 * altering it makes old streams fail with InvalidClassException.
	 */
	public static final long serialVersionUID = -3505506057481227520L;

	public GroupEventType type;

	public long groupId;

	public long eventId;

	public String message;

	public List<AccountProfile> accounts = new ArrayList<>();

	public List<GroupFileInfo> files = new ArrayList<>();

	public Map<String, String> payload = new HashMap<>();

	public Date date;

	public Date removed;

	public String accountId;

	public AccountProfile account;

	public Map<String, String> metadata = new HashMap<>();

	public GroupEventInfo()
	{
	}

	/**
	 * Fills fixed values: group 2, event 1, type filesAdded, date set to now, and an account
	 * profile built from the given id; the lists and maps stay empty.
	 */
	public GroupEventInfo(String exampleId)
	{
		this.groupId = 2;

		this.eventId = 1;

		this.accountId = "account1@email.com";

		this.account = new AccountProfile(exampleId);

		this.type = GroupEventType.filesAdded;

		date = new Date();
	}

	public AccountProfile getAccount()
	{
		return account;
	}

	public String getAccountId()
	{
		return accountId;
	}

	public List<AccountProfile> getAccounts()
	{
		return accounts;
	}

	public Date getDate()
	{
		return date;
	}

	public long getEventId()
	{
		return eventId;
	}

	public List<GroupFileInfo> getFiles()
	{
		return files;
	}

	public long getGroupId()
	{
		return groupId;
	}

	public String getMessage()
	{
		return message;
	}

	public Map<String, String> getMetadata()
	{
		return metadata;
	}

	public Map<String, String> getPayload()
	{
		return payload;
	}

	public Date getRemoved()
	{
		return removed;
	}

	public GroupEventType getType()
	{
		return type;
	}

	public void setAccount(AccountProfile account)
	{
		this.account = account;
	}

	public void setAccountId(String accountId)
	{
		this.accountId = accountId;
	}

	public void setAccounts(List<AccountProfile> accounts)
	{
		this.accounts = accounts;
	}

	public void setDate(Date date)
	{
		this.date = date;
	}

	public void setEventId(long eventId)
	{
		this.eventId = eventId;
	}

	public void setFiles(List<GroupFileInfo> files)
	{
		this.files = files;
	}

	public void setGroupId(long groupId)
	{
		this.groupId = groupId;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}

	public void setMetadata(Map<String, String> metadata)
	{
		this.metadata = metadata;
	}

	public void setPayload(Map<String, String> payload)
	{
		this.payload = payload;
	}

	public void setRemoved(Date removed)
	{
		this.removed = removed;
	}

	public void setType(GroupEventType type)
	{
		this.type = type;
	}

    /**
     * Builds a brief label from the type. accountsAdded and accountsRemoved append the account
     * count, filesAdded and filesRemoved append the file count, and message appends the message
     * text. For example, filesAdded with three files yields "filesAdded 3".
     */
    public String toShortString() {
        if (type == null) {
			return "no type";
		}
        
        switch (type) {
            case accountsAdded:
            case accountsRemoved:
                return type + " " + getAccounts().size();
            
            case filesAdded:
			case filesRemoved:
                return type + " " + getFiles().size();
            
            case message:
                return type + " " + getMessage();
		}

		// Reached for every type the switch does not return for, such as groupCreated or nameEdit,
		// giving just the type name.
		return "" + type;
    }

	@Override
	public String toString()
	{
		// Prints list sizes instead of contents, so both lists must be non-null here.
		return "GroupEventInfo{" +
			"type=" + type +
			", date=" + date +
			", accountId='" + accountId + '\'' +
			", account=" + account +
			", accounts=" + accounts.size() +
            ", files=" + files.size() +
            '}';
	}

	/**
	 * Serializable on its own so that the files list inside GroupEventInfo can be serialized along
	 * with the event.
	 */
	public static class GroupFileInfo implements Serializable
	{
		public static final long serialVersionUID = -2661513106516594970L;

		public FileResult file;

		public String access;

		public StreamStatus status;

		public GroupFileInfo()
		{
		}

		public GroupFileInfo(FileResult file, String access, StreamStatus status)
		{
			this.file = file;
			this.access = access;
			this.status = status;
		}

		public String getAccess()
		{
			return access;
		}

		public FileResult getFile()
		{
			return file;
		}

		public StreamStatus getStatus()
		{
			return status;
		}

		public void setAccess(String access)
		{
			this.access = access;
		}

		public void setFile(FileResult file)
		{
			this.file = file;
		}

		public void setStatus(StreamStatus status)
		{
			this.status = status;
		}
	}
}
