/*
 * Shared mutable statics holding site keys and feature switches, plus api(), which can send every
 * request url to a server named by a system property.
 */
package com.free.mp3.music.download.lovemusic.downloader.http;

/**
 * Keys and switches of the music sites, set from the cached and fetched remote config.
 */
public class ApiConfig {

    /**
     * Every key starts empty except archiveApiKey, until other code assigns it.
     */
    public static String clientId = "";
    public static String apiKey = "";
    public static String soundId = "";
    public static String archiveApiKey = "archive";
    public static String vipKey = "";
    public static String pay = "";
    public static String openVersion = "";

    /**
     * Only smallCountryOpen starts true, so before any assignment isSmallCountryAllowed returns
     * true and the other country switches read off.
     */
    public static boolean smallCountryOpen = true;
    public static boolean soundCountryOpen = false;
    public static boolean crazyCountryOpen = false;
    public static boolean wjCountryOpen = false;
    public static boolean isFour = false;
    public static boolean showSearchBanner = false;
    public static boolean showDownloadBanner = false;
    public static boolean loadingAd = false;
    public static boolean vipActive = false;

    /**
     * With the system property music.api set (e.g. http://127.0.0.1:8080/), the url goes to that
     * server with its own host as the first path segment; unset, the url is returned unchanged.
     */
    public static String api(String url) {
        // The property is read on every call, so setting it at runtime takes effect on the next
        // url.
        String api = System.getProperty("music.api");
        if (api == null || api.isEmpty()) {
            return url;
        }
        return (api.endsWith("/") ? api : api + "/") + url.substring(url.indexOf("://") + 3);
    }
}
