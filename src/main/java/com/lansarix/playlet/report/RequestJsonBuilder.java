/*
 * Serializes each outgoing request as a JSON string. Every public builder starts from
 * buildBaseJson, which puts the device id, app version name and OS release, then adds a fixed tag
 * string naming the request kind, followed by that request's own fields. Tags run from "100" to
 * "119", and each of the twenty builders uses a different one. Apart from the logger the class
 * holds no state, so the single instance handed out by ReportManager serves every call. If
 * building throws JSONException, the builder prints and logs it and returns null instead of a
 * string.
 */
package com.lansarix.playlet.report;

import android.os.Build;

import com.lansarix.playlet.util.DeviceUtil;
import com.lansarix.playlet.util.TagLogger;
import com.lansarix.playlet.widget.PlayletApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Final and without per-request fields, so each result depends only on the arguments and the
 * application-wide device data.
 */
public final class RequestJsonBuilder {

    /**
     * Receives the message of any JSONException; the stack trace is printed separately.
     */
    private TagLogger logger = TagLogger.forTag(RequestJsonBuilder.class.getName());

    /** Fields shared by every request: device id, app version and OS release. */
    private JSONObject buildBaseJson() throws JSONException {
        // The device id and version name are read through the application singleton, so it must
        // already exist before any builder is called.
        PlayletApplication app = PlayletApplication.getInstance();

        JSONObject reqObject = new JSONObject();
        reqObject.put(ReportKeys.IMEI_KEY, DeviceUtil.getDeviceId(app));
        reqObject.put(ReportKeys.VERSION_KEY, DeviceUtil.getVersionName(app));
        // Build.VERSION.RELEASE is the user-visible Android release string, not the numeric API
        // level.
        reqObject.put(ReportKeys.OS_KEY, Build.VERSION.RELEASE);

        // A fresh object on each call, so one builder's fields never leak into another request.
        return reqObject;
    }

    /**
     * First tag in the sequence; platformType goes in as a JSON number while platformId stays a
     * string.
     */
    public String buildPlatformJson(String platformId, int platformType) {
        // Stays null when any put throws, which is the only failure signal callers get.
        String reqJson = null;
        try {
            JSONObject reqObject = this.buildBaseJson();
            // Tags are put as strings, while ResponseFactory switches on ints; the two must stay in
            // step, e.g. "100" here pairs with case 100 there.
            reqObject.put(ReportKeys.TAG_KEY, "100");
            reqObject.put(ReportKeys.PLATFORM_ID_KEY, platformId);
            reqObject.put(ReportKeys.PLATFORM_TYPE_KEY, platformType);
            // toString produces compact JSON with no whitespace, and that string is what the
            // caller sends.
            reqJson = reqObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            logger.error(e.toString());
        }
        return reqJson;
    }

    /**
     * Paged request: pageNumber and pageCount are sent as given with no range check, so 0 or
     * negative values reach the server unchanged.
     */
    public String buildPageJson(String uid, int pageNumber, int pageCount, String date) {
        String reqJson = null;
        try {
            JSONObject reqObject = this.buildBaseJson();

            reqObject.put(ReportKeys.TAG_KEY, "101");
            reqObject.put(ReportKeys.UID_KEY, uid);
            // Int arguments become JSON numbers, unlike the tag, which is always a quoted string.
            reqObject.put(ReportKeys.PAGE_NUMBER_KEY, pageNumber);
            reqObject.put(ReportKeys.PAGE_COUNT_KEY, pageCount);
            reqObject.put(ReportKeys.DATE_KEY, date);
            reqJson = reqObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            logger.error(e.toString());
        }
        return reqJson;
    }

