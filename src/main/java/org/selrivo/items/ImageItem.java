/*
 * Pairs an image id with its image string, filled from the "imageIdx" and "image" keys of a
 * JSONObject; null values leave the current field unchanged.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;

/**
 * 图片的ID和地址
 */
public class ImageItem {

    // 某个图片的ID
    private String imageIdx = "";
    // 图片的地址
    private String image = "";

    public String getImageIdx() {
        return imageIdx;
    }

    public void setImageIdx(String ImageIdx) {
        if (ImageIdx != null) {
            this.imageIdx = ImageIdx;
        }
    }

    public String getImage() {
        return image;
    }

    public void setImage(String Image) {
        if (Image != null) {
            this.image = Image;
        }
    }

    /**
     * Both values must be JSON strings or absent, since each is cast to String.
     */
    public void loadFromJson(JSONObject jObject) {
        if (jObject != null) {
            setImageIdx((String) jObject.get("imageIdx"));
            setImage((String) jObject.get("image"));
        }
    }
}
