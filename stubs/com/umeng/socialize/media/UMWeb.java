// Stand-in for the Umeng share SDK's com.umeng.socialize.media.UMWeb (shipped as manual jars, not served by any
// Maven registry). Only the members the project calls, and the getters ShareAction reads.
package com.umeng.socialize.media;

/**
 * A web link to share, with the title, description and thumbnail the platform shows for it.
 */
public class UMWeb {
    private final String mUrl;
    private String mTitle;
    private String mDescription;
    private UMImage mThumb;

    public UMWeb(String url) {
        mUrl = url;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }

    public String toUrl() {
        return mUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }
}
