/*
 * Maps a server choice, stored as an integer index, to its base URL, and gives a display name for
 * each index in the same order.
 */
package com.zendeto.androidlelibrary.config;

public final class UrlPrefixUtils {
    private static final String TAG = UrlPrefixUtils.class.getCanonicalName();


    /**
     * Index values match positions in getServerName, so index 5 is the sixth name, SWIRE; both
     * must change together when a server is added.
     */
    public static final class PrefixIndex {
        public static final int PRODUCTION = 0;
        public static final int STAGING = 1;
        public static final int QA = 2;
        public static final int DEVELOPMENT = 3;
        public static final int TEST = 4;
        public static final int SWIRE = 5;
        public static final int QASWIRE = 6;
        public static final int VISIONIOT = 7;
    }

    /**
     * Prefix strings for each non-production server; PRODUCTION has none.
     */
    public static final class PrefixName {
        public static final String STAGING = "stg:";
        public static final String QA = "qa:";
        public static final String DEVELOPMENT = "dev:";
        public static final String TEST = "test:";
        public static final String SWIRE = "sw:";
        public static final String QASWIRE = "swqa:";
        public static final String VISIONIOT = "vi:";
    }

    /**
     * Builds a new array on each call, so a caller may change it without affecting others; its
     * order follows PrefixIndex.
     */
    public static final String[] getServerName() {
        return new String[]{"PRODUCTION", "STAGING", "QA", "DEVELOPMENT", "TEST", "SWIRE", "QASWIRE", "VISIONIOT"};
    }

    /**
     * Any index without its own case, such as -1 or 8, falls to default and gets the production
     * URL, the same as PRODUCTION. SWIRE, QASWIRE and VISIONIOT return the same addresses as
     * ServerConfig's SWIRE_PRODUCTION_URL, SWIRE_QA_URL and TECHNICIAN_URL.
     */
    public static final String getServerURL(final int prefix_index) {
        String serverUrl;

        switch (prefix_index) {
            case PrefixIndex.STAGING:
                serverUrl = "https://stg.platform-a.example/";
                break;
            case PrefixIndex.DEVELOPMENT:
                serverUrl = "https://dev.platform-a.example/";
                break;
            case PrefixIndex.QA:
                serverUrl = "https://qa.platform-a.example/";
                break;
            case PrefixIndex.TEST:
                serverUrl = "https://test.platform-b.example/";
                break;
            case PrefixIndex.SWIRE:  //For SWIRE
                serverUrl = "https://prod.platform-c.example/";
                break;
            case PrefixIndex.QASWIRE:  //For QA SWIRE
                serverUrl = "https://qa.platform-c.example/";
                break;
            case PrefixIndex.VISIONIOT:
                serverUrl = "https://hub.platform-d.example/";
                break;
            case PrefixIndex.PRODUCTION:
            default:
                serverUrl = "https://prod.platform-a.example/";
                break;
        }

        return serverUrl;
    }
}
