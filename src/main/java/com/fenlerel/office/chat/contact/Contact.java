/*
 * A serializable contact holding an id, a sync action type and a list of key/value items. The
 * constructors seed a primary name item, and optionally a primary email item after it.
 * getContactSyncActions turns a list of contacts into ContactSyncAction beans in the same order,
 * copying each item through ContactItm.getContactSyncItem. Equality and hashing use the id and
 * item list but not the type, so contacts differing only in type compare equal.
 */
package com.fenlerel.office.chat.contact;

import com.fenlerel.connect.common.beans.ContactItem;
import com.fenlerel.connect.common.beans.ContactItemType;
import com.fenlerel.connect.common.beans.ContactSyncAction;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Contact implements Serializable
{
	public static final long serialVersionUID = 5345203963060685766L;
	public String id;
	public List<ContactItm> items = new ArrayList<>();
	public ContactSyncAction.Type type;

	public Contact(String id, ContactSyncAction.Type type, String email, String name)
	{
		// The name item is added first, so items end up ordered name, then email.
		this(id, type, name);
		items.add(new ContactItm("email", email, ContactItemType.email, true));
	}

	public Contact(String id, ContactSyncAction.Type type, String name)
	{
		this.id = id;
		this.type = type;
		items.add(new ContactItm("name", name, ContactItemType.name, true));
	}

	public Contact()
	{
	}

	/**
	 * An empty list gives an empty result; each contact yields exactly one action with its items
	 * in list order.
	 */
	public static List<ContactSyncAction> getContactSyncActions(List<Contact> contacts)
	{
		List<ContactSyncAction> contactSyncActions = new ArrayList<>(contacts.size());
		ContactSyncAction contactSyncAction;
		Contact contact;
		Iterator contactIterator = contacts.iterator();

		while (contactIterator.hasNext())
		{
			contact = (Contact) contactIterator.next();
			contactSyncAction = new ContactSyncAction();
			contactSyncAction.setId(contact.getId());
			contactSyncAction.setType(contact.getType());
			List<ContactItm> itms = contact.getItems();
			List<ContactItem> itemsList = new ArrayList(itms.size());
			ContactItm item;
			Iterator itemIterator = itms.iterator();

			while (itemIterator.hasNext())
			{
				item = (ContactItm) itemIterator.next();
				itemsList.add(ContactItm.getContactSyncItem(item));
			}

			contactSyncAction.setItems(itemsList);
			contactSyncActions.add(contactSyncAction);
		}

		return contactSyncActions;
	}

	public void addItem(ContactItm itm)
	{
		items.add(itm);
	}

	public boolean equals(Object o)
	{
		if (o == this)
		{
			return true;
		}
		else if (!(o instanceof Contact))
		{
			return false;
		}
		else
		{
			Contact other = (Contact) o;
			// Two null ids count as equal.
			if (getId() == null ? other.getId() != null : !getId().equals(other.getId()))
			{
				return false;
			}
			else if (!items.equals(other.items))
			{
				return false;
			}
			else
			{
				return true;
			}
		}
	}

	public String getId()
	{
		return id;
	}

	public List<ContactItm> getItems()
	{
		return items;
	}

	public ContactSyncAction.Type getType()
	{
		return type;
	}

	public int hashCode()
	{
		int result = 1;
		int result1 = result * 31 + (id == null ? 0 : id.hashCode());
		// Uses the same two fields as equals, so equal contacts hash alike.
		result1 = result1 * 31 + getItems().hashCode();
		return result1;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public void setItems(List<ContactItm> items)
	{
		this.items = items;
	}

	public void setType(ContactSyncAction.Type type)
	{
		this.type = type;
	}
}
