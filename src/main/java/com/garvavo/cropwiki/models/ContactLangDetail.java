/*
 * Plain holder for one language's contact block: a title, a postal address, a phone number, an
 * email and four web links (site, Facebook, Twitter, YouTube). Values are stored and returned
 * exactly as given, with no checks or formatting, so any validation or link handling belongs to
 * the code that fills or shows them.
 */
package com.garvavo.cropwiki.models;

/**
 * Contact details in one language. Every field is null until set.
 */
public class ContactLangDetail {
    private String title;
    private String address;
    private String mobile;
    private String email;
    /**
     * The four URL fields are plain strings. Nothing here checks that they parse as links or carry
     * a scheme.
     */
    private String websiteUrl;
    private String facebookUrl;
    private String twitterUrl;
    private String youtubeUrl;

    public String getAddress() {
        return address;
    }

    public String getEmail() {
        return email;
    }

    public String getFacebookUrl() {
        return facebookUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public String getTitle() {
        return title;
    }

    public String getTwitterUrl() {
        return twitterUrl;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public String getYoutubeUrl() {
        return youtubeUrl;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFacebookUrl(String facebookUrl) {
        this.facebookUrl = facebookUrl;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTwitterUrl(String twitterUrl) {
        this.twitterUrl = twitterUrl;
    }

    public void setWebsiteUrl(String websiteUrl) {
        this.websiteUrl = websiteUrl;
    }

    public void setYoutubeUrl(String youtubeUrl) {
        this.youtubeUrl = youtubeUrl;
    }
}
