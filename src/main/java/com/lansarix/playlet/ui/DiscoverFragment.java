/*
 * Discover tab of the home screen: a paged movie list topped by a header with three shortcut tabs.
 * onCreate inflates the layout, adds the header, binds the tabs, sets up the inherited list and
 * sends the first request. Tag 117 results append movies, set hasMore and the footer text, and
 * advance page; errors only reset the footer. Taps on the header tabs open the movie ranking,
 * master ranking or category screens. The hidden state is saved and, after recreation, replayed
 * through HomeActivity's hideFragment or showFragment.
 */
package com.lansarix.playlet.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lansarix.playlet.R;
import com.lansarix.playlet.net.response.BaseResponse;
import com.lansarix.playlet.net.response.MovieListPageResponse;
import com.lansarix.playlet.net.api.model.MovieModel;
import com.lansarix.playlet.ui.model.RequestManager;
import com.lansarix.playlet.util.StringUtil;

import java.util.ArrayList;

public class DiscoverFragment extends AbstractVideoListFragment implements View.OnClickListener, LoadCallback{

    private View rootView;
    private ListView movieListView;
    private View headerView;
    private LinearLayout rankTab, masterTab, categoryTab;
    private final int pageSize = 10;
    private int page = 0;
    /**
     * Set by setHomeActivity, or taken from the activity when state is restored.
     */
    public HomeActivity homeActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getActivity().getLayoutInflater().inflate(R.layout.layout_discover, null);
        movieListView = (ListView)rootView.findViewById(R.id.movie_list);
        dataRepository = RequestManager.getInstance();
        headerView = getActivity().getLayoutInflater().inflate(R.layout.discover_list_header, null);
        // The header goes in before setupListView calls setAdapter, as older ListView versions
        // require, and it shifts item positions by one.
        movieListView.addHeaderView(headerView);
        bindTabs();
        setupListView(movieListView);
        loadData();
    }

    public void setHomeActivity(HomeActivity homeActivity){
        this.homeActivity = homeActivity;
    }

    private void bindTabs() {
        rankTab = (LinearLayout)headerView.findViewById(R.id.tab_movie_rank);
        rankTab.setOnClickListener(this);
        masterTab = (LinearLayout)headerView.findViewById(R.id.tab_master_rank);
        masterTab.setOnClickListener(this);
        categoryTab = (LinearLayout)headerView.findViewById(R.id.tab_category);
        categoryTab.setOnClickListener(this);
    }

    private void loadPage(String userName){
        // The category value 4 is passed as it stands. With pageSize 10 and page 2, this is the
        // third request.
        dataRepository.requestDiscoverMovies(userName,4,page,pageSize,this);
        loading = true;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Returns the view built in onCreate, so the list contents last as long as the fragment
        // object.
        return rootView;
    }

    @Override
    public void onResume() {
        // Adds nothing; the base onResume already re-binds the list rows.
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so the fragment's shown or hidden state can be restored in onActivityCreated.
        outState.putBoolean("is_hidden", isHidden());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs only on recreation; a first launch leaves visibility to whatever added the
        // fragment.
        if(savedInstanceState != null){
            boolean hide = savedInstanceState.getBoolean("is_hidden");
            homeActivity = ((HomeActivity) getActivity());
            if(hide){
                if(homeActivity != null){
                    homeActivity.hideFragment(this);
                }
            }else{
                homeActivity.showFragment(this);
            }
        }
    }

    @Override
    protected void loadData() {
        String userName = dataRepository.getUserName(getActivity());
        if(!StringUtil.isBlank(userName)){
            loadPage(userName);
        }else{
            // A blank user name is requested as an empty string.
            loadPage("");
        }
    }

    @Override
    public void onItemResult(int tag, BaseResponse result, int id) {
        switch(tag){
            case 117:
                MovieListPageResponse movieListPageResponse = (MovieListPageResponse) result;
                ArrayList<MovieModel> movieList = movieListPageResponse.getMovieList();
                if(adapter != null && movieList != null && movieList.size() > 0){
                    ArrayList<Object> data = new ArrayList<Object>(movieList);
                    adapter.addItems(data);
                    adapter.notifyDataSetChanged();
                }
                hasMore = movieListPageResponse.hasMore();
                if(hasMore){
                    footerText.setText(R.string.load_more);
                    footerProgress.setVisibility(View.GONE);
                }else{
                    footerProgress.setVisibility(View.GONE);
                    footerText.setText(R.string.load_full);
                }
                // Advances after every tag 117 reply, empty or not, so refresh fetches the next
                // page rather than the first.
                page++;
                break;
            default:break;
        }
        // Cleared for every tag, including ones that are not handled.
        loading = false;
    }

    @Override
    public void onResult(int tag, int id, int code,
            String errorMessageString) {
        // page stays unchanged on error, so the next loadData asks for the same page again.
        loading = false;
        footerProgress.setVisibility(View.GONE);
        footerText.setText(R.string.load_more);
    }

    @Override
    protected void refresh() {
        loadData();
    }

    @Override
    public void onClick(View view) {
        // The ids come from the header tabs bound in bindTabs; other views are ignored.
        if(view.getId() == R.id.tab_movie_rank ){
            Intent intent = new Intent(getActivity(),MovieRankingListActivity.class);
            getActivity().startActivity(intent);
        }else if(view.getId() == R.id.tab_category){
            Intent intent = new Intent(getActivity(),CategoryPageActivity.class);
            getActivity().startActivity(intent);
        }else if(view.getId() == R.id.tab_master_rank){
            Intent intent = new Intent(getActivity(),MasterRankingListActivity.class);
            getActivity().startActivity(intent);
        }
    }
}
