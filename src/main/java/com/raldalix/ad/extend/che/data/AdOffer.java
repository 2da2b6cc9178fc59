package com.raldalix.ad.extend.che.data;

import android.graphics.Bitmap;

import java.util.List;

/**
 * One ad as CBaseAdview shows it. Sizes are pixel counts as text; cache names the local copy under
 * the app's files dir.
 */
public class AdOffer {
    public String app_name;
    public String innertext;
    public String close;
    public String has_install;
    public icon app_icon;
    public List<AdCreative> zorders;

    public static class icon {
        public String url;
        public String cache;
        public String w;
        public String h;
        public Bitmap bitmap;
    }

    /**
     * tp is "img", "video" or "gif"; compose is a CBaseAdview.AD_COMPOSE_* position code.
     */
    public static class AdCreative {
        public String tp;
        public String url;
        public String cache;
        public String w;
        public String h;
        public String compose;
        public Bitmap bitmap;
    }
}
