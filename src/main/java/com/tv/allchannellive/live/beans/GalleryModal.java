/*
 * Serializable holder for one banner string, which defaults to empty text.
 */
package com.tv.allchannellive.live.beans;

import java.io.Serializable;

public class GalleryModal implements Serializable {

    String banner ="";

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }
}
