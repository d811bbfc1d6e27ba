/*
 * Maps a request tag to the class that parses the server's JSON reply for it; HttpManager calls it
 * once a reply has come back with HTTP 200. Each case creates an empty response of one class,
 * calls its parse with the raw reply and keeps what parse returns. A JSONException from parse
 * passes up to HttpManager, which turns it, like a null result from an unknown tag, into
 * ERROR_PARSE. Any other result goes to the callback as a success or a failure according to its
 * error code.
 */
package com.lansarix.playlet.report;

import com.lansarix.playlet.net.response.BaseResponse;
import com.lansarix.playlet.net.response.ChannelListResponse;
import com.lansarix.playlet.net.response.HomeResponse;
import com.lansarix.playlet.net.response.MasterUnfollowResponse;
import com.lansarix.playlet.net.response.MasterIdResponse;
import com.lansarix.playlet.net.response.MasterListResponse;
import com.lansarix.playlet.net.response.MovieDetailResponse;
import com.lansarix.playlet.net.response.MovieRankingResponse;
import com.lansarix.playlet.net.response.MovieListOnlyResponse;
import com.lansarix.playlet.net.response.MovieListPageResponse;
import com.lansarix.playlet.net.response.CategoryMoviesResponse;
import com.lansarix.playlet.net.response.MovieRecResponse;
import com.lansarix.playlet.net.response.SeriesMoviesResponse;
import com.lansarix.playlet.net.response.PagedMovieResponse;
import com.lansarix.playlet.net.response.RecommendResponse;
import com.lansarix.playlet.net.response.SeriesListResponse;
import com.lansarix.playlet.net.response.MovieStateResponse;
import com.lansarix.playlet.net.response.AcceptTimeResponse;
import com.lansarix.playlet.net.response.UpdateCountResponse;
import com.lansarix.playlet.net.response.UserIdResponse;

import org.json.JSONException;

public final class ResponseFactory {

    /** Parses a server response with the parser matching the request tag; unknown tags give null. */
    public static BaseResponse createResponse(int requestTag, String json) throws JSONException {
        // Stays null when no case matches, for example tag 120, and createResponse then returns
        // null without parsing anything.
        BaseResponse response = null;
        switch (requestTag) {
            // Tag 100 is the uid request sent at sign-in; LoginActivity's callback casts the
            // result to UserIdResponse, so this case must keep that class.
            case 100:
                response = new UserIdResponse();
                // The result is whatever parse returns, not necessarily the instance created
                // above, so the assignment is needed.
                response = response.parse(json);
                break;
            case 101:
                response = new MovieRecResponse();
                response = response.parse(json);
                break;
            case 102:
                response = new MovieRankingResponse();
                response = response.parse(json);
                break;
            case 103:
                response = new MovieListOnlyResponse();
                response = response.parse(json);
                break;
            case 104:
                response = new MovieDetailResponse();
                response = response.parse(json);
                break;

            case 105:
                response = new MasterIdResponse();
                response = response.parse(json);
                break;
            case 106:
                response = new MasterUnfollowResponse();
                response = response.parse(json);
                break;
            case 107:
                response = new RecommendResponse();
                response = response.parse(json);
                break;
            case 108:
                response = new AcceptTimeResponse();
                response = response.parse(json);
                break;
            case 109:
                response = new MasterListResponse();
                response = response.parse(json);
                break;
            case 110:
                // Tag 110 uses the same parser as tag 101, so both replies must have the same
                // shape.
                response = new MovieRecResponse();
                response = response.parse(json);
                break;
            case 111:
                response = new MovieStateResponse();
                response = response.parse(json);
                break;
            case 112:
                response = new UpdateCountResponse();
                response = response.parse(json);
                break;
            case 113:
                // Tag 113 is the master ranking; MasterRankingListActivity casts its result to
                // ChannelListResponse, so this case must keep that class.
                response = new ChannelListResponse();
                response = response.parse(json);
                break;
            case 114:
                response = new HomeResponse();
                response = response.parse(json);
                break;
            case 115:
                response = new SeriesMoviesResponse();
                response = response.parse(json);
                break;
            case 116:
                response = new PagedMovieResponse();
                response = response.parse(json);
                break;
            case 117:
                response = new MovieListPageResponse();
                response = response.parse(json);
                break;
            case 118:
                response = new CategoryMoviesResponse();
                response = response.parse(json);
                break;
            case 119:
                response = new SeriesListResponse();
                response = response.parse(json);
                break;
        }
        // A null from an unknown tag reaches the sender as ERROR_PARSE, never as a success.
        return response;
    }
}
