/*
 * Parses a movie list without paging. errorcode and errormsg are read first, and only a code of 0
 * leads to accept_time and movie_list. Each entry becomes a MovieModel, whose parse may add master
 * ids to the shared subscription set.
 */
package com.lansarix.playlet.net.response;

import java.util.ArrayList;

import com.lansarix.playlet.net.api.model.MovieModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @brief if_moreを持たない動画一覧レスポンス
 */
public class MovieListOnlyResponse extends BaseResponse {
	private ArrayList<MovieModel> movieList;

	public MovieListOnlyResponse() {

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
			// 認証時間
			setAcceptTime(jsonObj.getString("accept_time"));
			// 動画リスト
			ArrayList<MovieModel> movieList = new ArrayList<MovieModel>();
			// movie_list is required on success. The new list replaces the old one only after
			// every entry has parsed, and it stays null when errorcode is nonzero.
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
