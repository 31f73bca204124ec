/*
 * One contact-search result: all fields are set by the constructor, only clId and smsEnabled can
 * be changed afterwards, and compareTo gives the sort order used when results are listed.
 */
package com.prisavik.teamwork;

/**
 * One entry of a contact search: a workspace user (unique id = jid) or a device contact (unique id
 * = ContactsContract id, local = true) with the number that matched. Sorted by name, entries
 * without a name (bare numbers) last.
 */
public class ImSearchUserContact implements Comparable<ImSearchUserContact> {

    private String uniqueId;
    private String name;
    private String number;
    private String displayNumber;
    private String type;
    private boolean local;
    private String clId;
    private boolean smsEnabled;

    public ImSearchUserContact(String uniqueId, String name, String number, String displayNumber, String type,
                               boolean local, String clId, boolean smsEnabled) {
        this.uniqueId = uniqueId;
        this.name = name;
        this.number = number;
        this.displayNumber = displayNumber;
        this.type = type;
        this.local = local;
        this.clId = clId;
        this.smsEnabled = smsEnabled;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getDisplayNumber() {
        return displayNumber;
    }

    public String getType() {
        return type;
    }

    public boolean isLocal() {
        return local;
    }

    public String getClId() {
        return clId;
    }

    public void setClId(String clId) {
        this.clId = clId;
    }

    public boolean isSMSEnabled() {
        return smsEnabled;
    }

    public void setSMSEnabled(boolean smsEnabled) {
        this.smsEnabled = smsEnabled;
    }

    @Override
    public int compareTo(ImSearchUserContact other) {
        // A null name counts as "", so an entry without a name ranks after every named entry. For
        // example, "Bob" against null gives a = "Bob" and b = "", so the result is -1 and Bob
        // comes first.
        String a = name == null ? "" : name;
        String b = other.name == null ? "" : other.name;
        if (a.isEmpty() != b.isEmpty()) {
            return a.isEmpty() ? 1 : -1;
        }
        // Names are compared ignoring case, so "ann" and "Ann" tie and the display number decides.
        // That comparison is case-sensitive and treats null as "". Two nameless entries are
        // ordered only by their numbers.
        int byName = a.compareToIgnoreCase(b);
        if (byName != 0) {
            return byName;
        }
        String n1 = displayNumber == null ? "" : displayNumber;
        String n2 = other.displayNumber == null ? "" : other.displayNumber;
        return n1.compareTo(n2);
    }
}
