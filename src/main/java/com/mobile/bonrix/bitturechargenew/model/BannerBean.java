package com.mobile.bonrix.bitturechargenew.model;

/**
 * A home banner: BannerName holds the full image URL, BannerUrl the page a tap opens.
 */
public class BannerBean {
    private String Id, BannerName, BannerUrl, ImageName, IsActive;

    public void setId(String id) {
        Id = id;
    }

    public String getBannerName() {
        return BannerName;
    }

    public void setBannerName(String bannerName) {
        BannerName = bannerName;
    }

    public String getBannerUrl() {
        return BannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        BannerUrl = bannerUrl;
    }

    public void setImageName(String imageName) {
        ImageName = imageName;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }
}
