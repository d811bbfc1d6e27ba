/*
 * Reads errorcode and errormsg, then on code 0 reads accept_time, if_more and each element of
 * movie_list, turning each into a MovieModel through a fresh instance. Callers page with hasMore,
 * which derives a boolean from the stored if_more.
 */
package com.lansarix.playlet.net.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lansarix.playlet.net.api.model.MovieModel;

/**
 * Paged videos of a series, parsed from movie_list with a required if_more.
 */
public class SeriesMoviesResponse extends BaseResponse {
	private ArrayList<MovieModel> movies;
	/**
	 * Stays 0 until a successful parse, so hasMore is false for a fresh object or after a non-zero
	 * error code.
	 */
	private int ifMore = 0;
	private final int moreTrue = 1;
	private final int moreFalse = 0;

	/**
	 * Returns true only for 1; 0 and any other value, such as 3, return false.
	 */
	public boolean hasMore() {
		if (ifMore == moreTrue) {
			return true;
		} else if (ifMore == moreFalse) {
			return false;
		}
		return false;
	}

	public int getIfMore() {
		return ifMore;
	}

	public void setIfMore(int ifMore) {
		this.ifMore = ifMore;
	}

	public ArrayList<MovieModel> getMovies() {
		return movies;
	}

	public void setMovies(ArrayList<MovieModel> movies) {
		this.movies = movies;
	}

	@Override
	public BaseResponse parse(String jsonStr) throws JSONException {
		JSONObject jsonObj = new JSONObject(jsonStr);
		int errorCode = jsonObj.getInt("errorcode");
		String errorMsg = jsonObj.getString("errormsg");
		this.setErrorCode(errorCode);
		this.setErrorMsg(errorMsg);
		if (errorCode == 0) {
			String acceptTime = jsonObj.getString("accept_time");
			this.setAcceptTime(acceptTime);

			// Read before the list, so a missing if_more throws before movies is set.
			int ifMore = jsonObj.getInt("if_more");
			this.setIfMore(ifMore);

			ArrayList<MovieModel> movieList = new ArrayList<MovieModel>();
			JSONArray movieArray = jsonObj.getJSONArray("movie_list");
			int length = movieArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject movieObj = movieArray.getJSONObject(i);
				MovieModel tmpMovie = new MovieModel();
				movieList.add((MovieModel) tmpMovie.parseJson(movieObj));
			}
			this.setMovies(movieList);
		}
		return this;
	}

}
