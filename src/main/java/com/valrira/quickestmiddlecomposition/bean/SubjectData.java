/*
 * Holders for one subject's home data, as six lists: banner ads, textbook versions each with its
 * own grade list, modules each with a course list, hot courses, free videos and free chapters.
 * HotsBean is the shared row type, used both by modules and by the hot list. It is the only class
 * here with setters for server fields, so FreeBean and FreeChaptersBean entries can be turned into
 * HotsBean rows. The two source types only partly match HotsBean's fields and types, so that copy
 * needs care. AdBean's resId is the one field set locally rather than sent.
 */
package com.valrira.quickestmiddlecomposition.bean;

import java.util.List;

/**
 * The home tab of a subject: banner ads, textbook versions with their grades, course modules, hot
 * courses, free videos and free chapters.
 */
public class SubjectData {
    /**
     * Any of these lists is null when nothing fills it, because none has an initializer.
     */
    private List<AdBean> ad;
    private List<VersionsBean> versions;
    private List<ModulesBean> modules;
    private List<HotsBean> hots;
    private List<FreeBean> free;
    private List<FreeChaptersBean> free_chapters;

    public List<AdBean> getAd() {
        return ad;
    }

    public List<VersionsBean> getVersions() {
        return versions;
    }

    public List<ModulesBean> getModules() {
        return modules;
    }

    public List<HotsBean> getHots() {
        return hots;
    }

    public List<FreeBean> getFree() {
        return free;
    }

    public List<FreeChaptersBean> getFree_chapters() {
        return free_chapters;
    }

    /**
     * A banner page. resId is not sent by the server: -1 means the image comes from img, any other
     * value is a local drawable shown instead.
     */
    public static class AdBean {
        private String id;
        private String img;
        private String type;
        private String url;
        private int resId = -1;

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public int getResId() {
            return resId;
        }

        /**
         * Passing -1 again switches the banner page back to its img.
         */
        public void setResId(int resId) {
            this.resId = resId;
        }
    }

    /**
     * Grades are nested per version, so the same grade id can appear under several versions as
     * separate GradesBean objects.
     */
    public static class VersionsBean {
        private int id;
        private String name;
        private List<GradesBean> grades;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<GradesBean> getGrades() {
            return grades;
        }

        public static class GradesBean {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }

    /**
     * A course module with the courses listed under its tab.
     */
    public static class ModulesBean {
        /**
         * Module ids are ints, while course ids in HotsBean are Strings.
         */
        private int id;
        private String name;
        /**
         * Shares the HotsBean row type with the hots list, so one adapter can show either.
         */
        private List<HotsBean> chapters;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<HotsBean> getChapters() {
            return chapters;
        }
    }

    /**
     * A course row of the course lists; free videos and free chapters are copied into this form.
     */
    public static class HotsBean {
        /**
         * HotsBean's fields are the union of FreeBean's (id through have_buy) and
         * FreeChaptersBean's (sid through mid), plus free.
         */
        private String id;
        private String pl_id;
        private String img;
        private String title;
        private String cid;
        private int islearning;
        private String favourable;
        private int have_buy;
        /**
         * free has no counterpart in either source type, so a copy must set it explicitly. It
         * defaults to false.
         */
        private boolean free;
        private String sid;
        private String pic_url;
        private String desc;
        private String img2;
        private String price;
        private String yprice;
        private int videos;
        private int total_videos;
        /**
         * posts and buyers are ints here but Strings in FreeChaptersBean, so copying them needs a
         * parse. For example, buyers "120" becomes setBuyers(120). A non-numeric value would make
         * Integer.parseInt throw NumberFormatException.
         */
        private int posts;
        private int buyers;
        private int q_num;
        private String version;
        private String mid;

        /**
         * Only id, pl_id, img, title, cid, free, pic_url, desc, price and buyers have getters. The
         * other fields can be written through this class but not read back through it.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPl_id() {
            return pl_id;
        }

        public void setPl_id(String pl_id) {
            this.pl_id = pl_id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public void setIslearning(int islearning) {
            this.islearning = islearning;
        }

        public void setFavourable(String favourable) {
            this.favourable = favourable;
        }

        public void setHave_buy(int have_buy) {
            this.have_buy = have_buy;
        }

        public boolean isFree() {
            return free;
        }

        public void setFree(boolean free) {
            this.free = free;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setImg2(String img2) {
            this.img2 = img2;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setYprice(String yprice) {
            this.yprice = yprice;
        }

        public void setVideos(int videos) {
            this.videos = videos;
        }

        public void setTotal_videos(int total_videos) {
            this.total_videos = total_videos;
        }

        public void setPosts(int posts) {
            this.posts = posts;
        }

        public int getBuyers() {
            return buyers;
        }

        public void setBuyers(int buyers) {
            this.buyers = buyers;
        }

        public void setQ_num(int q_num) {
            this.q_num = q_num;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }
    }

    /**
     * Its eight fields match HotsBean's first eight in name and type, so each copies across
     * directly.
     */
    public static class FreeBean {
        private String id;
        private String pl_id;
        private String img;
        private String title;
        private String cid;
        private int islearning;
        private String favourable;
        private int have_buy;

        public String getId() {
            return id;
        }

        public String getPl_id() {
            return pl_id;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getCid() {
            return cid;
        }

        public int getIslearning() {
            return islearning;
        }

        public String getFavourable() {
            return favourable;
        }

        public int getHave_buy() {
            return have_buy;
        }
    }

    /**
     * Most fields map by name onto HotsBean's setters. The exceptions are posts and buyers, which
     * are Strings here, and img2, which HotsBean can set but not read back.
     */
    public static class FreeChaptersBean {
        private String id;
        private String sid;
        private String pic_url;
        private String desc;
        private String img2;
        private String title;
        private String price;
        private String yprice;
        private int videos;
        private int total_videos;
        private String posts;
        private String buyers;
        private int q_num;
        private String version;
        private String mid;

        public String getId() {
            return id;
        }

        public String getSid() {
            return sid;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getDesc() {
            return desc;
        }

        public String getImg2() {
            return img2;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getYprice() {
            return yprice;
        }

        public int getVideos() {
            return videos;
        }

        public int getTotal_videos() {
            return total_videos;
        }

        public String getPosts() {
            return posts;
        }

        public String getBuyers() {
            return buyers;
        }

        public int getQ_num() {
            return q_num;
        }

        public String getVersion() {
            return version;
        }

        public String getMid() {
            return mid;
        }
    }
}
