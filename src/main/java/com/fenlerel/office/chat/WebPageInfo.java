package com.fenlerel.office.chat;

/**
 * What a link preview shows of one web page: its address, title, image and icon addresses. The
 * page's own Open Graph tags give them, with the title tag as fallback.
 */
public class WebPageInfo {
    public final String _url;
    public String _title;
    public String _description;
    public String _photoURL;
    public String _iconURL;

    public WebPageInfo(String url) {
        _url = url;
    }
}