    /**
     * Same fields as buildPageJson; only tag "102" instead of "101" tells the two apart on the
     * wire.
     */
    public String buildMovieRankingJson(String uid, int pageNumber, int pageCount, String date) {
        String reqJson = null;
        try {
            JSONObject reqObject = this.buildBaseJson();

            reqObject.put(ReportKeys.TAG_KEY, "102");
            reqObject.put(ReportKeys.UID_KEY, uid);
            reqObject.put(ReportKeys.PAGE_NUMBER_KEY, pageNumber);
            reqObject.put(ReportKeys.PAGE_COUNT_KEY, pageCount);
            reqObject.put(ReportKeys.DATE_KEY, date);
            reqJson = reqObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            logger.error(e.toString());
        }
        return reqJson;
    }

    /**
     * Tag "103" carries just uid and date; buildDateStatJson sends the same pair under tag "112".
     */
    public String buildDateJson(String uid, String date) {
        String reqJson = null;
        try {
            JSONObject reqObject = this.buildBaseJson();

            reqObject.put(ReportKeys.TAG_KEY, "103");
            reqObject.put(ReportKeys.UID_KEY, uid);
            reqObject.put(ReportKeys.DATE_KEY, date);
            reqJson = reqObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            logger.error(e.toString());
        }
        return reqJson;
    }

    /**
     * For example, uid "u1" and movieId "42" yield the three base fields plus tag "104", uid "u1"
     * and m_id "42".
     */
    public String buildMovieDetailJson(String uid, String movieId) {
        String reqJson = null;
        try {
            JSONObject reqObject = this.buildBaseJson();

            reqObject.put(ReportKeys.TAG_KEY, "104");
            reqObject.put(ReportKeys.UID_KEY, uid);
            reqObject.put(ReportKeys.M_ID_KEY, movieId);
            reqJson = reqObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            logger.error(e.toString());
        }
        return reqJson;
    }

    /**
     * Follow, unfollow and buildMasterJson send identical uid and master_id fields; the tag
     * ("105", "106" or "107") is their only difference.
     */
    public String buildMasterFollowJson(String uid, String masterId) {
        String reqJson = null;
        try {
            JSONObject reqObject = this.buildBaseJson();

            reqObject.put(ReportKeys.TAG_KEY, "105");
            reqObject.put(ReportKeys.UID_KEY, uid);
            reqObject.put(ReportKeys.MASTER_ID_KEY, masterId);
            reqJson = reqObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            logger.error(e.toString());
        }
        return reqJson;
    }

    /**
     * Must keep a tag distinct from buildMasterFollowJson, since the payloads are otherwise
     * identical.
     */
    public String buildMasterUnfollowJson(String uid, String masterId) {
        String reqJson = null;
        try {
            JSONObject reqObject = this.buildBaseJson();

            reqObject.put(ReportKeys.TAG_KEY, "106");
            reqObject.put(ReportKeys.UID_KEY, uid);
            reqObject.put(ReportKeys.MASTER_ID_KEY, masterId);
            reqJson = reqObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            logger.error(e.toString());
        }
        return reqJson;
    }

    /**
     * Same payload as the follow and unfollow requests, told apart only by tag "107".
     */
    public String buildMasterJson(String uid, String masterId) {
        String reqJson = null;
        try {
            JSONObject reqObject = this.buildBaseJson();

            reqObject.put(ReportKeys.TAG_KEY, "107");
            reqObject.put(ReportKeys.UID_KEY, uid);
            reqObject.put(ReportKeys.MASTER_ID_KEY, masterId);
            reqJson = reqObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            logger.error(e.toString());
        }
        return reqJson;
    }

    /**
     * The flag is passed through unchecked; buildMovieStateJson sends the same three fields under
     * tag "111".
     */
    public String buildMovieFlagJson(String uid, String movieId, int flag) {
        String reqJson = null;
        try {
            JSONObject reqObject = this.buildBaseJson();

            reqObject.put(ReportKeys.TAG_KEY, "108");
            reqObject.put(ReportKeys.UID_KEY, uid);
            reqObject.put(ReportKeys.M_ID_KEY, movieId);
            reqObject.put(ReportKeys.FLAG_KEY, flag);
            reqJson = reqObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            logger.error(e.toString());
        }
        return reqJson;
    }

