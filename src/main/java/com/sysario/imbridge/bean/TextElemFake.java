/*
 * Holds one text string, null until set, with no checks.
 */
package com.sysario.imbridge.bean;

public class TextElemFake {
    private String text;

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
}
