/*
 * Plain holder for the display fields of one page entry, with int constants for content type and
 * sort order. Every setter stores its value as given, and every getter returns the stored value.
 * Until set, text fields are null and duration, play count and episode count are zero.
 */
package com.lansarix.playlet.ui.page;

public class PageParams {

    /**
     * 内容类型：广告类型
     */
    public static final int TYPE_AD = 0;

    /**
     * 内容类型：好视频类型
     */
    public static final int TYPE_MOVIE = 1;

    /**
     * 排序，DESC
     */
    public static final int SORT_DESC = 0;

    /**
     * 排序，ASC
     */
    public static final int SORT_ASC = 1;

    /**
     * Only the title, subtitle, cover and author fields hold text; the rest describe the entry's
     * timing and size.
     */
    private String title;
    private String subtitle;
    private String cover;
    private String author;
    private String updateTime;
    /**
     * Kept as text, like the series id that MovieModel hands to the album screen.
     */
    private String seriesId;
    /**
     * A long, unlike the two int counters below.
     */
    private long duration;
    private int playCount;
    private int episodeCount;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public int getEpisodeCount() {
        return episodeCount;
    }

    public void setEpisodeCount(int episodeCount) {
        this.episodeCount = episodeCount;
    }
}
