/*
 * Holds a key, a text value and an int type, set and read without checks; nothing here ties the
 * type to the key.
 */
package com.sysario.imbridge.bean;

/** One changed group field. */
public class GroupInfoChangeItemFake {
    private String key;
    private String value;
    private int type;

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
}
