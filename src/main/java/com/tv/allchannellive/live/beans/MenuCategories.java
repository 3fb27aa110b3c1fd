/*
 * Carries one category's title, colours and link. MainActivity fills it from the categories reply
 * and passes it to ChannelActivity as the "menuCategory" extra.
 */
package com.tv.allchannellive.live.beans;

import java.io.Serializable;

/**
 * Serializable bean for one category. Every field starts as an empty string.
 */
public class MenuCategories implements Serializable {

    String title = "";
    String color = "";
    String textColor = "";
    /**
     * ChannelActivityTest sets only this field and expects ChannelActivity's grid to follow the
     * category it names.
     */
    String link = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
