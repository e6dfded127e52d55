/*
 * Describes one entry in a recent-files list: the file, its owner, a category string, when and how
 * it was last touched and string metadata. The favorite date is set only through its setter, since
 * no constructor takes it.
 */
package com.fenlerel.connect.common.files;

import com.fenlerel.connect.common.beans.AccountProfile;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class RecentFile {
    private String category;
    private Date date;
    /**
     * Null unless setFavorite is called; the full constructor leaves it unset.
     */
    private Date favorite;
    private Map<String, String> metadata;
    private AccountProfile owner;
    private FileResult result;
    private Type type;

    /**
     * The kind of access that put the file in the recent list.
     */
    public enum Type {
        opened,
        modified,
        created
    }

    public RecentFile() {
        this.metadata = new HashMap();
    }

    /**
     * The empty HashMap is replaced by the map argument, so the caller's map is shared and a null
     * argument leaves metadata null.
     */
    public RecentFile(FileResult result, AccountProfile owner, String category, Date date, Type type, Map<String, String> map) {
        this.metadata = new HashMap();
        this.result = result;
        this.owner = owner;
        this.category = category;
        this.date = date;
        this.type = type;
        this.metadata = map;
    }

    public String getCategory() {
        return this.category;
    }

    public Date getDate() {
        return this.date;
    }

    public Date getFavorite() {
        return this.favorite;
    }

    public Map<String, String> getMetadata() {
        return this.metadata;
    }

    public AccountProfile getOwner() {
        return this.owner;
    }

    public FileResult getResult() {
        return this.result;
    }

    public Type getType() {
        return this.type;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setFavorite(Date date) {
        this.favorite = date;
    }

    public void setMetadata(Map<String, String> map) {
        this.metadata = map;
    }

    public void setOwner(AccountProfile accountProfile) {
        this.owner = accountProfile;
    }

    public void setResult(FileResult fileResult) {
        this.result = fileResult;
    }

    public void setType(Type type) {
        this.type = type;
    }
}
