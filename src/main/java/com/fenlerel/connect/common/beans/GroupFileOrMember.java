/*
 * Describes one entry that is either a file or a member, with the date it appeared and the account
 * that added it. The file and member constructors each fill exactly one of file and member and
 * leave the other null, so readers must check which one is set.
 */
package com.fenlerel.connect.common.beans;

import com.fenlerel.connect.common.files.FileInfo;

import java.util.Date;

public class GroupFileOrMember
{
	public Date date;
	public FileInfo file;
	public AccountProfile member;
	public AccountProfile addedBy;

	public GroupFileOrMember()
	{
	}

	public GroupFileOrMember(FileInfo file, Date date, AccountProfile eventAccount)
	{
		this.file = file;
		this.date = date;
		addedBy = eventAccount;
	}
	public GroupFileOrMember(AccountProfile member, Date date, AccountProfile eventAccount)
	{
		this.member = member;
		this.date = date;
		addedBy = eventAccount;
	}

	/**
	 * Sets date to now and builds file and addedBy from the id; member stays null.
	 */
	public GroupFileOrMember(String exampleId) 
	{
		this.date = new Date();
		this.file = new FileInfo(exampleId);
		this.addedBy = new AccountProfile(exampleId);
	}

	public AccountProfile getAddedBy()
	{
		return addedBy;
	}

	public Date getDate()
	{
		return date;
	}

	public FileInfo getFile()
	{
		return file;
	}

	public AccountProfile getMember() {
		return member;
	}

	public void setAddedBy(AccountProfile addedBy) {
		this.addedBy = addedBy;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public void setFile(FileInfo file) {
		this.file = file;
	}

	public void setMember(AccountProfile member) {
		this.member = member;
	}

	@Override
	public String toString()
	{
		// Prints all four fields, including whichever of file or member is null.
		return "GroupFileOrMember{" +
			"date=" + date +
			", file=" + file +
			", member=" + member +
			", addedBy=" + addedBy +
			'}';
	}
}
