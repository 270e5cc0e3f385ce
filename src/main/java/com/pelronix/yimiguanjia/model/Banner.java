/*
 * Plain data holder for one banner image with id, address, type and jump text Strings, each with a
 * getter and setter.
 */
package com.pelronix.yimiguanjia.model;

public class Banner {
    private String imageId;
    private String imageAddress;
    /**
     * defineType and jumpText are plain Strings; nothing here checks or interprets them.
     */
    private String defineType;
    private String jumpText;

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImageAddress() {
        return imageAddress;
    }

    public void setImageAddress(String imageAddress) {
        this.imageAddress = imageAddress;
    }

    public String getDefineType() {
        return defineType;
    }

    public void setDefineType(String defineType) {
        this.defineType = defineType;
    }

    public String getJumpText() {
        return jumpText;
    }

    public void setJumpText(String jumpText) {
        this.jumpText = jumpText;
    }
}
