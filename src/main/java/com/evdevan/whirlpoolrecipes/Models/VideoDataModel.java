/*
 * Holds one video row as four strings: thumbnail, title, video and publish date. Each is stored
 * exactly as its setter receives it, with no parsing of the date or the address.
 */
package com.evdevan.whirlpoolrecipes.Models;

/**
 * One video row: videoUrl holds the YouTube video id that becomes VideoDatailsActivity's "ID" extra.
 */
public class VideoDataModel {

    private String thumbUrl;
    private String mainTitle;
    private String videoUrl;
    private String publishDate;

    /**
     * Accessor names keep the field's own case after get or set (getthumbUrl, not getThumbUrl), so
     * callers must use these exact spellings.
     */
    public String getthumbUrl() {
        return thumbUrl;
    }

    public void setthumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getmainTitle() {
        return mainTitle;
    }

    public void setmainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public String getvideoUrl() {
        return videoUrl;
    }

    public void setvideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getpublishDate() {
        return publishDate;
    }

    public void setpublishDate(String publishDate) {
        this.publishDate = publishDate;
    }
}
