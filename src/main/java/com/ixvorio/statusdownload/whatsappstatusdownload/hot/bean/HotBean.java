/*
 * Holds a paged list of video records as plain fields set through setters, and turns it into
 * VideoEntity objects. A HotBean wraps one DataBean, which carries a paging flag, a next-page
 * string and the list of RecordsBean entries; each record nests a TagBean and a UserInfoBean. The
 * nested classes have no logic of their own: values go in only through setters and come out
 * through getters. parse is the one method that reads across levels, walking data.records in order
 * and copying a subset of each record's fields into a fresh VideoEntity.
 */
package com.ixvorio.statusdownload.whatsappstatusdownload.hot.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Top-level holder. data must be set before parse is called, because parse dereferences getData()
 * without a null check. result is stored and returned as set, and parse does not read it.
 */
public class HotBean implements Serializable{

    private DataBean data;
    private boolean result;

    public DataBean getData() {
        return data;
    }

    public boolean isResult() {
        return result;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    /**
     * Page-level container. parse reads only its records field, and reaches it directly through
     * the field rather than through getRecords.
     */
    public static class DataBean {

        private boolean hasMore;
        private String nextPage;
        /**
         * May be null or empty; parse treats both as no videos and returns an empty list. The
         * order of this list decides the order of the parsed entities.
         */
        private List<RecordsBean> records;

        public String getNextPage() {
            return nextPage;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public boolean isHasMore() {
            return hasMore;
        }

        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }

        public void setNextPage(String nextPage) {
            this.nextPage = nextPage;
        }

        /**
         * Stores the caller's list reference itself, so later changes to that list show up in the
         * next parse call.
         */
        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        /**
         * One video record. parse copies only duration, fileUrl, height, latitude, longitude, pid,
         * publishState, publishTime, thumbUrl, title, uid and width. Every other field here,
         * including the counts, liked, description, traceId and fileShareUrl, is dropped during
         * parsing and stays at its default in the resulting VideoEntity.
         */
        public static class RecordsBean {

            private int commentCount;
            /**
             * The element type is left open, so nothing in this class assumes what a comment entry
             * looks like; parse does not copy it.
             */
            private List<?> comments;
            private long createTime;
            private String description;
            private int dislikeCount;
            private int downloadCount;
            private int duration;
            private int facebookShareCount;
            private String fileShareUrl;
            private String fileUrl;
            private int height;
            /**
             * Coordinates stay as strings here and in VideoEntity; parse passes them through
             * unchanged, without converting or checking them.
             */
            private String latitude;
            private int likeCount;
            private boolean liked;
            private String longitude;
            /**
             * These int ids widen to long when parse copies them into VideoEntity's long pid and
             * uid, so every value is kept exactly.
             */
            private int pid;
            private int playCount;
            private int publishState;
            private long publishTime;
            private int score;
            /**
             * The nested tag and user objects are not carried over by parse; they can only be
             * reached through getTag and getUserInfo on the record itself.
             */
            private TagBean tag;
            private String thumbUrl;
            private String title;
            private String traceId;
            private int uid;
            private UserInfoBean userInfo;
            private int whatsappShareCount;
            private int width;

            public int getCommentCount() {
                return commentCount;
            }

            public List<?> getComments() {
                return comments;
            }

            public long getCreateTime() {
                return createTime;
            }

            public String getDescription() {
                return description;
            }

            public int getDislikeCount() {
                return dislikeCount;
            }

            public int getDownloadCount() {
                return downloadCount;
            }

            public int getDuration() {
                return duration;
            }

            public int getFacebookShareCount() {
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

            public int getLikeCount() {
                return likeCount;
            }

            public String getLongitude() {
                return longitude;
            }

            public int getPid() {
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

            public int getScore() {
                return score;
            }

            public TagBean getTag() {
                return tag;
            }

            public String getThumbUrl() {
                return thumbUrl;
            }

            public String getTitle() {
                return title;
            }

            public String getTraceId() {
                return traceId;
            }

            public int getUid() {
                return uid;
            }

            public UserInfoBean getUserInfo() {
                return userInfo;
            }

            public int getWhatsappShareCount() {
                return whatsappShareCount;
            }

            public int getWidth() {
                return width;
            }

            public boolean isLiked() {
                return liked;
            }

            public void setCommentCount(int commentCount) {
                this.commentCount = commentCount;
            }

            public void setComments(List<?> comments) {
                this.comments = comments;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setDislikeCount(int dislikeCount) {
                this.dislikeCount = dislikeCount;
            }

            public void setDownloadCount(int downloadCount) {
                this.downloadCount = downloadCount;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public void setFacebookShareCount(int facebookShareCount) {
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

            public void setLikeCount(int likeCount) {
                this.likeCount = likeCount;
            }

            public void setLiked(boolean liked) {
                this.liked = liked;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public void setPid(int pid) {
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

            public void setScore(int score) {
                this.score = score;
            }

            public void setTag(TagBean tag) {
                this.tag = tag;
            }

            public void setThumbUrl(String thumbUrl) {
                this.thumbUrl = thumbUrl;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setTraceId(String traceId) {
                this.traceId = traceId;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public void setUserInfo(UserInfoBean userInfo) {
                this.userInfo = userInfo;
            }

            public void setWhatsappShareCount(int whatsappShareCount) {
                this.whatsappShareCount = whatsappShareCount;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            /**
             * Tag attached to a record: a name and a numeric id, stored with no checks on either.
             */
            public static class TagBean {

                private String name;
                private int tagId;

                public String getName() {
                    return name;
                }

                public int getTagId() {
                    return tagId;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setTagId(int tagId) {
                    this.tagId = tagId;
                }
            }

            /**
             * Author details for a record. The uid here is separate from the record's own uid
             * field, and parse reads only the record's one.
             */
            public static class UserInfoBean {

                private String avatarUrl;
                private int gender;
                private boolean isFollowed;
                private boolean isFollowing;
                private String nickName;
                private int productId;
                private int state;
                private int uid;
                private int userType;
                private String vidId;

                public String getAvatarUrl() {
                    return avatarUrl;
                }

                public int getGender() {
                    return gender;
                }

                public String getNickName() {
                    return nickName;
                }

                public int getProductId() {
                    return productId;
                }

                public int getState() {
                    return state;
                }

                public int getUid() {
                    return uid;
                }

                public int getUserType() {
                    return userType;
                }

                public String getVidId() {
                    return vidId;
                }

                public boolean isIsFollowed() {
                    return isFollowed;
                }

                public boolean isIsFollowing() {
                    return isFollowing;
                }

                public void setAvatarUrl(String avatarUrl) {
                    this.avatarUrl = avatarUrl;
                }

                public void setGender(int gender) {
                    this.gender = gender;
                }

                public void setIsFollowed(boolean isFollowed) {
                    this.isFollowed = isFollowed;
                }

                public void setIsFollowing(boolean isFollowing) {
                    this.isFollowing = isFollowing;
                }

                public void setNickName(String nickName) {
                    this.nickName = nickName;
                }

                public void setProductId(int productId) {
                    this.productId = productId;
                }

                public void setState(int state) {
                    this.state = state;
                }

                public void setUid(int uid) {
                    this.uid = uid;
                }

                public void setUserType(int userType) {
                    this.userType = userType;
                }

                public void setVidId(String vidId) {
                    this.vidId = vidId;
                }
            }
        }
    }
    /**
     * Builds a new list on every call, with one new VideoEntity per record in record order. Each
     * entity gets the copied fields while all others keep Java defaults (0, false, null), so for
     * example getLikeCount returns 0 and getTraceId returns an empty string. A null records list
     * gives an empty list rather than null. Example: three records with pids 4, 9 and 2 yield
     * three entities with pids 4, 9 and 2 in that order.
     */
    public List<VideoEntity> parse() {
        List<VideoEntity> datas = new ArrayList<>();
        // Reads the private field of the nested class directly, which Java allows from the
        // enclosing class. Throws NullPointerException if data was never set.
        List<DataBean.RecordsBean> list = getData().records;
        if (list == null) return datas;
        // One variable is reused across iterations, but each pass assigns a fresh object, so the
        // entities in the list are distinct and never share state.
        VideoEntity videoEntity;
        for (DataBean.RecordsBean bean : list) {
            videoEntity = new VideoEntity();
            // Field-by-field copy. A VideoEntity field that should come from the record needs a
            // matching line here; otherwise it stays at its default.
            videoEntity.setDuration(bean.getDuration());
            videoEntity.setFileUrl(bean.getFileUrl());
            videoEntity.setHeight(bean.getHeight());
            videoEntity.setLatitude(bean.getLatitude());
            videoEntity.setLongitude(bean.getLongitude());
            videoEntity.setPid(bean.getPid());
            videoEntity.setPublishState(bean.getPublishState());
            videoEntity.setPublishTime(bean.getPublishTime());
            videoEntity.setThumbUrl(bean.getThumbUrl());
            videoEntity.setTitle(bean.getTitle());
            videoEntity.setUid(bean.getUid());
            videoEntity.setWidth(bean.getWidth());
            datas.add(videoEntity);
        }
        return datas;
    }
}
