/*
 * Holds an id and display text for one row of a bottom selection list; getters and setters turn
 * null into an empty string, though the constructor stores values as given.
 */
package com.webapp.quzhunong.bean;

public class BottomSelectDialogBean {

    private String id;
    private String text;

    public BottomSelectDialogBean(String id, String text) {
        this.id = id;
        this.text = text;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id == null ? "" : id;
    }

    public String getText() {
        return text == null ? "" : text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

}
