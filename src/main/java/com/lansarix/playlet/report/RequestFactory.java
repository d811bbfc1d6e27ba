package com.lansarix.playlet.report;

import com.lansarix.playlet.net.response.BaseResponse2;
import com.lansarix.playlet.net.response.ChannelListResponse;
import com.lansarix.playlet.net.response.HomeResponse;
import com.lansarix.playlet.net.response.MasterIdDetailResponse;
import com.lansarix.playlet.net.response.MasterIdResponse;
import com.lansarix.playlet.net.response.MasterListResponse;
import com.lansarix.playlet.net.response.MovieDetailResponse;
import com.lansarix.playlet.net.response.MovieFeedResponse;
import com.lansarix.playlet.net.response.MovieListOnlyResponse;
import com.lansarix.playlet.net.response.MovieListPageResponse;
import com.lansarix.playlet.net.response.MovieListResponse2;
import com.lansarix.playlet.net.response.MovieRecResponse;
import com.lansarix.playlet.net.response.MovieSearchResponse;
import com.lansarix.playlet.net.response.PagedMovieResponse;
import com.lansarix.playlet.net.response.RecommendResponse;
import com.lansarix.playlet.net.response.SeriesListResponse;
import com.lansarix.playlet.net.response.StatusResponse2;
import com.lansarix.playlet.net.response.AcceptTimeResponse;
import com.lansarix.playlet.net.response.UpdateCountResponse;
import com.lansarix.playlet.net.response.UserIdResponse;

import org.json.JSONException;

/**
 * Maps a numeric request tag to the response parser for that request type.
 */
public final class RequestFactory {

    /** Parses a server response with the parser matching the request tag; unknown tags give null. */
    public static BaseResponse2 createRequest(int requestType, String parseContent) throws JSONException {
        BaseResponse2 request = null;
        switch (requestType) {
            case 100:
                request = new UserIdResponse();
                // The object returned by parse replaces the new instance, so the result is
                // whatever parse returns.
                request = request.parse(parseContent);
                break;
            case 101:
                request = new MovieRecResponse();
                request = request.parse(parseContent);
                break;
            case 102:
                request = new MovieFeedResponse();
                request = request.parse(parseContent);
                break;
            case 103:
                request = new MovieListOnlyResponse();
                request = request.parse(parseContent);
                break;
            case 104:
                request = new MovieDetailResponse();
                request = request.parse(parseContent);
                break;

            case 105:
                request = new MasterIdResponse();
                request = request.parse(parseContent);
                break;
            case 106:
                request = new MasterIdDetailResponse();
                request = request.parse(parseContent);
                break;
            case 107:
                request = new RecommendResponse();
                request = request.parse(parseContent);
                break;
            case 108:
                request = new AcceptTimeResponse();
                request = request.parse(parseContent);
                break;
            case 109:
                request = new MasterListResponse();
                request = request.parse(parseContent);
                break;
            // Tag 110 uses the same parser as tag 101.
            case 110:
                request = new MovieRecResponse();
                request = request.parse(parseContent);
                break;
            case 111:
                request = new StatusResponse2();
                request = request.parse(parseContent);
                break;
            // Case 112 pairs with buildDateStatJson and case 113 with buildFlagPageJson, matching
            // the tags those builders send.
            case 112:
                request = new UpdateCountResponse();
                request = request.parse(parseContent);
                break;
            case 113:
                request = new ChannelListResponse();
                request = request.parse(parseContent);
                break;
            case 114:
                request = new HomeResponse();
                request = request.parse(parseContent);
                break;
            case 115:
                request = new MovieSearchResponse();
                request = request.parse(parseContent);
                break;
            case 116:
                request = new PagedMovieResponse();
                request = request.parse(parseContent);
                break;
            case 117:
                request = new MovieListPageResponse();
                request = request.parse(parseContent);
                break;
            case 118:
                request = new MovieListResponse2();
                request = request.parse(parseContent);
                break;
            case 119:
                request = new SeriesListResponse();
                request = request.parse(parseContent);
                break;
        }
        return request;
    }
}
