package com.tv.allchannellive.live.utilities;

/**
 * Static YouTube values, a video code and a developer key, readable from anywhere.
 */
public class Config {

    public static String YOUTUBE_VIDEO_CODE = "_oEA18Y8gM0";

    /**
    YouTube API key.
     */
    public static final String DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY";
}
