/*
 * Mutable banner model built field by field through setters. It carries the same values as
 * ADMData.ListBean plus imgLink, with AppPage's adType and module flattened in by setAppPage.
 * AdBannerDialog reads getImg for the picture and getLink for the click target.
 */
package com.prisavan.bean;

/**
 * 轮播/弹窗广告
 */
public class ViewPagerBanner {
    private String id;
    private String img;
    private String imgLink;
    private String link;
    private String title;
    private String courseid;
    private String urlType;
    private String position;
    private String adType;
    private String module;

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImgLink(String imgLink) {
        this.imgLink = imgLink;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setAppPage(String adType, String module) {
        // Takes the two AppPage values as a pair, so neither is updated alone.
        this.adType = adType;
        this.module = module;
    }
}
