/*
 * Carries one channel's values, all as strings, between screens; being Serializable, it travels as
 * the "channelModal" intent extra that the tests read back. Every field starts empty, so a getter
 * returns null only after a setter has stored null.
 */
package com.tv.allchannellive.live.beans;

import java.io.Serializable;

/**
 * Serializable bean for one channel. Every field starts as an empty string.
 */
public class ChannelModal implements Serializable {

    String title = "";
    String color = "";
    String textColor = "";
    String link = "";
    /**
     * Channel entries from the TV API test server carry an "updateview" link, and the server
     * counts each request to that link as a view of the channel.
     */
    String updateView = "";
    String shownews = "";
    String showads = "";
    String type = "";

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

    public String getUpdateView() {
        return updateView;
    }

    public void setUpdateView(String updateView) {
        this.updateView = updateView;
    }

    public String getShownews() {
        return shownews;
    }

    public void setShownews(String shownews) {
        this.shownews = shownews;
    }

    public String getShowads() {
        return showads;
    }

    public void setShowads(String showads) {
        this.showads = showads;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
