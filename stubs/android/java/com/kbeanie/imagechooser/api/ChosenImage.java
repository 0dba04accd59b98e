// Stand-in for com.kbeanie.imagechooser.api.ChosenImage (image-chooser-library).
package com.kbeanie.imagechooser.api;

/**
 * A picked picture: the copy in app storage and its two thumbnails, as absolute file paths.
 */
public class ChosenImage {

    String filePathOriginal;
    String fileThumbnail;
    String fileThumbnailSmall;

    public String getFilePathOriginal() {
        return filePathOriginal;
    }

    public String getFileThumbnail() {
        return fileThumbnail;
    }

    public String getFileThumbnailSmall() {
        return fileThumbnailSmall;
    }
}