    /**
     * Smallest flag request: uid and flag only, with no movie, master or paging fields.
     */
    public String buildFlagJson(String uid, int flag) {
        String reqJson = null;
        try {
            JSONObject reqObject = this.buildBaseJson();

            reqObject.put(ReportKeys.TAG_KEY, "109");
            reqObject.put(ReportKeys.UID_KEY, uid);
            reqObject.put(ReportKeys.FLAG_KEY, flag);
            reqJson = reqObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            logger.error(e.toString());
        }
        return reqJson;
    }

    /**
     * The only paged request that carries both date and master_id; a null date or masterId makes
     * JSONObject drop that key rather than write a null.
     */
    public String buildPageMasterJson(String uid, int pageNumber, int pageCount, String date, String masterId) {
        String reqJson = null;
        try {
            JSONObject reqObject = this.buildBaseJson();
            reqObject.put(ReportKeys.TAG_KEY, "110");
            reqObject.put(ReportKeys.UID_KEY, uid);
            reqObject.put(ReportKeys.PAGE_NUMBER_KEY, pageNumber);
            reqObject.put(ReportKeys.PAGE_COUNT_KEY, pageCount);
            reqObject.put(ReportKeys.DATE_KEY, date);
            reqObject.put(ReportKeys.MASTER_ID_KEY, masterId);
            reqJson = reqObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            logger.error(e.toString());
        }
        return reqJson;
    }

    /**
     * Field-for-field the same as buildMovieFlagJson, so changing either one's tag would make them
     * indistinguishable.
     */
    public String buildMovieStateJson(String uid, String movieId, int flag) {
        String reqJson = null;
        try {
            JSONObject reqObject = this.buildBaseJson();
            reqObject.put(ReportKeys.TAG_KEY, "111");
            reqObject.put(ReportKeys.UID_KEY, uid);
            reqObject.put(ReportKeys.M_ID_KEY, movieId);
            reqObject.put(ReportKeys.FLAG_KEY, flag);
            reqJson = reqObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            logger.error(e.toString());
        }
        return reqJson;
    }

    /**
     * Tag "113" appears here before buildDateStatJson's "112"; the tag values, not the order of
     * the methods, define each request.
     */
    public String buildFlagPageJson(String uid, int flag, int pageNumber, int pageCount) {
        String reqJson = null;
        try {
            JSONObject reqObject = this.buildBaseJson();
            reqObject.put(ReportKeys.TAG_KEY, "113");
            reqObject.put(ReportKeys.UID_KEY, uid);
            reqObject.put(ReportKeys.FLAG_KEY, flag);
            reqObject.put(ReportKeys.PAGE_NUMBER_KEY, pageNumber);
            reqObject.put(ReportKeys.PAGE_COUNT_KEY, pageCount);
            reqJson = reqObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            logger.error(e.toString());
        }
        return reqJson;
    }

    /**
     * Date statistics use tag "112", with the same uid and date pair as buildDateJson.
     */
    public String buildDateStatJson(String uid, String date) {
        String reqJson = null;
        try {
            JSONObject reqObject = this.buildBaseJson();
            reqObject.put(ReportKeys.TAG_KEY, "112");
            reqObject.put(ReportKeys.UID_KEY, uid);
            reqObject.put(ReportKeys.DATE_KEY, date);
            reqJson = reqObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            logger.error(e.toString());
        }
        return reqJson;
    }

    /**
     * Tag "114" carries uid and master_id with no paging, like the follow requests.
     */
    public String buildMasterStatJson(String uid, String masterId) {
        String reqJson = null;
        try {
            JSONObject reqObject = this.buildBaseJson();
            reqObject.put(ReportKeys.TAG_KEY, "114");
            reqObject.put(ReportKeys.UID_KEY, uid);
            reqObject.put(ReportKeys.MASTER_ID_KEY, masterId);
            reqJson = reqObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            logger.error(e.toString());
        }
        return reqJson;
    }

