package com.garvirix.men_beard_photo_editor.mustache_hairstyle_salon_face_changer;

/**
 * One style in the editor's strip: its image and its title.
 */
public class HairstyleItem {

    int imageResId;
    String title;

    public HairstyleItem(int imageResId, String title) {
        this.imageResId = imageResId;
        this.title = title;
    }
}
