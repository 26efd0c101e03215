/*
 * Pairs a list of image addresses with the index of the tapped one; imgList.get(index) gives that
 * image, e.g. index 1 picks the second address.
 */
package com.example.administrator.daidaiabu.bean.fragment.content;

import java.util.List;

/**
 * <p>
 * 说明：网页点击图片时传来的图片数组和点击的下标
 */
public class BigImageDataBean {

    private List<String> imgList;
    private int index;

    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
