package sk.lanranex.lanranex.activity.html;

import sk.lanranex.lanranex.BuildConfig;

/**
 * The app's pages, each with the nid of its node on the server.
 */
public enum HtmlActivityType {
    ABOUT(BuildConfig.HTML_ABOUT_NID),
    ADVERTISING(BuildConfig.HTML_ADVERTISING_NID),
    CONDITIONS(BuildConfig.HTML_CONDITIONS_NID),
    GDPR(BuildConfig.HTML_GDPR_NID);

    private final String nid;

    HtmlActivityType(String nid) {
        this.nid = nid;
    }

    public String getNid() {
        return nid;
    }
}
