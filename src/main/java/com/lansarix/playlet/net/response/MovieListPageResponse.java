/*
 * Parses a paged movie list response. parse stores errorcode and errormsg first; only when
 * errorcode is 0 does it read accept_time, if_more and movie_list, building one MovieModel per
 * entry. hasMore reports whether if_more is 1.
 */
package com.lansarix.playlet.net.response;

import java.util.ArrayList;

import com.lansarix.playlet.net.api.model.MovieModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ページング（if_more）付きの動画一覧レスポンス
 */
public class MovieListPageResponse extends BaseResponse {
	/**
	 * Must stay final with constant initializers, because hasMore uses these fields as case labels
	 * in its switch.
	 */
	private final int moreTrue = 1;
	private final int moreFalse = 0;
	private int ifMore = 0;
	private ArrayList<MovieModel> movieList;

	public MovieListPageResponse() {

	}

	public boolean hasMore() {
		// Only 1 gives true; 0 and any other value, such as 2 or -1, give false, as does the
		// default 0 before parse runs.
		switch (ifMore) {
		case moreTrue:
			return true;
		case moreFalse:
			return false;
		default:
			return false;
		}
	}

	public int getIfMore() {
		return ifMore;
	}

	public void setIfMore(int ifMore) {
		this.ifMore = ifMore;
	}

	public ArrayList<MovieModel> getMovieList() {
		return movieList;
	}

	public void setMovieList(ArrayList<MovieModel> movieList) {
		this.movieList = movieList;
	}

	@Override
	public BaseResponse parse(String jsonStr) throws JSONException {
		JSONObject jsonObj = new JSONObject(jsonStr);
		// エラーコード
		int errCode = jsonObj.getInt("errorcode");
		String errMsg = jsonObj.getString("errormsg");
		setErrorCode(errCode);
		setErrorMsg(errMsg);
		// Nonzero codes skip every payload key, so accept_time, if_more and movieList keep their
		// prior values, by default null and 0.
		if (errCode == 0) {
			// 認証時間
			setAcceptTime(jsonObj.getString("accept_time"));
			// もっと回
			setIfMore(jsonObj.getInt("if_more"));
			// 動画リスト
			ArrayList<MovieModel> movieList = new ArrayList<MovieModel>();
			JSONArray movieArray = jsonObj.getJSONArray("movie_list");
			int movieNumber = movieArray.length();
			for (int i = 0; i < movieNumber; i++) {
				JSONObject movieObj = movieArray.getJSONObject(i);
				MovieModel movie = (MovieModel) new MovieModel()
						.parseJson(movieObj);
				movieList.add(movie);
			}
			setMovieList(movieList);
		}
		return this;
	}
}
