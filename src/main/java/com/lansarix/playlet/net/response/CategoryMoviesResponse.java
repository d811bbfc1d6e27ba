/*
 * Parses a paged movie list response. parse stores errorcode and errormsg first; only when
 * errorcode is 0 does it read accept_time, if_more and movie_list, building one MovieModel per
 * entry. hasMore turns if_more into a boolean.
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
public class CategoryMoviesResponse extends BaseResponse {
	/**
	 * These must stay final with constant initializers, because the switch in hasMore uses them as
	 * case labels.
	 */
	private final int moreTrue = 1;
    private final int moreFalse = 0;
	private int ifMore = 0;
	private ArrayList<MovieModel> movieList;

	public CategoryMoviesResponse() {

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

		int errCode = jsonObj.getInt("errorcode");
		String errMsg = jsonObj.getString("errormsg");

		setErrorCode(errCode);
		setErrorMsg(errMsg);

		// 正常返回
		if (errCode == 0) {
			// 认证时间
			setAcceptTime(jsonObj.getString("accept_time"));

			setIfMore(jsonObj.getInt("if_more"));

			// 動画リスト
			ArrayList<MovieModel> movieList = new ArrayList<MovieModel>();
			// movie_list is required on success; an empty array gives an empty, non-null list.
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
