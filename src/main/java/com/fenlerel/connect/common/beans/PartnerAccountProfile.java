/*
 * Holds a partner account's id, name, email, creation date and a string map of extra attributes,
 * with Example annotations on the class and on the meta field.
 */
package com.fenlerel.connect.common.beans;

import com.fenlerel.connect.common.io.Example;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@Example
public class PartnerAccountProfile
{
	public long id;

	public String name;

	public String email;

	public Date created;

	@Example("3")
	public Map<String, String> meta = new HashMap<>();

	public PartnerAccountProfile()
	{
	}

	public PartnerAccountProfile(long id, String name, String email, Date created, Map<String, String> meta)
	{
		this.id = id;
		this.name = name;
		this.email = email;
		this.created = created;
		// Copies the entries into this object's own map, so later changes to the caller's map do
		// not reach it; a null map throws NullPointerException.
		this.meta.putAll(meta);
	}

	public PartnerAccountProfile(String exampleId)
	{
		// Picks a random id from zero up to Long.MAX_VALUE by scaling Math.random(); the other
		// fields get fixed values, and created is set to now.
		id = (long) (Math.random() * Long.MAX_VALUE);
		name = "John Smith";
		email = "cto@partner.com";
		created = new Date();

		meta.put("city", "Sofia");
		meta.put("phone", "+555-000-111");
	}

	public Date getCreated()
	{
		return created;
	}

	public String getEmail()
	{
		return email;
	}

	public long getId()
	{
		return id;
	}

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

	public void setEmail(String email)
	{
		this.email = email;
	}

	public void setId(long id)
	{
		this.id = id;
	}

	public void setMeta(Map<String, String> meta)
	{
		// Unlike the constructor, keeps the caller's map itself instead of copying its entries.
		this.meta = meta;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("PartnerAccountProfile{");
		sb.append("id=").append(id);
		sb.append(", name='").append(name).append('\'');
		sb.append(", email='").append(email).append('\'');
		sb.append(", created=").append(created);
		sb.append(", meta=").append(meta);
		sb.append('}');
		return sb.toString();
	}
}
