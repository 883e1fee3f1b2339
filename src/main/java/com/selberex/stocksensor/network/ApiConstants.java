/*
 * Holds the form field names sent with each request and the endpoint paths those requests go to.
 * Each nested key class groups the fields of one request, while URL lists paths relative to the
 * server base URL. Both the Retrofit annotations and the URLs recorded in each HttpModel use these
 * paths.
 */
package com.selberex.stocksensor.network;

public class ApiConstants {

    //Login request key
    public static final class LOGIN_REQ_KEY {
        /**
         * Key strings below are sent to the server exactly as written, so a change of case changes
         * the field name.
         */
        public static final String BD_ID = "bdId";
        public static final String PASSWORD = "password";
        public static final String G_W_REG_FLAG = "gwRegFlag";
        public static final String G_W_MAC = "gwMAC";
        public static final String LIMIT="limit";
        public static final String APP_INFO = "AppInfo";
    }

    //WhiteList
    public static final class WHITELIST_REQ_KEY {
        public static final String USERNAME="userName";
        public static final String BD_TOKEN="bdToken";
        public static final String G_W_MAC="gwMAC";
        public static final String PAGE_NUMBER="PageNumber";
    }
    public static final class UNASSIGNED_REQ_KEY {
        public static final String USERNAME="userName";
        public static final String BD_TOKEN="bdToken";
        public static final String LAST_SENT_ON="lastSentOn";
        public static final String PAGE_NUMBER="pageNumber";
    }
    //Smart Device Type Request key
    public static final class SMART_DEVICE_TYPE_REQ_KEY {
        public static final String USERNAME="userName";
        public static final String BD_TOKEN="bdToken";
        public static final String AS_ARRAY="AsArray";
        public static final String LIMIT="limit";
        public static final String ACTION="action";
    }

    /**
     * Paths have no leading slash, so Retrofit appends them to the base URL the client was built
     * with instead of replacing its path.
     */
    public static final class URL{
        public static final String LOGIN="Controllers/mobilev2/bd/login2";
        public static final String SMART_DEVICE_TYPE="Controllers/SmartDeviceType.ashx";
        public static final String WHITE_LIST_DEVICES="controllers/mobilev2/info/whiteListDevice";
        public static final String UNASSIGNED_LIST="Controllers/mobilev2/info/unassignedDevice3";
    }
}