    /**
     * Series paging sends series_id, not the s_id key that ReportKeys also defines.
     */
    public String buildSeriesPageJson(String uid, String seriesId, int pageNumber, int pageCount) {
        String reqJson = null;
        try {
            JSONObject reqObject = this.buildBaseJson();
            reqObject.put(ReportKeys.TAG_KEY, "115");
            reqObject.put(ReportKeys.UID_KEY, uid);
            reqObject.put(ReportKeys.SERIES_ID_KEY, seriesId);
            reqObject.put(ReportKeys.PAGE_NUMBER_KEY, pageNumber);
            reqObject.put(ReportKeys.PAGE_COUNT_KEY, pageCount);

            reqJson = reqObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            logger.error(e.toString());
        }
        return reqJson;
    }

    /**
     * The type argument is written under the flag key, so the server receives it as flag, with no
     * separate type field.
     */
    public String buildMasterFlagJson(
            String uid,
            String masterId,
            int type,
            String date,
            int pageNumber,
            int pageCount) {
        String reqJson = null;
        try {
            JSONObject reqObject = this.buildBaseJson();
            reqObject.put(ReportKeys.TAG_KEY, "116");
            reqObject.put(ReportKeys.UID_KEY, uid);
            reqObject.put(ReportKeys.MASTER_ID_KEY, masterId);
            reqObject.put(ReportKeys.FLAG_KEY, type);
            reqObject.put(ReportKeys.DATE_KEY, date);
            reqObject.put(ReportKeys.PAGE_NUMBER_KEY, pageNumber);
            reqObject.put(ReportKeys.PAGE_COUNT_KEY, pageCount);

            reqJson = reqObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            logger.error(e.toString());
        }
        return reqJson;
    }

    /**
     * Same fields as buildFlagPageJson ("113") and buildFlagStatJson ("118"); only the tag
     * differs.
     */
    public String buildFlagPageStatJson(String uid, int flag, int pageNumber, int pageCount) {
        String reqJson = null;
        try {
            JSONObject reqObject = this.buildBaseJson();
            reqObject.put(ReportKeys.TAG_KEY, "117");
            reqObject.put(ReportKeys.UID_KEY, uid);
            reqObject.put(ReportKeys.FLAG_KEY, flag);
            reqObject.put(ReportKeys.PAGE_NUMBER_KEY, pageNumber);
            reqObject.put(ReportKeys.PAGE_COUNT_KEY, pageCount);
            reqJson = reqObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            logger.error(e.toString());
        }
        return reqJson;
    }

    /**
     * Type is written to the flag key, as in buildMasterFlagJson, so the payload matches
     * buildFlagPageStatJson apart from its tag "118".
     */
    public String buildFlagStatJson(String uid, int type, int pageNumber, int pageCount) {
        String reqJson = null;
        try {
            JSONObject reqObject = this.buildBaseJson();
            reqObject.put(ReportKeys.TAG_KEY, "118");
            reqObject.put(ReportKeys.UID_KEY, uid);
            reqObject.put(ReportKeys.FLAG_KEY, type);
            reqObject.put(ReportKeys.PAGE_NUMBER_KEY, pageNumber);
            reqObject.put(ReportKeys.PAGE_COUNT_KEY, pageCount);
            reqJson = reqObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            logger.error(e.toString());
        }
        return reqJson;
    }

    /**
     * Last tag, "119": master_id with paging but, unlike buildPageMasterJson, no date.
     */
    public String buildMasterPageStatJson(String uid, String masterId, int pageNumber, int pageCount) {
        String reqJson = null;
        try {
            JSONObject reqObject = this.buildBaseJson();
            reqObject.put(ReportKeys.TAG_KEY, "119");
            reqObject.put(ReportKeys.UID_KEY, uid);
            reqObject.put(ReportKeys.MASTER_ID_KEY, masterId);
            reqObject.put(ReportKeys.PAGE_NUMBER_KEY, pageNumber);
            reqObject.put(ReportKeys.PAGE_COUNT_KEY, pageCount);
            reqJson = reqObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            logger.error(e.toString());
        }
        return reqJson;
    }
}
