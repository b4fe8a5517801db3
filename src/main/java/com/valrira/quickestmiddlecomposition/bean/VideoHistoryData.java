package com.valrira.quickestmiddlecomposition.bean;

/**
 * One watched video: its id, its chapter, its title and when it was watched.
 */
public class VideoHistoryData {
    /**
     * id identifies the video and cid the chapter it belongs to.
     */
    private String id;
    private String cid;
    private String title;
    private String img;
    /**
     * The time is kept as the server's text, not parsed.
     */
    private String time;

    public String getId() {
        return id;
    }

    public String getCid() {
        return cid;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getTime() {
        return time;
    }
}
