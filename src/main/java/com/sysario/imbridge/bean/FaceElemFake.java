/*
 * Holds an index and a byte array; the array is stored and returned by reference, never copied.
 */
package com.sysario.imbridge.bean;

public class FaceElemFake {
    private byte[] data;
    private int index;

    public byte[] getData() { return data; }
    public void setData(byte[] data) { this.data = data; }
    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
}
