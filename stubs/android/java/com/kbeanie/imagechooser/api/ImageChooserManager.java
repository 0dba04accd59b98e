// Stand-in for com.kbeanie.imagechooser.api.ImageChooserManager (image-chooser-library).
package com.kbeanie.imagechooser.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.kbeanie.imagechooser.exceptions.ChooserException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks one picture from the gallery (type 291) or the camera (type 294). choose() starts the
 * system screen for a result with the type as request code; submit() takes that result, keeps the
 * picture in app storage (the "imagechooser" folder of the app's external files, or of its files
 * when there is none), writes two JPEG thumbnails beside it (at most 300 and 100 pixels on the
 * longer side) and hands the paths to the listener on the calling thread.
 */
public class ImageChooserManager {

    private static final int REQUEST_PICK_PICTURE = 291;
    private static final int REQUEST_CAPTURE_PICTURE = 294;
    private static final long OLD_FILE_AGE_MS = 24L * 60L * 60L * 1000L;

    private final Activity activity;
    private final int type;
    private final boolean shouldCreateThumbnails;
    private ImageChooserListener listener;
    private String filePathOriginal;

    public ImageChooserManager(Activity activity, int type, boolean shouldCreateThumbnails) {
        this.activity = activity;
        this.type = type;
        this.shouldCreateThumbnails = shouldCreateThumbnails;
    }

    public void setImageChooserListener(ImageChooserListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the file the camera is to write, or null for the gallery. Keep it for reinitialize
     * in case this manager is lost before the result comes back.
     */
    public String choose() throws ChooserException {
        if (listener == null) {
            throw new ChooserException("ImageChooserListener not set");
        }
        Intent intent;
        if (type == REQUEST_PICK_PICTURE) {
            filePathOriginal = null;
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else if (type == REQUEST_CAPTURE_PICTURE) {
            File file = new File(getFolder(), "IMG_" + System.currentTimeMillis() + ".jpg");
            filePathOriginal = file.getAbsolutePath();
            Uri output = Uri.fromFile(file);
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            // Given here, the clip data keeps the platform from swapping the file for a media
            // store entry (which needs a media provider) and lets the camera write the file.
            intent.setClipData(ClipData.newRawUri("", output));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            throw new ChooserException("Unknown chooser type " + type);
        }
        try {
            activity.startActivityForResult(intent, type);
        } catch (ActivityNotFoundException e) {
            throw new ChooserException("No app can handle " + intent.getAction());
        }
        return filePathOriginal;
    }

    /**
     * Restores the camera file path that choose() returned.
     */
    public void reinitialize(String path) {
        filePathOriginal = path;
    }

    /**
     * Deletes the chooser's files that are more than a day old; newer ones may still be shown or
     * uploading.
     */
    public void clearOldFiles() {
        File[] files = getFolder().listFiles();
        if (files == null) {
            return;
        }
        long limit = System.currentTimeMillis() - OLD_FILE_AGE_MS;
        for (File file : files) {
            if (file.isFile() && file.lastModified() < limit) {
                file.delete();
            }
        }
    }

    /**
     * Call from onActivityResult with a RESULT_OK result of this chooser. Failures go to
     * listener.onError.
     */
    public void submit(int requestCode, Intent data) {
        if (requestCode != type) {
            listener.onError("Request code " + requestCode + " does not match chooser type " + type);
            return;
        }
        try {
            File original;
            if (type == REQUEST_PICK_PICTURE) {
                Uri uri = data == null ? null : data.getData();
                if (uri == null) {
                    listener.onError("No picture was picked");
                    return;
                }
                original = new File(getFolder(), "IMG_" + System.currentTimeMillis() + "." + extensionOf(uri));
                InputStream in = activity.getContentResolver().openInputStream(uri);
                if (in == null) {
                    throw new IOException("Cannot read " + uri);
                }
                copy(in, original);
            } else {
                original = filePathOriginal == null ? null : new File(filePathOriginal);
                if (original == null || original.length() == 0) {
                    listener.onError("The camera saved no picture");
                    return;
                }
            }
            ChosenImage image = new ChosenImage();
            image.filePathOriginal = original.getAbsolutePath();
            if (shouldCreateThumbnails) {
                image.fileThumbnail = writeThumbnail(original, 300, "_thumb");
                image.fileThumbnailSmall = writeThumbnail(original, 100, "_thumb_small");
            } else {
                image.fileThumbnail = image.filePathOriginal;
                image.fileThumbnailSmall = image.filePathOriginal;
            }
            listener.onImageChosen(image);
        } catch (IOException e) {
            listener.onError(e.getMessage());
        }
    }

    private File getFolder() {
        File base = activity.getExternalFilesDir(null);
        if (base == null) {
            base = activity.getFilesDir();
        }
        File folder = new File(base, "imagechooser");
        folder.mkdirs();
        return folder;
    }

    private String extensionOf(Uri uri) {
        String mimeType = activity.getContentResolver().getType(uri);
        String extension = mimeType == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        if (extension == null) {
            extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        }
        return extension == null || extension.length() == 0 ? "jpg" : extension;
    }

    private static void copy(InputStream in, File target) throws IOException {
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    private static String writeThumbnail(File original, int maxSide, String suffix) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(original.getAbsolutePath(), bounds);
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= maxSide && bounds.outHeight / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(original.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("Not a picture: " + original.getName());
        }
        float scale = Math.min(1.0F, (float) maxSide / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        String name = original.getName();
        int dot = name.lastIndexOf('.');
        File target = new File(original.getParentFile(), (dot > 0 ? name.substring(0, dot) : name) + suffix + ".jpg");
        OutputStream out = new FileOutputStream(target);
        try {
            scaled.compress(Bitmap.CompressFormat.JPEG, 85, out);
        } finally {
            out.close();
        }
        return target.getAbsolutePath();
    }
}
