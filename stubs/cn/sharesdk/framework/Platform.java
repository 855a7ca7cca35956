// Stand-in for ShareSDK's Platform: no share client (WeChat, QQ, Weibo) is installed here, so
// isClientValid() answers false and share() does nothing.
package cn.sharesdk.framework;

import android.graphics.Bitmap;

public class Platform {
    public static final int SHARE_WXMINIPROGRAM = 11;

    private final String name;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isClientValid() {
        return false;
    }

    public void share(ShareParams params) {
    }

    /**
     * share() ignores its argument, so nothing reads the values set here; the real ShareSDK hands
     * these params to the target app.
     */
    public static class ShareParams {
        private String title, text, imageUrl, url, wxPath;
        private Bitmap imageData;
        private int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public void setWxPath(String wxPath) {
            this.wxPath = wxPath;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
