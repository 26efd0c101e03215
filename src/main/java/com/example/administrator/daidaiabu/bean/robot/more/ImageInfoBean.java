/*
 * Mirrors the image info reply: a height object and a width object, each wrapping its number as a
 * string.
 */
package com.example.administrator.daidaiabu.bean.robot.more;

/**
 * OSS 图片信息（图片地址加 ?x-oss-process=image/info）的返回，形如
 * {"ImageHeight":{"value":"400"},"ImageWidth":{"value":"600"}}，宽高都是字符串。
 */
public class ImageInfoBean {

    /**
     * Field names keep the capital letters of the JSON keys so each field lines up with its key.
     */
    private ImageHeightBean ImageHeight; //图片高度
    private ImageWidthBean ImageWidth; //图片宽度

    public ImageHeightBean getImageHeight() {
        return ImageHeight;
    }

    public void setImageHeight(ImageHeightBean ImageHeight) {
        this.ImageHeight = ImageHeight;
    }

    public ImageWidthBean getImageWidth() {
        return ImageWidth;
    }

    public void setImageWidth(ImageWidthBean ImageWidth) {
        this.ImageWidth = ImageWidth;
    }

    /**
     * value is text, so callers parse it: Integer.parseInt("400") gives 400, and a null or
     * non-numeric value throws NumberFormatException. With width 600 and height 400 the aspect
     * ratio is 600 / 400 = 1.5.
     */
    public static class ImageHeightBean {

        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    public static class ImageWidthBean {

        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
