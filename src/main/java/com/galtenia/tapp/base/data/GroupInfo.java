package com.galtenia.tapp.base.data;

/**
 * One of the user's groups (circle tags); gtype tells which kind of circle it is. CircleInviteUtil hands a list of
 * them to the invite screens as an intent extra, so a group is Serializable.
 */
public class GroupInfo implements java.io.Serializable {
    public String id;
    public String tagname;
    public int gtype;

    /**
     * The invite screens keep the checked groups in a list; a group is the same group by id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GroupInfo)) return false;
        GroupInfo other = (GroupInfo) o;
        return id != null ? id.equals(other.id) : other.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
