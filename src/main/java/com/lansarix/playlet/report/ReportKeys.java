/*
 * Constants holding JSON field names. Each value is the literal key string, so changing a value
 * changes what goes over the wire, while renaming a constant does not. RequestJsonBuilder takes
 * its request keys from here, such as imei, version, os, tag, uid, the paging pair, date, m_id,
 * master_id, series_id and flag.
 */
package com.lansarix.playlet.report;

/**
 * Holds only static String constants, so no instance is needed to use it.
 */
public final class ReportKeys {

    /**
     * Spellings such as "url_shotcut" are part of the key and must be kept exactly as written, or
     * the field name on the wire changes.
     */
    public static final String URL_SHOTCUT_KEY = "url_shotcut";
    public static final String M_DATE_KEY = "m_date";
    public static final String IF_REC_KEY = "if_rec";
    public static final String M_DURATION_INT_KEY = "m_duration_int";
    public static final String M_SERIES_ID_KEY = "m_series_id";
    public static final String M_SERIES_NAME_KEY = "m_series_name";
    public static final String UPDATE_TIME_KEY = "update_time";

    /**
     * MASTER_ID_KEY is the key RequestJsonBuilder sends with its follow, unfollow, master, master
     * paging and master statistics requests.
     */
    public static final String MASTER_ID_KEY = "master_id";
    public static final String MASTER_NAME_KEY = "master_name";
    public static final String MASTER_INTR_KEY = "master_intr";
    public static final String FANS_COUNT_KEY = "fans_count";
    public static final String MOVIE_COUNT_KEY = "movie_count";
    public static final String IF_SUBSCRIBED_KEY = "if_subscribed";
    public static final String MOVIE_BASE_KEY = "movie_base";
    public static final String MASTER_BASE_KEY = "master_base";

    /**
     * FLAG_KEY is also the key the request builders use for their int type and flag arguments.
     */
    public static final String PRAISE_COUNT_KEY = "praise_count";
    public static final String COLLECTION_COUNT_KEY = "collection_count";
    public static final String SHARE_COUNT_KEY = "share_count";
    public static final String ACTION_KEY = "action";
    public static final String IF_COLLECTION_KEY = "if_collection";
    public static final String IF_PRAISE_KEY = "if_praise";
    public static final String REC_MOVIES_KEY = "rec_movies";
    public static final String FLAG_KEY = "flag";

    public static final String MASTER_ARRAY_KEY = "master_array";
    public static final String REC_MOVIES_NEW_KEY = "rec_movies_new";
    public static final String REC_MOVIES_HOT_KEY = "rec_movies_hot";

    /**
     * TAG_KEY names the request-kind field; RequestJsonBuilder fills it with the strings "100" to
     * "119".
     */
    public static final String TAG_KEY = "tag";
    public static final String MOVIE_PAGE_URL_KEY = "movie_page_url";
    public static final String MOVIE_URL_KEY = "movie_url";

    public static final String PLAY_COUNT_KEY = "play_count";
    public static final String UPDATE_COUNT_KEY = "update_count";
    public static final String SERIES_LIST_KEY = "series_list";

    public static final String RANK_LIST_KEY = "rank_list";
    public static final String NEW_LIST_KEY = "new_list";
    /**
     * The s_ prefixed keys are different strings from SERIES_ID_KEY below, and the series paging
     * request uses series_id.
     */
    public static final String S_ID_KEY = "s_id";
    public static final String S_NAME_KEY = "s_name";
    public static final String S_SHOTCUT_KEY = "s_shotcut";
    public static final String S_PLAY_COUNT_KEY = "s_play_count";
    public static final String S_VIDEO_COUNT_KEY = "s_video_count";

    public static final String SERIES_ID_KEY = "series_id";


    /**
     * Version, os and imei are the three base fields that buildBaseJson puts into every request.
     */
    public static final String VERSION_KEY = "version";
    public static final String OS_KEY = "os";
    public static final String IMEI_KEY = "imei";
    /**
     * Errorcode and errormsg have no underscore, unlike most other keys here.
     */
    public static final String ERROR_CODE_KEY = "errorcode";
    public static final String ERROR_MSG_KEY = "errormsg";
    public static final String ACCEPT_TIME_KEY = "accept_time";

    /**
     * Platform id and type appear together only in buildPlatformJson; every other builder sends
     * uid instead.
     */
    public static final String PLATFORM_ID_KEY = "platform_id";
    public static final String PLATFORM_TYPE_KEY = "platform_type";
    public static final String UID_KEY = "uid";
    public static final String PLATFORM_NICKNAME_KEY = "platform_nickname";

    /**
     * The paging pair is written as JSON numbers and the date as a string.
     */
    public static final String PAGE_NUMBER_KEY = "page_number";
    public static final String PAGE_COUNT_KEY = "page_count";
    public static final String DATE_KEY = "date";

    public static final String MOVIE_LIST_KEY = "movie_list";
    public static final String REC_LIST_KEY = "rec_list";
    public static final String AD_INDEX_KEY = "ad_index";
    public static final String AD_LIST_KEY = "ad_list";
    public static final String IF_MORE_KEY = "if_more";

    /**
     * M_ID_KEY identifies the movie in the detail, flag and state requests.
     */
    public static final String M_ID_KEY = "m_id";
    public static final String M_TITLE_KEY = "m_title";
    public static final String M_DURATION_KEY = "m_duration";

    public static final String M_MASTER_KEY = "m_master";
    public static final String M_MASTER_NAME_KEY = "m_master_name";
    public static final String M_MASTER_ID_KEY = "m_master_id";

    public static final String URL_LOGO_KEY = "url_logo";
}
