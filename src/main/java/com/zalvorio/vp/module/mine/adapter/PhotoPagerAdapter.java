/*
 * Pager adapter for BrowserPhotoActivity. Each page is a FrameLayout holding a zoomable PhotoView
 * and a centered spinner, and Glide loads the image from its URL. Once an image has loaded, a long
 * press opens an action sheet whose button saves the image as a JPEG and asks the media scanner to
 * index it. A tap on or outside the photo finishes the activity.
 */
package com.zalvorio.vp.module.mine.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.Glide;
import com.zalvorio.vp.R;
import com.zalvorio.vp.config.StoragePaths;
import com.zalvorio.vp.customview.popup.ActionSheetPopup;
import com.zalvorio.vp.module.mine.activity.BrowserPhotoActivity;
import com.zalvorio.vp.utils.IntentUtils;
import com.zalvorio.vp.utils.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class PhotoPagerAdapter extends PagerAdapter {
    private BrowserPhotoActivity activity;
    private ArrayList<String> photoUrls;
    /**
     * Popup shared by all pages, created on the first long press.
     */
    private ActionSheetPopup actionSheet;
    /**
     * The loaded drawable that actionSheet was built for; it is compared by identity.
     */
    private com.bumptech.glide.load.resource.drawable.GlideDrawable actionSheetResource;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Returns the page's FrameLayout, which destroyItem and isViewFromObject use as the page
        // key.
        return createPhotoView(container, position);
    }
    
    public PhotoPagerAdapter(BrowserPhotoActivity activity, ArrayList<String> photoUrls) {
        this.activity = activity;
        this.photoUrls = photoUrls;
    }

    @Override
    public int getCount() {
        return photoUrls.size();
    }

    public View createPhotoView(ViewGroup container, final int position) {
        FrameLayout contentView = new FrameLayout(activity);
        final PhotoView photoView = new PhotoView(container.getContext());
        contentView.addView(photoView);
        final ProgressBar progressBar = new ProgressBar(activity);
        progressBar.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The spinner stays over the photo until Glide reports success or failure.
        progressBar.setIndeterminateDrawable(activity.getResources().getDrawable(R.drawable.chat_sending));
        contentView.addView(progressBar);
        progressBar.setVisibility(View.VISIBLE);


        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        
        // DiskCacheStrategy.ALL caches both the source and the transformed image on disk; if the
        // load fails, default_image is shown.
        Glide
                .with(activity)
                .load(photoUrls.get(position))

                .error(R.mipmap.default_image)
                .dontAnimate()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .listener(new RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                    @Override
                    public boolean onException(
                            Exception e, String model,
                            Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target,
                            boolean isFirstResource) {
                        // Returning false lets Glide still put the error image into photoView.
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(
                            final com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model,
                            Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target,
                            boolean isFromMemoryCache, boolean isFirstResource) {
                        // Returning false lets Glide set the drawable on photoView itself. The
                        // save action is attached only here, so pages that failed to load have no
                        // long-press action.
                        progressBar.setVisibility(View.GONE);
                        if (photoView != null) {
                            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    // One popup is shared by all pages; it is rebuilt whenever
                                    // the long-pressed photo differs from the one it was built for.
                                    if (actionSheet == null || actionSheetResource != resource) {
                                        actionSheetResource = resource;
                                        actionSheet = new ActionSheetPopup(activity, new SavePhotoClickListener(resource), "0");
                                        actionSheet.setFirstText(activity.getString(R.string.save_pic_text));
                                        actionSheet.toggleShowing(activity.getWindow().getDecorView());
                                    } else {
                                        // For the same photo, the existing popup is toggled, so a
                                        // second long press hides it.
                                        actionSheet.toggleShowing(activity.getWindow().getDecorView());
                                    }
                                    return false;
                                }
                            });
                        }
                        return false;
                    }
                })
                .into(photoView);

        // Both tap callbacks close the viewer.
        photoView.setOnPhotoTapListener(new uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                IntentUtils.finishActivity(activity);
            }

            public void onOutsidePhotoTap() {
                IntentUtils.finishActivity(activity);
            }
        });
        // instantiateItem must attach the page view to the container itself, so it is added here
        // before being returned.
        container.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        return contentView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Works because createPhotoView returns the same FrameLayout it added, which also
        // satisfies the identity check in isViewFromObject.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    private class SavePhotoClickListener implements View.OnClickListener {
        private com.bumptech.glide.load.resource.drawable.GlideDrawable resource;

        public SavePhotoClickListener(com.bumptech.glide.load.resource.drawable.GlideDrawable resource) {
            this.resource = resource;
        }

        @Override
        public void onClick(View v) {
            String result;
            // Files are named by the current milliseconds under StoragePaths.imgPath, so separate
            // saves get distinct names unless they fall in the same millisecond.
            result = StoragePaths.imgPath + System.currentTimeMillis() + ".jpg";
            File file = new File(result);
            try {
                file.createNewFile();
                FileOutputStream fos = new FileOutputStream(result);
                // A static image gives its bitmap directly; any other drawable is treated as a
                // GIF, and its first frame is saved.
                Bitmap bitmap = resource instanceof com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable
                        ? ((com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable) resource).getBitmap()
                        : ((com.bumptech.glide.load.resource.gif.GifDrawable) resource).getFirstFrame();
                // 100 is the highest JPEG quality setting.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            ToastUtils.showToastResource(activity, R.string.save_pic_success);
            if (actionSheet != null) actionSheet.dismiss();
            // Tells the media scanner about the new file so that gallery apps can list it.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            activity.sendBroadcast(intent);
        }
    }

}
