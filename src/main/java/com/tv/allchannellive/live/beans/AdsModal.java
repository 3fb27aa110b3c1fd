package com.tv.allchannellive.live.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable bean for one ad: its texts with their text colours and backgrounds, index by index.
 */
public class AdsModal implements Serializable {

    ArrayList<String> text = new ArrayList<>();
    ArrayList<String> color = new ArrayList<>();
    ArrayList<String> background = new ArrayList<>();

    public void setText(ArrayList<String> text) {
        this.text = text;
    }

    public void setColor(ArrayList<String> color) {
        this.color = color;
    }

    public void setBackground(ArrayList<String> background) {
        this.background = background;
    }
}
