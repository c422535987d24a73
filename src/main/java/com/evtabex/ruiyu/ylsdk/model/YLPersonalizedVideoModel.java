/*
 * Describes one video item as plain mutable data: identifiers, text, URLs, counters, dimensions
 * and two nested objects. Every field is public and also has a same-named getter and setter, so
 * direct access and accessors read and write the same storage, and nothing is validated or
 * computed. Images and Media are inner, non-static classes, so code outside must create them
 * through an enclosing instance, for example model.new Media().
 */
package com.evtabex.ruiyu.ylsdk.model;

public class YLPersonalizedVideoModel{

    /**
     * Category, tags and title stay as single raw strings; no splitting or parsing happens here.
     */
    public String category;
    /**
     * Channel ids are numeric while video_id and log_id are strings, so the two kinds of
     * identifier cannot be compared directly.
     */
    public int channel_id;
    public int duration;
    public String extend_data;
    /**
     * The only long counter; the other counts and sizes are int and overflow above 2147483647.
     */
    public long file_size;
    public String h5_url;
    /**
     * Images declares no members, so an instance carries no data of its own.
     */
    public Images images;
    public int like_num;
    public String log_id;
    public Media media;
    public int play_num;
    /**
     * Kept as text; no date parsing or formatting is done in this class.
     */
    public String publish_date;
    public String referpage;
    public String share_url;
    public String tags;
    public String title;
    public String video_cover;
    /**
     * Height and width are separate ints; any aspect ratio must be worked out by the caller, e.g.
     * 1280 over 720.
     */
    public int video_h;
    public String video_id;
    public int video_w;

    public String getCategory() {
        return category;
    }

    public int getChannel_id() {
        return channel_id;
    }

    public int getDuration() {
        return duration;
    }

    public String getExtend_data() {
        return extend_data;
    }

    public long getFile_size() {
        return file_size;
    }

    public String getH5_url() {
        return h5_url;
    }

    public Images getImages() {
        return images;
    }

    public int getLike_num() {
        return like_num;
    }

    public String getLog_id() {
        return log_id;
    }

    public Media getMedia() {
        return media;
    }

    public int getPlay_num() {
        return play_num;
    }

    public String getPublish_date() {
        return publish_date;
    }

    public String getReferpage() {
        return referpage;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public String getVideo_cover() {
        return video_cover;
    }

    public int getVideo_h() {
        return video_h;
    }

    public String getVideo_id() {
        return video_id;
    }

    public int getVideo_w() {
        return video_w;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setChannel_id(int channel_id) {
        this.channel_id = channel_id;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setExtend_data(String extend_data) {
        this.extend_data = extend_data;
    }

    public void setFile_size(long file_size) {
        this.file_size = file_size;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public void setImages(Images images) {
        this.images = images;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public void setPlay_num(int play_num) {
        this.play_num = play_num;
    }

    public void setPublish_date(String publish_date) {
        this.publish_date = publish_date;
    }

    public void setReferpage(String referpage) {
        this.referpage = referpage;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideo_cover(String video_cover) {
        this.video_cover = video_cover;
    }

    public void setVideo_h(int video_h) {
        this.video_h = video_h;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public void setVideo_w(int video_w) {
        this.video_w = video_w;
    }

    /**
     * Empty inner class; its instances are tied to the enclosing model object.
     */
    public class Images {
    }

    /**
     * Holds avatar, id and name as strings; being an inner class, each Media keeps a reference to
     * its enclosing model.
     */
    public class Media {

        public String avatar;
        public String id;
        public String name;

        public String getAvatar() {
            return avatar;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
