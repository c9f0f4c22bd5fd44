/*
 * Shared constants for the app: integer request codes, string keys for passed values and stored
 * settings, action and event names, size limits and a default color. Other classes read them by
 * name, and UserInfoProvider uses the preference-file name and several storage keys to find and
 * write its user data.
 */
package com.briverex.ticker.service.core.constant;

/**
 * app 通用的常量
 * <p>
 */
public class AppConstants {
    ///////////////////////////////////////////////
    /////////////////// Request Code //////////////
    ///////////////////////////////////////////////
    public static final int REQUEST_CODE_REFRESH = 303;
    /**
     * Request codes are plain ints matched by equality, so a reply is only told apart from another
     * if their codes differ. Every value in this class, including the two in RequestCodes, is
     * distinct from the rest.
     */
    public static final int REQUEST_CODE_SHOW = 304;
    public static final int REQUEST_CODE_EDIT = 305;

    public static final int REQUEST_CODE_SORT = 802;
    public static final int REQUEST_CODE_DELETE = 803;
    public static final int REQUEST_CODE_PICK = 804;
    public static final int REQUEST_CODE_SHARE = 805;
    public static final int REQUEST_CODE_IMPORT = 806;
    public static final int REQUEST_CODE_LOGIN = 807;
    public static final int REQUEST_CODE_LOGOUT = 808;

    public static final int REQUEST_CODE_PREMIUM = 500;
    public static final int REQUEST_CODE_WIDGET = 900;

    public static final int REQUEST_CODE_WIDGET_TAG = 901;
    public static final int REQUEST_CODE_DEFAULT = 1000;
    public static final int REQUEST_CODE_LOCK = 1001;
    public static final int REQUEST_CODE_BACKGROUND = 5;

    /**
     * UserInfoProvider.init still opens the private plain preferences file under this name to read
     * the saved prefix and suffix. If the value changed, existing installs would find both entries
     * empty and generate new ones, so the secure file written earlier would no longer be opened.
     */
    @Deprecated
    public static final String PREFS_NAME = "countdown";

    /**
     * Extra keys are matched by exact string, so the code that writes a value and the code that
     * reads it must use the same constant.
     */
    public static final String EXTRA_ACTION = "action";
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_SHOW_FOREGROUND = "EXTRA_SHOW_FOREGROUND";

    public static final String 
                 EXTRA_WIDGET = "widget";

    /**
     * These storage keys are opaque strings, and only their exact value matters. Changing one
     * leaves any data saved under the old key unread, because lookups go by the new key and fall
     * back to their defaults.
     */
    public static final String SESSION_KEY = "ejooY2uu";
    public static final String CACHE_KEY = "Ab0kiphi";
    public static final String BACKGROUND_KEY = "IC6lMvIl";
    /**
     * UserInfoProvider keeps the User serialized as JSON under this key in the secure file. login
     * writes it and init reads it back.
     */
    public static final String USER_KEY = "icEptoRM";
    public static final String ACCOUNT_KEY = "thae8Zuo";
    public static final String ACCOUNT_ID_KEY = "gao1Thei";
    public static final String TOKEN_KEY = "aibo0Uiy";
    public static final String SIGNATURE_KEY = "eingia5O";
    /**
     * Holds the Premium object as JSON. login writes it only when a premium is held in memory, and
     * setPremium writes it once init has completed.
     */
    public static final String PREMIUM_KEY = "GS4hkVve3O4t";
    /**
     * Holds the login time as epoch milliseconds, taken from DateTime.now().getMillis() when login
     * runs.
     */
    public static final String LAST_LOGIN_TIME_KEY = "qF7RaBem";
    /**
     * The prefix and suffix keys live in the plain preferences file, not the secure one, because
     * they are needed before the secure file can be opened. The prefix is built with
     * StringUtils.randomHex(16) and the suffix with randomHex(8). The suffix plus ".xml" forms the
     * secure file name.
     */
    public static final String PREF_NAME_PREFIX_KEY = "1p6wSwLr";
    public static final String PREF_NAME_SUFFIX_KEY = "yJL9LhUm";
    public static final String MOMENT_KEY = "Eij3neis6ma9";
    public static final String SYNC_KEY = "zee9Iefoh6iw";
    public static final String SORT_KEY = "Nah0ooco";
    public static final String BANNER_KEY = "r4Z6Y3BR";
    public static final String COVER_KEY = "QXx8JqIH";
    public static final String AVATAR_KEY = "NrW3FGLuiJrg";
    public static final String SORT_MODE_KEY = "KEY_SORT_MODE";
    public static final String WIDGET_TAG_KEY = "we5Gaegh";
    public static final String WIDGET_SORT_KEY = "appwidget_list_sort";
    public static final String THEME_KEY = "Pheu1wee";
    public static final String THEME_MODE_KEY = "uS4ieDi3";
    public static final String TYPEFACE_KEY = "Tei6iju9";
    public static final String LANGUAGE_KEY = "Aiko8da5";
    public static final String REGION_KEY = "Wangie0g";
    public static final String LOCALE_KEY = "Ay3lo0Eephok";
    public static final String ALARM_KEY = "soTh4zoh";
    public static final String CONFIG_KEY = "yooLieb0Weid";
    public static final String STATE_KEY = "woach3eew5Ee";

