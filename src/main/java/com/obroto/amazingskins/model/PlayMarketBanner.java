package com.obroto.amazingskins.model;

/**
 * One cross-promotion entry from the banner feed: its text, the promoted app's package and the URL
 * of its image.
 */
public class PlayMarketBanner {
    private String text;
    private String packageName;
    private String image;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getPackage() {
        return packageName;
    }

    public void setPackage(String packageName) {
        this.packageName = packageName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
