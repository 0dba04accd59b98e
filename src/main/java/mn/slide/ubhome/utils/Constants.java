/*
 * Shared constant keys and request codes: string names for the data store, user, credentials, info
 * and Facebook token and id, plus int request codes for activity results.
 */
package mn.slide.ubhome.utils;

import mn.slide.ubhome.UbHomeApplication;

public class Constants {
    public static final String DATASTORAGE = "UBHOME";
    public static final String USER = "USER";

    public static final String EMAIL = "EMAIL";
    public static final String PASSWORD = "PASSWORD";
    public static final String INFO = "INFO";
    public static final String NULLLEGEND = "NullLegend";
    /**
     * Read once when the class initializes, so the application singleton must already exist, and
     * later changes to its URL are not seen.
     */
    public static final String IMAGE_URL = UbHomeApplication.getInstance().getAmazonImageUrl();

    /**
     * Consecutive codes from 10000 to 10006 keep each result distinct when matched by request
     * code.
     */
    public static final int MAP_RESULT = 10000;
    public static final int REGISTER_RESULT = 10001;
    public static final int CODE_RESULT = 10002;
    public static final int AGENT_RESULT = 10003;
    public static final int UPDATE_RESULT = 10004;
    public static final int SEARCH_RESULT = 10005;
    public static final int ANSWER_RESULT = 10006;

    public static final String FBTOKEN = "FBTOKEN";
    public static final String FBUSERID = "FBUSERID";
}
