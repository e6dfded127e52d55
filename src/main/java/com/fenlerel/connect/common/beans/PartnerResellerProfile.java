/*
 * Holds one reseller as a mutable bean: name, email, free-form meta entries, creation,
 * deactivation and last-edit dates, the editor, and a reference flag. The one-String constructor
 * fills sample contact data and never reads its argument. The toString prints only id, name,
 * email, created and meta.
 */
package com.fenlerel.connect.common.beans;

import com.fenlerel.connect.common.io.Example;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@Example
public class PartnerResellerProfile
{

	public long id;
	public String name;
	public String email;
	/**
	 * Starts as an empty HashMap so the sample constructor can put into it; the long constructor
	 * and setMeta replace it and may leave it null.
	 */
	public Map<String, String> meta = new HashMap<>();
	public Date created;
	/**
	 * A null value is the default; no code here sets it except the long constructor and its
	 * setter.
	 */
	public Date deactivated;
	public Date lastEdit;
	public String editor;
	/**
	 * A boxed Boolean, so it has three states: true, false, or null when it was never set.
	 */
	public Boolean hasAnyReferences;

	public PartnerResellerProfile()
	{

	}

	/**
	 * Stores each argument as given, without checks.
	 */
	public PartnerResellerProfile(long id, String name, String email, Date created, Map<String, String> meta, Date deactivated, Boolean hasAnyReferences, Date lastEdit, String editor)
	{
		this.id = id;
		this.name = name;
		this.email = email;
		this.created = created;
		this.meta = meta;
		this.deactivated = deactivated;
		this.hasAnyReferences = hasAnyReferences;
		this.lastEdit = lastEdit;
		this.editor = editor;
	}

	public PartnerResellerProfile(String example)
	{

		// Math.random() is in [0, 1), so the id lies between 0 and just under Long.MAX_VALUE.
		id = (long) (Math.random() * Long.MAX_VALUE);
		name = "Reseller 1";
		email = "reseller@mail.example";
		created = new Date();
		meta.put("address", "address");
		meta.put("phone", "phone");
		meta.put("contact", "contact");

	}

	public Date getCreated()
	{
		return created;
	}

	public Date getDeactivated()
	{
		return deactivated;
	}

	public String getEditor() {return editor;}

	public String getEmail()
	{
		return email;
	}

	public Boolean getHasAnyReferences() {return hasAnyReferences;}

	public long getId()
	{
		return id;
	}

	public Date getLastEdit() {return lastEdit;}

	public Map<String, String> getMeta()
	{
		return meta;
	}

	public String getName()
	{
		return name;
	}

	public void setCreated(Date created)
	{
		this.created = created;
	}

	public void setDeactivated(Date deactivated)
	{
		this.deactivated = deactivated;
	}

	public void setEditor(String editor)
	{
		this.editor = editor;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public void setHasAnyReferences(Boolean hasAnyReferences)
	{
		this.hasAnyReferences = hasAnyReferences;
	}

	public void setId(long id)
	{
		this.id = id;
	}

	public void setLastEdit(Date lastEdit)
	{
		this.lastEdit = lastEdit;
	}

	public void setMeta(Map<String, String> meta)
	{
		this.meta = meta;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	@Override
    public String toString()
	{
		// deactivated, lastEdit, editor and hasAnyReferences are not printed.
		return "PartnerResellerProfile{" +
				"id=" + id +
				", name='" + name + '\'' +
				", email='" + email + '\'' +
				", created=" + created +
				", meta=" + meta +
				'}';
	}

}
