/*
 * A serializable key/value entry of a contact, with an item type and a primary flag. find returns
 * the value of the first item whose key matches, and getContactSyncItem copies all four fields
 * into a ContactItem for syncing. Equality and hashing compare value, type and primary only, so
 * the key never affects them and two items with different keys but the same value, type and flag
 * are equal.
 */
package com.fenlerel.office.chat.contact;

import com.fenlerel.connect.common.beans.ContactItem;
import com.fenlerel.connect.common.beans.ContactItemType;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class ContactItm implements Serializable
{
    /**
     * Contact's constructors use the literal keys "name" and "email", which match these constants.
     */
    public static final String ITEM_NAME = "name";
    public static final String ITEM_EMAIL = "email";
    public static final String ITEM_ADDRESS = "address";
    public static final String ITEM_PHONE = "phone";
    public static final long serialVersionUID = 2979108632252579377L;
    public String key;
    public String value;
    public ContactItemType type;
    public boolean primary;

    public ContactItm()
    {
    }

    public ContactItm(String key, String value, ContactItemType type, boolean primary)
    {
        this.key = key;
        this.value = value;
        this.type = type;
        this.primary = primary;
    }

    /**
     * Returns null for a null list or when no key matches; a null key argument matches nothing,
     * since equals(null) is false.
     */
    public static String find(List<ContactItm> items, String key)
    {
        if (items == null)
        {
            return null;
        } else
        {
            Iterator itemIterator = items.iterator();

            ContactItm item;
            do
            {
                if (!itemIterator.hasNext())
                {
                    return null;
                }

                item = (ContactItm) itemIterator.next();
            } while (!item.getKey().equals(key));

            return item.getValue();
        }
    }

    public static ContactItem getContactSyncItem(ContactItm item)
    {
        return new ContactItem(item.key, item.value, item.type, item.primary);
    }

    public boolean equals(Object o)
    {
        if (o == this)
        {
            return true;
        } else if (!(o instanceof ContactItm))
        {
            return false;
        } else
        {
            ContactItm other = (ContactItm) o;
            // Two null values count as equal.
            if (this.getValue() == null ? other.getValue() != null : !this.getValue().equals(other.getValue()))
            {
                return false;
            } else if (this.getType() != other.getType())
            {
                return false;
            } else
            {
                return this.isPrimary() == other.isPrimary();
            }
        }
    }

    public String getKey()
    {
        return this.key;
    }

    public ContactItemType getType()
    {
        return this.type;
    }

    public String getValue()
    {
        return this.value;
    }

    public int hashCode()
    {
        // The byte start is promoted to int. Example: null value, null type, primary true gives
        // ((1*31+0)*31+0)*31+1 = 29792.
        byte result = 1;
        int result1 = result * 31 + (this.value == null ? 0 : this.value.hashCode());
        result1 = result1 * 31 + (this.type == null ? 0 : this.type.hashCode());
        result1 = result1 * 31 + (this.primary ? 1 : 0);
        return result1;
    }

    public boolean isPrimary()
    {
        return this.primary;
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    public void setPrimary(boolean primary)
    {
        this.primary = primary;
    }

    public void setType(ContactItemType type)
    {
        this.type = type;
    }

    public void setValue(String value)
    {
        this.value = value;
    }
}