    public static final String TARGET_KEY = "vu5Chnabe";
    public static final String SCHEME_KEY = "Tiev5eem6doo";
    public static final String SOURCE_KEY = "the2Kiec";


    public static final String REMINDER_KEY = "ain4xousooT4";

    public static final String FILTER_KEY = "yo9equeDa";
    public static final String FIELD_KEY = "quoSa0Ldg";
    public static final String FORMAT_KEY = "OY6oZepcf";


    public static final String QUERY_KEY = "AhNg8ohn";
    public static final String CURSOR_KEY = "ONgoy1ee";
    public static final String LIMIT_KEY = "cohhoRae6shi";
    public static final String ROUND_DAYS_KEY = "xou4EiCh";
    public static final String ORDER_KEY = "aiSiequ6";

    public static final String DEVICE_KEY = "Quu7ooth";
    public static final String CHANNEL_KEY = "4oBjx2A9";
    public static final String PUSH_TOKEN_KEY = "Uo9ASNArjMhcdj";
    public static final String TIME_KEY = "iTime";
    public static final String PROFILE_KEY = "lh8LdWr6eveO";
    public static final String SEED_KEY = "ashaiph7Ieri";
    public static final String LOCK_KEY = "Ev5sho7eich8";
    public static final String INTERVAL_KEY = "ahVeD9ab";
    public static final String BADGE_KEY = "aXa2thegee7d";

    public static final int SMALL_ICON_SIZE = 200;
    public static final int MAX_HEIGHT = 1000;
    public static final int MAX_WIDTH = 1600;

    // ARGB 颜色值, 可在运行时修改
    public static int DEFAULT_COLOR = -11975100;


    /**
     * Each action string equals its field name, so no two actions here can collide. A receiver
     * matches only the exact string it checks for.
     */
    public static final String ACTION_MANUAL_REFRESH = "ACTION_MANUAL_REFRESH";
    public static final String ACTION_DELETE_MOMENT = "ACTION_DELETE_MOMENT";
    public static final String ACTION_IGNORE_COUNTDOWN = "ACTION_IGNORE_COUNTDOWN";


    /**
     * There is one next-moment action per widget kind named, so a receiver listening for one kind
     * does not react to another kind's broadcast.
     */
    public static final String ACTION_NORMAL_WIDGET_NEXT_MOMENT = "ACTION_NORMAL_WIDGET_NEXT_MOMENT";
    public static final String ACTION_IMAGE_WIDGET_NEXT_MOMENT = "ACTION_IMAGE_WIDGET_NEXT_MOMENT";
    public static final String ACTION_REAL_TIME_WIDGET_NEXT_MOMENT = "ACTION_REAL_TIME_WIDGET_NEXT_MOMENT";
    public static final String ACTION_LIST_WIDGET_ITEM_CLICK = "ACTION_LIST_WIDGET_ITEM_CLICK";
    public static final String ACTION_LIST_WIDGET_SORT_CLICK = "ACTION_LIST_WIDGET_SORT_CLICK";
    public static final String ACTION_LIST_WIDGET_TAG_CLICK = "ACTION_LIST_WIDGET_TAG_CLICK";
    public static final String ACTION_MINI_WIDGET_NEXT_MOMENT = "ACTION_MINI_WIDGET_NEXT_MOMENT";


