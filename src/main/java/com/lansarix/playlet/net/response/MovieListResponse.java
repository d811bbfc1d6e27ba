/*
 * Parses a plain movie list: errorcode and errormsg always, then accept_time and the movie_list
 * array only when the code is 0. Each element becomes a MovieModel through a fresh instance, and
 * there is no paging flag.
 */
package com.lansarix.playlet.net.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lansarix.playlet.net.api.model.MovieModel;

public class MovieListResponse extends BaseResponse {
	private ArrayList<MovieModel> movies;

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
		// On any other code, movies is not set, so a fresh object returns null from getMovies
		// rather than an empty list.
		if (errorCode == 0) {
			String acceptTime = jsonObj.getString("accept_time");
			this.setAcceptTime(acceptTime);

			ArrayList<MovieModel> movieList = new ArrayList<MovieModel>();
			JSONArray movieArray = jsonObj.getJSONArray("movie_list");
			int length = movieArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject movie = movieArray.getJSONObject(i);
				MovieModel tmpMovie = new MovieModel();
				movieList.add((MovieModel) tmpMovie.parseJson(movie));
			}
			this.setMovies(movieList);
		}
		return this;
	}

}
