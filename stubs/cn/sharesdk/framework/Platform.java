// Stand-in for ShareSDK's Platform (sharing service not rebuilt; not served by Maven Central).
package cn.sharesdk.framework;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * A share target. No share leaves the device: share() answers through the listener with
 * onComplete, carrying the shared fields back in the result map.
 */
public class Platform {
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;
    private ShareParams lastShared;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    /** What was shared last (for a test to see what left the app). */
    public ShareParams getLastShared() {
        return lastShared;
    }

    /**
     * The listener runs synchronously, before share returns, whereas ShareSDK's own share finishes
     * and calls back asynchronously.
     */
    public void share(ShareParams params) {
        lastShared = params;
        if (listener == null) {
            return;
        }
        HashMap<String, Object> result = new HashMap<>();
        result.put("shareType", params.getShareType());
        result.put("title", params.getTitle());
        result.put("text", params.getText());
        result.put("imagePath", params.getImagePath());
        listener.onComplete(this, ACTION_SHARE, result);
    }

    public static class ShareParams {
        private int shareType;
        private String title;
        private String text;
        private String imagePath;
        private Bitmap imageData;

        public ShareParams() {
        }

        public int getShareType() {
            return shareType;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public Bitmap getImageData() {
            return imageData;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }
    }
}
