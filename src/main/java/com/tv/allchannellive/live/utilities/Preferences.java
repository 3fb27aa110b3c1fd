package com.tv.allchannellive.live.utilities;

/**
 * Shared string key names, kept here so every caller uses the same spelling.
 */
public class Preferences {
    public static final String FASTWAY = "fastway";

    public static final String ISFIRST = "isfirst";
    public static final String ID = "id";
}
