/*
 * Serializable bean for one menu entry, holding its title, background and text color strings,
 * link, type code and image, each defaulting to empty text. Being Serializable, it can be put into
 * an Intent extra and read back on the receiving side.
 */
package com.tv.allchannellive.live.beans;

import java.io.Serializable;

public class MenuModal implements Serializable {

    String menuTitle = "";
    String menuColor = "";
    String menuTextColor = "";
    String menuLink = "";
    String menuMType = "";
    String menuImage = "";

    public String getMenuTitle() {
        return menuTitle;
    }

    public void setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
    }

    public String getMenuColor() {
        return menuColor;
    }

    public void setMenuColor(String menuColor) {
        this.menuColor = menuColor;
    }

    public String getMenuTextColor() {
        return menuTextColor;
    }

    public void setMenuTextColor(String menuTextColor) {
        this.menuTextColor = menuTextColor;
    }

    public String getMenuLink() {
        return menuLink;
    }

    public void setMenuLink(String menuLink) {
        this.menuLink = menuLink;
    }

    public String getMenuMType() {
        return menuMType;
    }

    public void setMenuMType(String menuMType) {
        this.menuMType = menuMType;
    }

    public String getMenuImage() {
        return menuImage;
    }

    public void setMenuImage(String menuImage) {
        this.menuImage = menuImage;
    }
}
