/*
 * Parses the detail reply for one movie: the movie, its master, a page URL, playback URLs, praise,
 * collection and share counts, the if_praise and if_collection flags and recommended movies. Base
 * fields are stored first and the rest only when errorcode is 0. Each key is read in turn with
 * getters that throw JSONException when it is missing, so a failure partway through leaves the
 * earlier fields set.
 */
package com.lansarix.playlet.net.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lansarix.playlet.net.api.model.MasterDetailModel;
import com.lansarix.playlet.net.api.model.MovieModel;

public class MovieDetailResponse extends BaseResponse {
	private MovieModel movie;
	private MasterDetailModel master;
	private String pageUrl;
	/**
	 * Created here and appended to by parse, so it is not null unless replaced through
	 * setMovieUrls.
	 */
	private ArrayList<String> movieUrls = new ArrayList<String>();
	private int praiseCount;
	private int collectionCount;
	private int shareCount;
	/**
	 * Holds the raw integer from if_praise; no mapping to a boolean is done here.
	 */
	private int ifPraise;
	private int ifCollection;
	private ArrayList<MovieModel> recMovies;

	public int getCollectionCount() {
		return collectionCount;
	}

	public void setCollectionCount(int collectionCount) {
		this.collectionCount = collectionCount;
	}

	public int getShareCount() {
		return shareCount;
	}

	public void setShareCount(int shareCount) {
		this.shareCount = shareCount;
	}

	public int getIfPraise() {
		return ifPraise;
	}

	public void setIfPraise(int ifPraise) {
		this.ifPraise = ifPraise;
	}

	public MovieModel getMovie() {
		return movie;
	}

	public void setMovie(MovieModel movie) {
		this.movie = movie;
	}

	public MasterDetailModel getMaster() {
		return master;
	}

	public void setMaster(MasterDetailModel master) {
		this.master = master;
	}

	public String getPageUrl() {
		return pageUrl;
	}

	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}

	public ArrayList<String> getMovieUrls() {
		return movieUrls;
	}

	public void setMovieUrls(ArrayList<String> movieUrls) {
		this.movieUrls = movieUrls;
	}

	public int getPraiseCount() {
		return praiseCount;
	}

	public void setPraiseCount(int praiseCount) {
		this.praiseCount = praiseCount;
	}

	public int getIfCollection() {
		return ifCollection;
	}

	public void setIfCollection(int ifCollection) {
		this.ifCollection = ifCollection;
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
			String acceptTime = jsonObj.getString("accept_time");
			this.setAcceptTime(acceptTime);

			ArrayList<MovieModel> movieList = new ArrayList<MovieModel>();
			JSONArray movieArray = jsonObj.getJSONArray("movie_base");
			int length = movieArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject movie = movieArray.getJSONObject(i);
				MovieModel tmpMovie = new MovieModel();
				movieList.add((MovieModel) tmpMovie.parseJson(movie));
			}
			// movie_base must hold exactly one element for movie to be set; an empty or
			// two-element array leaves it null on a fresh object.
			if (movieList.size() == 1) {
				this.setMovie(movieList.get(0));
			}

			ArrayList<MasterDetailModel> masterList = new ArrayList<MasterDetailModel>();
			JSONArray masterArray = jsonObj.getJSONArray("master_base");
			length = masterArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject master = masterArray.getJSONObject(i);
				MasterDetailModel tmp = new MasterDetailModel();
				masterList.add((MasterDetailModel) tmp.parseJson(master));
			}
			// The same one-element rule applies to master_base.
			if (masterList.size() == 1) {
				this.setMaster(masterList.get(0));
			}

			String pageUrl = jsonObj.getString("movie_page_url");
			this.setPageUrl(pageUrl);
			JSONArray movieUrls = jsonObj.getJSONArray("movie_url");
			// Appends to the list already in the field instead of building a new one, so URLs from
			// an earlier parse of this same instance stay in front. With a fresh object, an array
			// of three strings gives a list of three.
			for (int i = 0; i < movieUrls.length(); ++i) {
				this.movieUrls.add(movieUrls.getString(i));
			}

			// These five counters and flags are required integers; a missing one throws after the
			// URLs are already stored.
			int praiseCount = jsonObj.getInt("praise_count");
			this.setPraiseCount(praiseCount);
			int collectionCount = jsonObj.getInt("collection_count");
			this.setCollectionCount(collectionCount);
			int shareCount = jsonObj.getInt("share_count");
			this.setShareCount(shareCount);
			int ifPraise = jsonObj.getInt("if_praise");
			this.setIfPraise(ifPraise);
			int ifCollection = jsonObj.getInt("if_collection");
			this.setIfCollection(ifCollection);

			// 获取推荐列表rec_movies字段，movie列表
			ArrayList<MovieModel> rec_movies = new ArrayList<MovieModel>();
			JSONArray rec_movies_array = jsonObj.getJSONArray("rec_movies");
			length = rec_movies_array.length();
			for (int i = 0; i < length; i++) {
				JSONObject movie = rec_movies_array.getJSONObject(i);
				MovieModel tmp = new MovieModel();
				rec_movies.add((MovieModel) tmp.parseJson(movie));
			}
			this.setRecMovies(rec_movies);
		}
		return this;
	}
}
