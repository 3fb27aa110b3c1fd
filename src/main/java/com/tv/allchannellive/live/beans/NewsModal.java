/*
 * Serializable bean for news text settings, holding the header and footer text, background and
 * text color strings, a font name and two speed values. All of them are kept as strings that
 * default to empty text, so a caller has to parse any number, such as a speed, before using it.
 */
package com.tv.allchannellive.live.beans;

import java.io.Serializable;

public class NewsModal implements Serializable {

    String headnews = "";
    String footnews = "";
    String color = "";
    String textcolor = "";
    String fontfamity = "";
    String speedHeader = "";
    String speedfooter = "";

    public String getHeadnews() {
        return headnews;
    }

    public void setHeadnews(String headnews) {
        this.headnews = headnews;
    }

    public String getFootnews() {
        return footnews;
    }

    public void setFootnews(String footnews) {
        this.footnews = footnews;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getTextcolor() {
        return textcolor;
    }

    public void setTextcolor(String textcolor) {
        this.textcolor = textcolor;
    }

    public String getFontfamity() {
        return fontfamity;
    }

    public void setFontfamity(String fontfamity) {
        this.fontfamity = fontfamity;
    }

    public String getSpeedHeader() {
        return speedHeader;
    }

    public void setSpeedHeader(String speedHeader) {
        this.speedHeader = speedHeader;
    }

    public String getSpeedfooter() {
        return speedfooter;
    }

    public void setSpeedfooter(String speedfooter) {
        this.speedfooter = speedfooter;
    }
}
