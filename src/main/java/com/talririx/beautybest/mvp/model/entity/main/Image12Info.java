package com.talririx.beautybest.mvp.model.entity.main;

import java.util.List;

/**
 * A product group row of the home page, built from MainInfo.Products; topImage is null when the
 * group has no header image.
 */
public class Image12Info {

    private String bgColor;
    private String title;
    private MainInfo.Products.Image topImage;
    private List<MainInfo.Products.Image> imageList;
    private String fontColor;

    public Image12Info(String bgColor, String title, MainInfo.Products.Image topImage, List<MainInfo.Products.Image> imageList, String fontColor) {
        this.bgColor = bgColor;
        this.title = title;
        this.topImage = topImage;
        this.imageList = imageList;
        this.fontColor = fontColor;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getTitle() {
        return title;
    }

    public MainInfo.Products.Image getTopImage() {
        return topImage;
    }

    public List<MainInfo.Products.Image> getImageList() {
        return imageList;
    }

    public String getFontColor() {
        return fontColor;
    }
}