    /**
     * Event names use the same scheme: every value is identical to its field name. Two events
     * could only share a value if two fields shared a name, which Java does not allow within one
     * class.
     */
    public static final class EventNames {
        public static final String ADD_MOMENT = "ADD_MOMENT";
        public static final String WIDGET_FRAGMENT = "WIDGET_FRAGMENT";
        public static final String ENABLE_LOCK_SCREEN = "ENABLE_LOCK_SCREEN";
        public static final String ENABLE_SHORTCUT = "ENABLE_SHORTCUT";
        public static final String ENABLED_NOTIFICATION = "ENABLED_NOTIFICATION";
        public static final String ENABLE_CALENDAR = "ENABLE_CALENDAR";
        public static final String ENABLE_OVERLAP_WINDOW = "ENABLE_OVERLAP_WINDOW";
        public static final String ENABLED_LOCK = "ENABLED_LOCK";
        public static final String APPLICATION_START = "APPLICATION_START";
        public static final String RUN_REFRESH_WORKER = "RUN_REFRESH_WORKER";
        public static final String FRAGMENT_PROFILE = "FRAGMENT_PROFILE";
        public static final String USER_SIGN_IN = "USER_SIGN_IN";
        public static final String GOOGLE_USER_SIGN_IN = "GOOGLE_USER_SIGN_IN";
        public static final String USER_TRASH_CAN = "USER_TRASH_CAN";
        public static final String ADD_LABEL = "ADD_LABEL";
        public static final String ADD_WIDGET = "ADD_WIDGET";
        public static final String EDIT_MOMENT = "EDIT_MOMENT";
        public static final String DELETE_EVENT = "DELETE_EVENT";
        public static final String LABEL_EVENT = "LABEL_EVENT";
        public static final String SHARE_MOMENTS = "SHARE_MOMENTS";
        public static final String IMPORT_MOMENTS = "IMPORT_MOMENTS";
        public static final String CHANGE_THEME_COLOR = "CHANGE_THEME_COLOR";
        public static final String CHANGE_SORT_TYPE = "CHANGE_SORT_TYPE";
        public static final String CHANGE_LANGUAGE = "CHANGE_LANGUAGE";
        public static final String CHANGE_REFRESH_INTERVAL = "CHANGE_REFRESH_INTERVAL";
        public static final String CHANGE_CALENDAR_SHOW_TYPE = "CHANGE_CALENDAR_SHOW_TYPE";
        public static final String CHANGE_AUTO_REMINDER = "CHANGE_AUTO_REMINDER";
        public static final String CHANGE_HOMEPAGE_BG = "CHANGE_HOMEPAGE_BG";
        public static final String CHANGE_COVER_BG = "CHANGE_COVER_BG";
        public static final String CHANGE_LOCK_SCREEN_MOMENTS = "CHANGE_LOCK_SCREEN_MOMENTS";
        public static final String CHANGE_ALWAYS_SHOW_BANNER = "CHANGE_ALWAYS_SHOW_BANNER";
        public static final String CHANGE_AUTO_NOTIFY = "CHANGE_AUTO_NOTIFY";
        public static final String CHANGE_AVATAR = "CHANGE_AVATAR";
        public static final String CHANGE_ROUND_DAYS = "CHANGE_ROUND_DAYS";
        public static final String PICK_MOMENT_IMAGE = "PICK_MOMENT_IMAGE";
        public static final String USE_AUTO_DELETE = "USE_AUTO_DELETE";
        public static final String CHANGE_NUMERALS_TYPEFACE = "CHANGE_NUMERALS_TYPEFACE";
        public static final String ACTIVITY_PREMIUM = "ACTIVITY_PREMIUM";
        public static final String CLICK_RATE_APP = "CLICK_RATE_APP";
        public static final String CLICK_PREMIUM_PERMANENT = "CLICK_PREMIUM_PERMANENT";
        public static final String CLICK_PREMIUM_YEARLY = "CLICK_PREMIUM_YEARLY";
        public static final String DISABLE_LOCK_SCREEN = "DISABLE_LOCK_SCREEN";
    }


    /**
     * HIDE_REQUEST_CODE is derived as SHOW_REQUEST_CODE + 1, which is 2100 + 1 = 2101. The pair
     * therefore stays adjacent if SHOW_REQUEST_CODE changes, and both lie above every other
     * request code in this class.
     */
    public static final class RequestCodes {
        public static final int SHOW_REQUEST_CODE = 2100;
        public static final int HIDE_REQUEST_CODE = SHOW_REQUEST_CODE + 1;
    }

}
