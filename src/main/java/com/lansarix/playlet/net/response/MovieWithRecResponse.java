/*
 * Parses a paged movie list that may also carry recommendations. After errorcode and errormsg, a
 * code of 0 leads to accept_time, if_more, a required movie_list and an optional rec_list, each
 * entry parsed by MovieModel.parseJson. hasMore turns if_more into a boolean.
 */
package com.lansarix.playlet.net.response;

import java.util.ArrayList;

import com.lansarix.playlet.net.api.model.MovieModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 動画一覧と、あればおすすめ一覧（rec_list）を持つレスポンス
 */
public class MovieWithRecResponse extends BaseResponse {
	/**
	 * Final with constant initializers so that hasMore can use them as case labels.
	 */
	private final int moreTrue = 1;
	private final int moreFalse = 0;
	private int ifMore = 0;
	private ArrayList<MovieModel> movieList;
	private ArrayList<MovieModel> recList;

	public MovieWithRecResponse() {

	}

	public boolean hasMore() {
		// 1 gives true; 0, any other value and the unparsed default give false.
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

	public ArrayList<MovieModel> getRecList() {
		return recList;
	}

	public void setRecList(ArrayList<MovieModel> recList) {
		this.recList = recList;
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
			// もっと番号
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

			// おすすめリスト（存在する場合のみ）
			if (jsonObj.has("rec_list")) {
				ArrayList<MovieModel> recList = new ArrayList<MovieModel>();
				JSONArray recArray = jsonObj.getJSONArray("rec_list");
				int recNumber = recArray.length();
				for (int i = 0; i < recNumber; i++) {
					JSONObject recObj = recArray.getJSONObject(i);
					MovieModel rec = (MovieModel) new MovieModel()
							.parseJson(recObj);
					recList.add(rec);
				}
				// Assigned after the loop, so a bad entry throws JSONException with movieList
				// already replaced but recList unchanged.
				setRecList(recList);
			}
		}

		return this;
	}

}
