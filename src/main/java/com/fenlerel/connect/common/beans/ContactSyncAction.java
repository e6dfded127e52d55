/*
 * Describes one contact change to sync, save or remove, as an id plus a list of contact items. It
 * also extracts from such items the values that identify a contact.
 */
package com.fenlerel.connect.common.beans;

import java.util.ArrayList;
import java.util.List;

public class ContactSyncAction {
    public enum Type {save, remove}

    public List<ContactItem> items = new ArrayList<>();
    public Type type;
    public String id;

    public ContactSyncAction() {

    }

    /**
     * Splits the text on commas and makes one item per piece with ContactItem's string
     * constructor; id is fixed to "1" and type to save. An empty string still yields one item,
     * because split returns a single empty piece.
     */
    public ContactSyncAction(String stringValue) {
        String[] itemValues = stringValue.split(",");
        this.id = "1";
        this.type = Type.save;

        for (String iv : itemValues) {
            items.add(new ContactItem(iv));
        }
    }

    public ContactSyncAction(String id, Type type, String email, String name) {
        this.id = id;
        this.type = type;

        // Adds an email item and then a name item, each built with the flag true.
        items.add(new ContactItem("email", email, ContactItemType.email, true));
        items.add(new ContactItem("name", name, ContactItemType.name, true));
    }

    public static List<String> loadIdentificators(ContactSyncAction action) {
        return loadIdentificators(action.getItems());
    }

    /**
     * Keeps, in list order, the values of items that are primary and of type phone or email; name,
     * picture and other items never count. Example: a primary email, a primary name and a
     * non-primary phone give a list holding only the email value.
     */
    public static List<String> loadIdentificators(List<ContactItem> items) {
        List<String> identificators = new ArrayList<>();

        for (ContactItem it : items) {
            if (it.isPrimary() && (it.getType() == ContactItemType.phone || it.getType() == ContactItemType.email)) {
                identificators.add(it.getValue());
            }
        }

        return identificators;
    }

    public String getId() {
        return id;
    }

    public List<ContactItem> getItems() {
        return items;
    }

    public Type getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItems(List<ContactItem> items) {
        this.items = items;
    }

    public void setType(Type type) {
        this.type = type;
    }

}
