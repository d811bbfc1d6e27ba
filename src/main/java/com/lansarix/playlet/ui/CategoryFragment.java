/*
 * One movie-category page. It builds its list view once in onCreate, requests pages for the
 * category given by its tab flag argument, and appends each page to the inherited adapter. page
 * counts the pages received. Each tag 118 result appends the movies, updates the footer from
 * hasMore and advances page, while an error result only resets the footer. The created view is
 * cached and re-attached each time onCreateView runs.
 */
package com.lansarix.playlet.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lansarix.playlet.R;
import com.lansarix.playlet.net.response.BaseResponse;
import com.lansarix.playlet.net.response.CategoryMoviesResponse;
import com.lansarix.playlet.net.api.model.MovieModel;
import com.lansarix.playlet.ui.model.RequestManager;
import com.lansarix.playlet.util.StringUtil;

import java.util.ArrayList;

public class CategoryFragment extends AbstractVideoListFragment implements LoadCallback{

    private View rootView;
    private ListView movieListView;
    private final int pageSize = 10;
    private int page = 0;
    /**
     * Holds 1 only until onCreate reads the argument; a missing key reads as 0.
     */
    private int tabFlag = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            tabFlag = getArguments().getInt("com.lansarix.playlet.intent.action.extra.tab_118_flag");
            // Inflated once per fragment instance, so each onCreateView hands back the same list
            // with its loaded rows.
            rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_rank, null);
            movieListView = (ListView)rootView.findViewById(R.id.movie_list);
            dataRepository = RequestManager.getInstance();
            setupListView(movieListView);
            loadData();
        }catch(Exception e){

        }
    }

    @Override
    protected void loadData() {
        String userName = dataRepository.getUserName(getActivity());
        // A blank or missing name is sent as an empty string.
        if(!StringUtil.isBlank(userName)){
            loadPage(userName);
        }else{
            loadPage("");
        }
    }

    private void loadPage(String userName){
        // Example: with pageSize 10 and page 0, the first request asks for the first ten; after
        // one result, page is 1.
        dataRepository.requestCategoryMovies(userName,tabFlag,page,pageSize,this);
        loading = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A View may have only one parent; detaching it from the previous container avoids the
        // exception that adding it again would throw.
        if(rootView.getParent() != null){
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    protected void refresh() {
        // page is not reset, so refresh asks for the page after the last one received.
        loadData();
    }

    @Override
    public void onItemResult(int tag, BaseResponse result, int id) {
        // Only tag 118 is handled, yet loading is cleared for any tag.
        switch(tag){
            case 118:
                CategoryMoviesResponse moviesResponse = (CategoryMoviesResponse) result;
                ArrayList<MovieModel> movieList = moviesResponse.getMovieList();
                if(adapter != null && movieList != null && movieList.size() > 0){
                    ArrayList<Object> data = new ArrayList<Object>(movieList);
                    adapter.addItems(data);
                    adapter.notifyDataSetChanged();
                }
                hasMore = moviesResponse.hasMore();
                if(hasMore){
                    footerText.setText(R.string.load_more);
                    footerProgress.setVisibility(View.GONE);
                }else{
                    footerProgress.setVisibility(View.GONE);
                    footerText.setText(R.string.load_full);
                }
                // Advanced even when the page was empty, so an empty reply still moves on to the
                // next page.
                page++;
                break;
            default:break;
        }
        loading = false;
    }

    @Override
    public void onResult(int tag, int id, int code,
                         String errorMessageString) {
        loading = false;
        footerProgress.setVisibility(View.GONE);
        footerText.setText(R.string.load_more);
    }
}
