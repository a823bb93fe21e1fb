/*
 * A single shared picker state: the crop and camera switches, the ordered selection of photos and
 * the file the camera was last told to write. The camera methods build an intent that first
 * chooses that file. Its location depends on storage state. On Android N and later the file goes
 * out as a FileProvider content URI, on older versions as a file URI. Callers start the camera,
 * then read getCameraFile when the result arrives, and may pass the file to addToGallery.
 */
package com.zalvorio.vp.customview.photopicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import com.zalvorio.vp.customview.photopicker.bean.PhotoItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The shared state of the photo picker: the selected photos, whether a single pick is cropped,
 * whether the grid offers the camera, and the file the camera last wrote to.
 * ImageGridActivity and ImageCropActivity finish with {@link #RESULT_CODE_ITEMS} and the picked
 * photos under {@link #EXTRA_RESULT_ITEMS}.
 */
public class PhotoPicker {

    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    /** The authority of the app's FileProvider (see the manifest). */
    private static final String FILE_PROVIDER_AUTHORITY = "com.firegame.river.fileprovider";

    /**
     * One instance for the whole process, so a selection lasts across pickers until
     * clearSelection.
     */
    private static PhotoPicker instance;

    private boolean crop;
    private boolean showCamera;
    /**
     * Fixed at 9; only exposed through getSelectLimit.
     */
    private final int selectLimit = 9;
    /**
     * Keeps photos in the order they were picked. Duplicates are judged by PhotoItem's equals.
     */
    private final ArrayList<PhotoItem> selectedImages = new ArrayList<>();
    private File cameraFile;

    private PhotoPicker() {
    }

    /**
     * Synchronized, so two threads calling first cannot make two instances.
     */
    public static synchronized PhotoPicker getInstance() {
        if (instance == null) {
            instance = new PhotoPicker();
        }
        return instance;
    }

    public void clearSelection() {
        selectedImages.clear();
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public boolean isCrop() {
        return crop;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public ArrayList<PhotoItem> getSelectedImages() {
        // The live list, not a copy: a caller changing it changes the selection.
        return selectedImages;
    }

    /** Adds the photo to the selection (isAdd) or removes it. The position is the grid cell's. */
    public void addSelectedImageItem(int position, PhotoItem item, boolean isAdd) {
        if (isAdd) {
            // Adding a photo already present keeps a single entry. Removing one that is absent
            // does nothing.
            if (!selectedImages.contains(item)) {
                selectedImages.add(item);
            }
        } else {
            selectedImages.remove(item);
        }
    }

    public boolean isSelected(PhotoItem item) {
        return selectedImages.contains(item);
    }

    /** Opens the camera app writing to a new file (see getCameraFile); the result comes to the activity. */
    public void openCamera(Activity activity, int requestCode) {
        // createCameraIntent sets cameraFile before the camera starts, so it already names the
        // target when the result returns.
        Intent intent = createCameraIntent(activity);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // With no camera app, the file reference is dropped and getCameraFile returns null.
            cameraFile = null;
        }
    }

    /** As openCamera(Activity, int), with the result going to the fragment. */
    public void openCamera(Fragment fragment, int requestCode) {
        Intent intent = createCameraIntent(fragment.getActivity());
        try {
            fragment.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            cameraFile = null;
        }
    }

    /** The file the last camera shot was written to. */
    public File getCameraFile() {
        return cameraFile;
    }

    /** Asks the media scanner to add the file, so it shows in the gallery. */
    public static void addToGallery(Context context, File file) {
        // A null file, for example after a failed camera start, is ignored.
        if (file == null) {
            return;
        }
        Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scan.setData(Uri.fromFile(file));
        context.sendBroadcast(scan);
    }

    private Intent createCameraIntent(Context context) {
        File dir;
        // Shared DCIM/Camera when external storage is mounted, otherwise the app's private cache
        // directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        } else {
            dir = context.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The local time to the second, formatted in the US locale so the digits are always ASCII.
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
        cameraFile = new File(dir, name);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From N on, file URIs passed to other apps are rejected, so a content URI with read
            // and write grants is given to the camera app.
            uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, cameraFile);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(cameraFile);
        }
        // With EXTRA_OUTPUT, the camera writes the full image into the file instead of returning
        // it in the result.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        return intent;
    }
}
