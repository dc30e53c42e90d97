/*
 * Serializable holder for one video, filled either by HotBean.parse or directly through its
 * setters. Besides the record fields, it carries counters stored as long, a liked flag, and three
 * whatsAppStatus fields that parse never sets. Two methods summarize it: hashContent renders only
 * the engagement counters and the liked flag, and toString renders every field except the three
 * whatsAppStatus ones.
 */
package com.ixvorio.statusdownload.whatsappstatusdownload.hot.bean;

import java.io.Serializable;

public class VideoEntity  implements Serializable{
    /**
     * A fixed id lets instances written with ObjectOutputStream still be read after compatible
     * class changes. Changing it makes previously serialized objects fail to load with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 6215094820988415992L;

    private int duration;
    private String fileUrl;
    private int height;
    private String latitude;
    private String longitude;
    /**
     * pid and uid are long although HotBean's records hold int, so any value copied from there
     * fits.
     */
    private long  pid;
    private int publishState;
    private long publishTime;
    private String thumbUrl;
    private String title;
    private long uid;
    private int width;
    private String fileShareUrl;
    /**
     * The counters are long. parse leaves all of them at 0, so they hold real values only when set
     * through their setters.
     */
    private long commentCount;
    private long likeCount;
    private long facebookShareCount;
    private long whatsappShareCount;
    private long downloadCount;
    /**
     * liked defaults to false, and parse does not copy it even though records carry a liked flag.
     */
    private boolean liked;
    private String description;
    private String traceId;
    private long score;
    private int playCount;
    private long createTime;
    /**
     * These three are neither set by parse nor printed by toString. They hold whatever callers
     * assign, defaulting to 0, 0 and null.
     */
    private int whatsAppStatusType;
    private int whatsAppStatusID;
    private String whatsAppStatusfileName;

    public long getCommentCount() {
        return commentCount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public long getDownloadCount() {
        return downloadCount;
    }

    public int getDuration() {
        return duration;
    }

    public long getFacebookShareCount() {
        return facebookShareCount;
    }

    public String getFileShareUrl() {
        return fileShareUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public int getHeight() {
        return height;
    }

    public String getLatitude() {
        return latitude;
    }

    public long getLikeCount() {
        return likeCount;
    }

    public String getLongitude() {
        return longitude;
    }

    public long getPid() {
        return pid;
    }

    public int getPlayCount() {
        return playCount;
    }

    public int getPublishState() {
        return publishState;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public long getScore() {
        return score;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Maps a null traceId to an empty string, so callers can concatenate or compare it without a
     * null check. Entities built by parse take this branch unless setTraceId is called later.
     * toString still prints the raw field and so shows null.
     */
    public String getTraceId() {
        if(traceId==null){
            return "";
        }
        return traceId;
    }

    public long getUid() {
        return uid;
    }

    public int getWhatsAppStatusID() {
        return whatsAppStatusID;
    }

    public int getWhatsAppStatusType() {
        return whatsAppStatusType;
    }

    public String getWhatsAppStatusfileName() {
        return whatsAppStatusfileName;
    }

    public long getWhatsappShareCount() {
        return whatsappShareCount;
    }

    public int getWidth() {
        return width;
    }
    /**
     * Builds a string from only the five counters and liked. Two entities with equal counters and
     * liked flag therefore give equal strings, whatever their urls, titles or ids. For example,
     * likeCount 10 versus 11 gives different strings, while differing titles give the same one. A
     * new counter must be added here to take part.
     */
    public String hashContent() {
        return "commentCount=" + commentCount + "', likeCount=" + likeCount + ", facebookShareCount=" + facebookShareCount + ", whatsappShareCount=" + whatsappShareCount + ", downloadCount=" + downloadCount + ", liked=" + liked;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownloadCount(long downloadCount) {
        this.downloadCount = downloadCount;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFacebookShareCount(long facebookShareCount) {
        this.facebookShareCount = facebookShareCount;
    }

    public void setFileShareUrl(String fileShareUrl) {
        this.fileShareUrl = fileShareUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public void setPublishState(int publishState) {
        this.publishState = publishState;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Accepts null; getTraceId turns that into an empty string on read.
     */
    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setWhatsAppStatusID(int whatsAppStatusID) {
        this.whatsAppStatusID = whatsAppStatusID;
    }

    public void setWhatsAppStatusType(int whatsAppStatusType) {
        this.whatsAppStatusType = whatsAppStatusType;
    }

    public void setWhatsAppStatusfileName(String whatsAppStatusfileName) {
        this.whatsAppStatusfileName = whatsAppStatusfileName;
    }

    public void setWhatsappShareCount(long whatsappShareCount) {
        this.whatsappShareCount = whatsappShareCount;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Lists every field except whatsAppStatusType, whatsAppStatusID and whatsAppStatusfileName.
     * String fields are wrapped in single quotes, and null ones print as null, traceId included.
     */
    @Override
    public String toString() {
        return "VideoEntity{" +
                "duration=" + duration +
                ", fileUrl='" + fileUrl + '\'' +
                ", height=" + height +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", pid=" + pid +
                ", publishState=" + publishState +
                ", publishTime=" + publishTime +
                ", thumbUrl='" + thumbUrl + '\'' +
                ", title='" + title + '\'' +
                ", uid=" + uid +
                ", width=" + width +
                ", fileShareUrl='" + fileShareUrl + '\'' +
                ", commentCount=" + commentCount +
                ", likeCount=" + likeCount +
                ", facebookShareCount=" + facebookShareCount +
                ", whatsappShareCount=" + whatsappShareCount +
                ", downloadCount=" + downloadCount +
                ", liked=" + liked +
                ", description='" + description + '\'' +
                ", traceId='" + traceId + '\'' +
                ", score=" + score +
                ", playCount=" + playCount +
                ", createTime=" + createTime +
                '}';
    }
}
