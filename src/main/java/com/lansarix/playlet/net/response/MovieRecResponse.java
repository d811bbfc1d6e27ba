/*
 * Parses a movie list with paging and optional recommendations. errorcode and errormsg are always
 * stored; on code 0 it then reads accept_time, the required if_more and movie_list, and last
 * rec_list if present. Each element becomes a MovieModel through a fresh instance, and hasMore
 * reports whether if_more was 1.
 */
package com.lansarix.playlet.net.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lansarix.playlet.net.api.model.MovieModel;

public class MovieRecResponse extends BaseResponse {

	private ArrayList<MovieModel> recMovies;// 电影推荐列表
	private ArrayList<MovieModel> movies;// 与此关联的所有movie列表
	private int ifMore = 0;
	private final int moreTrue = 1;
	private final int moreFalse = 0;

	/**
	 * Only 1 maps to true; 0 or any other value, such as 2, maps to false.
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

	public ArrayList<MovieModel> getRecMovies() {
		return recMovies;
	}

	public void setRecMovies(ArrayList<MovieModel> recMovies) {
		this.recMovies = recMovies;
	}

	@Override
	public BaseResponse parse(String jsonStr) throws JSONException {
		JSONObject jsonObj = new JSONObject(jsonStr);
		int errorCode = jsonObj.getInt("errorcode");
		String errorMsg = jsonObj.getString("errormsg");
		this.setErrorCode(errorCode);
		this.setErrorMsg(errorMsg);
		if (errorCode == 0) {
			// 解析accept_time项，服务器时间
			String acceptTime = jsonObj.getString("accept_time");
			this.setAcceptTime(acceptTime);

			// 解析if_more字段，是否还有其他电影数据
			this.setIfMore(jsonObj.getInt("if_more"));

			// 获取电影列表
			ArrayList<MovieModel> movieList = new ArrayList<MovieModel>();
			JSONArray movies = jsonObj.getJSONArray("movie_list");
			int length = movies.length();
			for (int i = 0; i < length; i++) {
				JSONObject movie = movies.getJSONObject(i);
				MovieModel tmp = new MovieModel();
				movieList.add((MovieModel) tmp.parseJson(movie));
			}
			this.setMovies(movieList);

			// rec_list is optional. Without it, parse returns early with movies and if_more
			// already set and recMovies left as it was, which is null on a fresh object.
			if (!jsonObj.has("rec_list"))
				return this;

			// 获取推荐列表rec_list字段
			ArrayList<MovieModel> rec_movies = new ArrayList<MovieModel>();
			JSONArray movie_array = jsonObj.getJSONArray("rec_list");
			// A separate length variable holds the rec_list size; an empty array gives an empty,
			// non-null recMovies.
			int movie_length = movie_array.length();
			for (int i = 0; i < movie_length; i++) {
				JSONObject movie = movie_array.getJSONObject(i);
				MovieModel tmp = new MovieModel();
				rec_movies.add((MovieModel) tmp.parseJson(movie));
			}
			this.setRecMovies(rec_movies);
		}
		return this;
	}
}
