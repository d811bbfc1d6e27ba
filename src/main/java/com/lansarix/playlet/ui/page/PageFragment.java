/*
 * Shows a pull-to-refresh movie list whose contents depend on login state, and merges paged
 * network results into PageListAdapter. onCreate binds the views and starts the first load through
 * onLoginStateChanged. requestPage, refreshPage and reloadWithId send requests through
 * PageDataManager with this fragment as the LoadCallback. Successes come back in onItemResult and
 * failures in onResult, keyed by tag, and both clear the shared loading flag that gates new
 * requests. pageIndex, hasMore and initialLoad are shared between the request side and the result
 * side, and delayed Runnables posted on handler stop the refresh indicator and hide the loading
 * view.
 */
package com.lansarix.playlet.ui.page;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lansarix.playlet.R;
import com.lansarix.playlet.net.NetErrorHelper;
import com.lansarix.playlet.net.api.model.MovieModel;
import com.lansarix.playlet.net.response.BaseResponse;
import com.lansarix.playlet.net.response.MasterIdResponse;
import com.lansarix.playlet.net.response.MovieListOnlyResponse;
import com.lansarix.playlet.net.response.MovieRecResponse;
import com.lansarix.playlet.net.response.UpdateCountResponse;
import com.lansarix.playlet.ui.HomeActivity;
import com.lansarix.playlet.ui.LoadCallback;
import com.lansarix.playlet.ui.LoginActivity;
import com.lansarix.playlet.ui.PullToRefreshListFragment;
import com.lansarix.playlet.ui.VideoDetailActivity;
import com.lansarix.playlet.ui.model.RequestManager;
import com.lansarix.playlet.util.DeviceUtil;
import com.lansarix.playlet.util.StringSetManager;
import com.lansarix.playlet.util.StringUtil;
import com.lansarix.playlet.widget.FrameLayoutWrapper;
import com.lansarix.playlet.widget.PlayletApplication;
import com.lansarix.playlet.xlistview.XListView;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class PageFragment extends PullToRefreshListFragment implements View.OnClickListener, AdapterView.OnItemClickListener, LoadCallback, XListView.IXListViewListener {

    TextView loadMoreText;
    ProgressBar footerProgress;

    /** 主列表 */
    private XListView listView;

    /** 未登录状态下显示 */
    private FrameLayout loginLayout;

    /** 未登录状态下的登陆按钮 */
    private Button loginButton;

    /** 顶部的提示的控件 */
    FrameLayout hintLayout;
    /**
     * Used only for mode 1 hints: the text-only variant, which a HideHintRunnable posted by
     * showHint closes after 3000 ms.
     */
    private TextView hintMessageView;

    /**
     * 通过按钮关闭的布局层
     */
    private RelativeLayout hintButtonLayout;

    /**
     * 常驻的消息体
     */
    private TextView hintPersistView;

    /**
     * 常驻消息的关闭按钮
     */
    private ImageButton hintCloseButton;

    /**
     * Added to the list as its footer in onCreate. loadMoreText and footerProgress are looked up
     * inside it, and each page result sets the text to load_more or load_full.
     */
    View footerView;

    /** 集合实体类的主页面微话列表 */
    private ArrayList<Object> items = new ArrayList<>();

    /** 上一页 */
    private int lastPage = 0;

    /** 微话当前页 */
    int pageIndex = 0;

    /** 当前页是否还有下一页 */
    boolean hasMore = false;

    /** 是否正在加载数据 */
    boolean loading = false;

    /** 是否是初次加载 */
    private boolean initialLoad = false;

    /** 用于处理数据变更视图更新的回调 */
    private Handler handler = new Handler();
    /**
     * Holds master ids that SubscribeCallback adds after a tag 105 follow result; isSubscribed
     * reads it. A tag 110 result with a non-empty movie list empties it.
     */
    private HashSet<String> subscribedIds = new HashSet<>();

    /** 进入动画 */
    private Animation slideInAnimation;

    /** 退出动画 */
    Animation slideOutAnimation;
    /**
     * Switches the page between its loading and failed states. Its reload listener reruns
     * onLoginStateChanged, which restarts the feed from page 0.
     */
    FrameLayoutWrapper wrapper;
    /**
     * Backed by the items list above. Every page result is merged into it, and it keeps
     * subscription flags aligned with the item positions.
     */
    PageListAdapter adapter;

    /** listview加载主页数据的自定义adapter，用于界面显示 */
    private PageItemAdapter itemFactory;

    /**
     * Both Runnables are built once in onCreate and reused. finishRequest posts hideLoadingTask
     * 150 ms after each successful result, and scheduleFinishRefresh posts finishRefreshTask.
     */
    private Runnable hideLoadingTask;
    private Runnable finishRefreshTask;
    /**
     * Set through setHomeActivity, or from getActivity() in onActivityCreated when state is
     * restored.
     */
    public HomeActivity homeActivity;



    /**
     * Views are looked up in the inherited contentView, which onCreateView later returns, so
     * everything bound here is what the fragment shows.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 清除数据
        StringSetManager.getInstance().clear();

        // 加载顶部的滑动动画效果
        slideInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.top_sliding_in);
        slideOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.top_slide_out);

        // 获取已经填充到布局中的对象
        wrapper = (FrameLayoutWrapper)contentView.findViewById(R.id.page_wrapper);
        // RefreshClickListener calls onLoginStateChanged with the current login state, so a reload
        // always restarts from page 0.
        wrapper.setReloadListener(new RefreshClickListener(this));
        loginLayout = (FrameLayout)contentView.findViewById(R.id.page_login);
        loginButton = (Button)contentView.findViewById(R.id.btn_page_login);
        loginButton.setOnClickListener(this);

        // 提示消息和关闭按钮
        hintLayout = (FrameLayout)contentView.findViewById(R.id.page_hint);
        hintMessageView = (TextView)hintLayout.findViewById(R.id.message_textview);
        hintButtonLayout = (RelativeLayout)hintLayout.findViewById(R.id.msg_with_btn_close);
        hintButtonLayout.setOnClickListener(this);
        hintPersistView = (TextView)hintLayout.findViewById(R.id.msg_persist_hint);
        hintCloseButton = (ImageButton)hintLayout.findViewById(R.id.msg_btn_close);
        hintCloseButton.setOnClickListener(this);

        // 微话列表
        listView = (XListView)contentView.findViewById(R.id.page);
        // Pull-up loading on the list is turned off, and onLoadMore below does nothing.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        // The footer is inflated with no parent and added before setAdapter, which older ListView
        // versions require for footers to work.
        footerView = getActivity().getLayoutInflater().inflate(R.layout.listview_footer, null);
        listView.addFooterView(footerView);
        loadMoreText = (TextView)footerView.findViewById(R.id.listview_foot_more);
        footerProgress = (ProgressBar)footerView.findViewById(R.id.listview_foot_progress);
        itemFactory = new PageItemAdapter();

        // 把当前fragment传递到适配器
        itemFactory.setFragment(this);
        adapter = new PageListAdapter(getActivity(), listView, items, itemFactory);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new PageScrollListener(this));

        // 延迟执行的任务
        hideLoadingTask = new HideLoadingRunnable(this);
        finishRefreshTask = new FinishRefreshRunnable(this);

        // 根据用户是否登录显示某些控件
        onLoginStateChanged(PageDataManager.getInstance().isLoggedIn(getActivity()));//判断是否登陆
    }

    /**
     * Returns the contentView already filled in onCreate instead of inflating a new one, so the
     * bindings made there stay valid.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return contentView;
    }

    /**
     * 刷新页面
     */
    private void refreshPage() {

        // Reached from pull-down refresh and from the hint's button layout. It always asks for
        // page 0 with size 10. initialLoad is set even when requestPage skipped the send because
        // another request was in flight, and the next tag 101 result then takes the delayed
        // refresh path in onItemResult.
        long now = System.currentTimeMillis();
        DateUtils.formatDateTime(getActivity(), now, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

        // 根据登陆状态重新加载可以显示不同的数据
        // 已登录从服务器上刷新数据
        if (PageDataManager.getInstance().isLoggedIn(getActivity())) {

            // A blank uid falls back to the empty uid, which is the same request a logged-out user
            // gets.
            String uid = PageDataManager.getInstance().getUserId(getActivity());//获得用户登陆的标签
            if (StringUtil.isBlank(uid)) {
                requestPage("", 0, 10, "");//开始获得数据
            } else {
                requestPage(uid, 0, 10, "");
            }
        }
        // 未登录从默认的官方根据标签查询
        else {
            requestPage("", 0, 10, "");
        }

        initialLoad = true;
        hideHint();
    }

    /**
     * Notifies the adapter on every resume, so each visible row rebinds and onBindItem reapplies
     * its stored subscription flag.
     */
    @Override
    public void onResume() {
        super.onResume();

        MobclickAgent.onPageStart("PageFragment");

        if (listView != null && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Paired with onPageStart in onResume, so the analytics agent times the page only while it
        // is in the foreground.
        MobclickAgent.onPageEnd("PageFragment");
    }

    /**
     * 主页加载
     * 登录 刷新
     * 如果用户可以登陆则删除登陆图标
     * 如果用户可以登陆则，刷新主页面的获取数据
     * 如果用户不能登陆就使用默认
     * */
    void onLoginStateChanged(boolean loggedIn) {

        // 刷新数据
        pageIndex = 0;

        // 已经登录
        if (loggedIn) {//判断用户是否登陆
            // A logged-in user with a uid gets that uid's feed and the login layout is hidden. A
            // blank uid falls back to the default request.
            hideLoginPrompt();
            String uid = PageDataManager.getInstance().getUserId(getActivity());
            if (!StringUtil.isBlank(uid)) {
                // 显示内容
                loginLayout.setVisibility(View.GONE);
                requestPage(uid, 0, 10, "");//获得主页面数据
            } else {
                // 按照默认标签获取
                requestPage("", 0, 10, "");//获得主页面数据
            }
        } else {
            // hideLoginPromptOnFirstPage and hideLoginPrompt both only set loginLayout to GONE, so
            // the prompt is hidden in either branch.
            hideLoginPromptOnFirstPage();
            requestPage("", 0, 10, "");//否则获得应用数据
        }


        // pageIndex was set to 0 at the top of this method and requestPage does not change the
        // field, so this always shows the loading view.
        if (pageIndex == 0) {
            wrapper.showLoading();
        }
    }

    /**
     * 查询更新数目
     * 判断是否登陆
     * 判断是否到了刷新的时间限制
     */
    private void checkUpdatesIfDue() {

        // Sends a count request only when every condition holds: at least one page has been
        // applied (pageIndex > 0), the refresh interval has expired, the user is logged in, and
        // RequestManager reports followed masters. Otherwise it returns without a request.
        if (pageIndex > 0) {
            long now = System.currentTimeMillis();//得到系统当前时间

            if (PageDataManager.getInstance().isRefreshExpired(getActivity(), now)) {//判断刷新时间是否已到

                // 没登录，则返回
                if (!PageDataManager.getInstance().isLoggedIn(getActivity())) {//没有登陆则返回
                    return;
                }

                if (!RequestManager.getInstance().hasFollowedMasters()) {
                    return;
                }

                // 查询更新数目
                requestUpdateCount();
            }
        }
    }

    /**
     * 通过网络查询当前第一条之后更新的视频数目。
     */
    private void requestUpdateCount() {
        // 是否具有本地授权Token
        String uid = PageDataManager.getInstance().getUserId(getActivity());//获得用户的标签
        // The uid is passed on even when it is blank. firstDate is the date of the top MovieModel
        // in the adapter, or an empty string when the adapter holds none.
        if (StringUtil.isBlank(uid)) {
            // 隐藏登陆界面
            hideLoginPromptOnFirstPage();
        } else {
            // 隐藏登陆界面
            hideLoginPrompt();
        }

        // 获取当前第一个的日期
        String firstDate = adapter.getFirstMovieDate();

        // 发送请求
        RequestManager.getInstance().requestUpdateCount(uid, firstDate, this);
    }

    /**
     * 接收通知的回调接口当用户信息变更时
     */
    public void onUserChanged(String userId) {
        // 改变了UI显示界面
        onLoginStateChanged(true);
    }

    /**
     * 执行下拉的动作
     */
    final void finishPullRefresh() {
        // Clears loading so a new request can start, stops both the header refresh and the footer
        // load-more indicators, and writes the current time on the header.
        loading = false;

        showTip("刷新成功");

        listView.stopRefresh();
        listView.stopLoadMore();
        long t = System.currentTimeMillis();
        if (t > 0) {
            // The month-day plus 24-hour-time pattern means the header shows when the last refresh
            // finished.
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
            String datastr = format.format(new Date(t));
            listView.setRefreshTime(datastr);
        } else {
            listView.setRefreshTime("刚刚");
        }

    }

    /**
     * 请求完成 任何网络出现错误时都应该调用此方法
     */
    private void resetLoading() {

        // 恢复为可以加载的状态
        loading = false;
    }

    /**
     * The pageIndex parameter shadows the field, so the field is not changed here. Only one
     * request runs at a time; loading is cleared in onItemResult, onResult and finishPullRefresh.
     */
    protected void requestPage(String uid, int pageIndex, int pageSize, String lastDate) {

        // 看是否正在请求
        if (loading) {
            // A call made while another request is in flight is dropped, not queued, and the
            // caller is not told.
            return;
        }
        // 发送请求
        PageDataManager.getInstance().requestPageList(uid, pageIndex, pageSize, lastDate, this);

        // 设置当前正在请求的状态
        loading = true;
    }

    /**
     * Merges one MovieRecResponse into the adapter. On page 0 the list is cleared first.
     * Recommended movies go through appendMovies and regular movies are added at the end.
     * pageIndex then goes up by one whatever arrived. For example, a first response with 2
     * recommended and 8 regular movies leaves 10 rows and pageIndex 1.
     */
    void applyPageResult(MovieRecResponse recResponse) {

        // 当页数是0的情况时，清空列表中所有的条目
        if (pageIndex == 0) {
            adapter.clear();
            adapter.notifyDataSetChanged();
        }
        //热门数据
        // 取出当前页数据
        List<?> currentList = recResponse.getRecMovies();//当前页的返回值

        // Null or empty lists are skipped. The refresh time is stamped here whenever
        // recommendations arrive, and again below for a first page that has movies.
        if (adapter != null && currentList != null && currentList.size() > 0) {

            // 将当前页数据列表的副本复制到新建的数组list filterList中
            ArrayList<Object> filterList = new ArrayList<>(currentList);

            // 登陆成功后刷新数据
            PageDataManager.getInstance().setRefreshTime(getActivity(), System.currentTimeMillis());

            // 增加列表内容
            adapter.appendMovies(filterList);
            // 使适配器内容生效
            adapter.notifyDataSetChanged();
        }

        List<?> movieList = recResponse.getMovies();
        if (adapter != null && movieList != null && movieList.size() > 0) {

            ArrayList<Object> list = new ArrayList<>(movieList);
            adapter.addItems(list, PageListAdapter.ADD_TO_END);
            adapter.notifyDataSetChanged();

            // Only on the first page is the selection moved to just below the header. The focus
            // calls around it leave the list without focus afterwards.
            if (pageIndex == 0) {
                // 已经读取出了数据，转移焦点
                listView.requestFocusFromTouch();
                listView.setSelectionAfterHeaderView();
                listView.clearFocus();

                // 刷新更新数据列表结束时的时间
                PageDataManager.getInstance().setRefreshTime(getActivity(), System.currentTimeMillis());
            }
        }

        // 提升页数
        pageIndex++;

        // 底部实时显示加载更多的状态
        if (hasMore) {
            // hasMore was set from this response in onItemResult before this runs. The progress
            // spinner is hidden in both branches.
            loadMoreText.setText(R.string.load_more);
            footerProgress.setVisibility(View.GONE);
        } else {
            footerProgress.setVisibility(View.GONE);
            loadMoreText.setText(R.string.load_full);
        }

    }
    /**
     * Casts the response to the type each tag carries: 101 and 110 carry MovieRecResponse, 103
     * carries MovieListOnlyResponse and 112 carries UpdateCountResponse. After the switch, every
     * tag, unknown ones included, schedules hideLoadingTask, hides the failed view and clears
     * loading.
     */
    @Override
    public void onItemResult(int tag, BaseResponse response, int id) {

        switch (tag) {
            case 101: {

                MovieRecResponse recResponse = (MovieRecResponse)response;
                // 提示是否还有下一页
                hasMore = recResponse.hasMore();

                // 刷新的初次加载
                if (initialLoad) {
                    // A refresh result resets pageIndex to 0 so the applied page replaces the
                    // list. finishRefreshTask is posted at 1500 ms and FetchRunnable gets the
                    // response at 1510 ms, so on the same handler the first runs before the
                    // second. Clearing initialLoad sends later tag 101 results down the normal
                    // path.
                    pageIndex = 0;

                    // 延迟一点时间再执行
                    scheduleFinishRefresh(1500);

                    handler.postDelayed(new FetchRunnable(this, recResponse), 1510);
                    initialLoad = false;

                    // 结束本次请求任务
                    break;
                }

                // 如果是通过下拉刷新读取，则需要下拉刷新列表
                if (pageIndex == 0) {
                    // A normal result that arrives while pageIndex is still 0 stops the indicators
                    // right away instead of through the delayed task. The response is then posted
                    // to the handler rather than applied inline.
                    listView.stopRefresh();
                    listView.stopLoadMore();
                    long t = System.currentTimeMillis();
                    if (t > 0) {
                        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
                        String datastr = format.format(new Date(t));
                        listView.setRefreshTime(datastr);
                    } else {
                        listView.setRefreshTime("刚刚");
                    }
                }

                // 在主线程中处理返回的数据
                handler.post(new ApplyPageRunnable(this, recResponse));

                break;

            }
            // Inserts the items at the top in the order they were received. finishRefreshTask is
            // scheduled 1500 ms out whether or not anything arrived, and pageIndex is left as it
            // is.
            case 103: {
                List<?> list = ((MovieListOnlyResponse)response).getMovieList();

                // 增加列表内容
                if (adapter != null && list != null && list.size() > 0) {
                    ArrayList<Object> filterList = new ArrayList<>(list);

                    adapter.addItems(filterList, PageListAdapter.ADD_TO_START);
                }

                scheduleFinishRefresh(1500);

                break;
            }
            // Replaces the whole list: pageIndex is reset and the adapter cleared before the new
            // lists are added, so pageIndex ends at 1. Unlike applyPageResult, this runs inline in
            // the callback and does not stamp the refresh time.
            case 110: {

                MovieRecResponse recResponse = (MovieRecResponse)response;

                // 如果有下一页
                hasMore = recResponse.hasMore();

                // 清空原有页面数据
                pageIndex = 0;
                adapter.clear();

                List<?> currentList = recResponse.getRecMovies();

                if (adapter != null && currentList != null && currentList.size() > 0) {

                    ArrayList<Object> filterList = new ArrayList<>(currentList);

                    if (pageIndex == 0) {


                    }
                    adapter.appendMovies(filterList);
                }

                List<?> movieList = recResponse.getMovies();

                if (adapter != null && movieList != null && movieList.size() > 0) {
                    ArrayList<Object> list = new ArrayList<>(movieList);
                    adapter.addItems(list, PageListAdapter.ADD_TO_END);

                    if (pageIndex == 0) {

                        subscribedIds.clear();
                        // 已经读取出了数据，转移焦点
                        listView.requestFocusFromTouch();
                        listView.setSelectionAfterHeaderView();
                        listView.clearFocus();

                    }
                }

                // 提升页数
                pageIndex++;

                // 底部列表刷新界面
                if (hasMore) {
                    loadMoreText.setText(R.string.load_more);
                    footerProgress.setVisibility(View.GONE);
                } else {
                    footerProgress.setVisibility(View.GONE);
                    loadMoreText.setText(R.string.load_full);
                }
                break;
            }
            // The refresh time is stamped with the application context rather than getActivity().
            // A positive count shows a mode 2 hint, which stays visible with its button layout
            // until tapped. For example, a count of 3 puts 3 into the update message. A count of
            // zero or less shows nothing.
            case 112: {
                // 刷新最后一次动态更新时间
                PageDataManager.getInstance().setRefreshTime(PlayletApplication.getInstance().getApplicationContext(), System
                        .currentTimeMillis());

                UpdateCountResponse countResponse = (UpdateCountResponse)response;

                // 取得动态更新条目
                int total = countResponse.getUpdateCount();
                if (total > 0) {
                    PageFilter filter = new PageFilter();
                    filter.setName("为您更新了" + total + "个视频" + ", 点击更新!");
                    filter.setMode(2);
                    showHint(filter);
                }

                break;
            }
        }

        // 提示完成
        finishRequest();
        // Runs for every successful result, so any earlier failed view is removed.
        wrapper.hideFailed();
        // 重新设置加载状态
        loading = false;

    }

    /**
     * The 150 ms delay lets the view changes from this result settle before hideLoadingTask runs.
     */
    private void finishRequest() {
        // 任务完成， 切换界面
        if (wrapper != null) {//判断界面是否是空的
            // 提示完成
            handler.postDelayed(hideLoadingTask, 150);
        }
    }

    /**
     * 显示顶部的提示信息
     */
    private void showHint(PageFilter taskFilter) {
        // 显示布局
        hintLayout.setVisibility(View.VISIBLE);
        // 使用动画显示
        hintLayout.startAnimation(slideInAnimation);

        // 根据不同的状态
        if (taskFilter.getMode() == 1) {
            // 提示状态
            // 0.只显示文本消息的布局
            hintMessageView.setVisibility(View.VISIBLE);

            // 1.隐藏按钮
            hintButtonLayout.setVisibility(View.GONE);

            // 2.显示消息二
            hintMessageView.setText(taskFilter.getName());

            // 3.关闭布局
            new Handler().postDelayed(new HideHintRunnable(this), 3000);
        } else {
            // 按钮状态
            // 0.隐藏消息布局
            hintMessageView.setVisibility(View.GONE);

            // 1.显示按钮
            hintButtonLayout.setVisibility(View.VISIBLE);

            // 2.显示消息一
            hintPersistView.setText(taskFilter.getName());
        }
    }

    /**
     * 动画关闭布局窗体
     */
    private void hideHint() {
        // 关闭布局
        if (hintLayout.getVisibility() == View.VISIBLE) {
            // Acts only while the hint is visible, so a second call does not replay the slide-out
            // animation.
            hintLayout.setVisibility(View.GONE);
            hintLayout.startAnimation(slideOutAnimation);
        }
    }

    private void scheduleFinishRefresh(long timeToRun) {
        // Reposts the same finishRefreshTask instance, so two calls made before it runs schedule
        // it twice.
        handler.postDelayed(finishRefreshTask, timeToRun);
    }

    private void hideLoginPromptOnFirstPage() {
        loginLayout.setVisibility(View.GONE);
    }

    private void hideLoginPrompt() {
        loginLayout.setVisibility(View.GONE);
    }

    /**
     * Does nothing while the fragment is detached and getActivity() is null. The follow request
     * carries the user name and a new SubscribeCallback, whose tag 105 result records the master
     * id.
     */
    public void subscribe(final String masterId, final int fromWhichButton) {
        if (getActivity() != null) {
            RequestManager.getInstance().requestFollowMaster(getActivity(), fromWhichButton,
                    RequestManager.getInstance().getUserName(getActivity()), masterId, new SubscribeCallback());
        }
    }

    /**
     * pageIndex is reset even when the method returns early. Nothing is sent when there is no
     * uid or a request is already in flight.
     */
    public void reloadWithId(String masterId) {
        // 刷新数据
        pageIndex = 0;

        // Unlike requestPage, this needs a uid and asks for the master-specific list, always from
        // page 0 with size 10.
        String uid = PageDataManager.getInstance().getUserId(getActivity());
        hideLoginPrompt();

        if (StringUtil.isBlank(uid) || loading) {
            return;
        }

        // 发送请求
        PageDataManager.getInstance().requestMasterPageList(uid, pageIndex, 10, "", masterId, this);

        // 设置当前正在请求的状态
        loading = true;
    }

    public void scrollToTop() {
        // smoothScrollToPosition animates the scroll rather than jumping, and an empty list is
        // left alone.
        if (listView != null && listView.getCount() > 0) {
            listView.smoothScrollToPosition(0);
        }
    }

    /**
     * Error codes show a warning for every tag except 112, whose failure stays silent. loading is
     * cleared for every tag, but only tag 101 changes the UI. On the first page the loading view
     * is swapped for the failed view with the reload hint; on later pages the footer goes back to
     * load_more.
     */
    @Override
    public void onResult(int tag, int id, int code, String resultDesc) {
        // 返回值是错误码，同时不是更新资源的请求时，显示错误信息
        if (NetErrorHelper.isError(code) && tag != 112) {
            // 查询当前网络错误码对应的Id
            int messageId = NetErrorHelper.getMessageId(code);
            showWarning(messageId);
        }

        // 初次加载
        if (initialLoad) {
            // A failed refresh clears initialLoad, so the next successful tag 101 result is not
            // treated as a refresh.
            initialLoad = false;
            resetLoading();
        }

        // 设置可以继续加载的状态
        loading = false;

        if (tag == 101) {

            if (pageIndex == 0) {
                wrapper.hideLoading();
                wrapper.showFailed(code, getString(R.string.load_failed_hint));

            } else {

                loadMoreText.setText(R.string.load_more);
                footerProgress.setVisibility(View.GONE);
            }
            return;
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores whether the fragment is hidden, so onActivityCreated can ask HomeActivity to hide
        // or show it again after recreation.
        super.onSaveInstanceState(outState);
        outState.putBoolean("is_hidden", isHidden());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs only on restore; a fresh creation leaves visibility to the activity.
        if (savedInstanceState != null) {
            boolean isHidden = savedInstanceState.getBoolean("is_hidden");

            homeActivity = (HomeActivity)getActivity();
            if (isHidden) {
                if (homeActivity != null) {
                    homeActivity.hideFragment(this);
                }
            } else {
                homeActivity.showFragment(this);
            }
        }
    }

    public void setHomeActivity(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }
    /**
     * The item is fetched through the parent's adapter, so the position matches the list's own
     * numbering including its header and footer. The footer was added without data, so tapping it
     * gives null and starts nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // 获得point处的movie
        MovieModel movie = (MovieModel)parent.getAdapter().getItem(position);

        // 有效性检查
        if (null != movie) {

            // Only the movie id is passed to VideoDetailActivity.
            Intent intent = new Intent();

            // 影片的唯一标识
            intent.putExtra("com.lansarix.playlet.intent.action.extra.movie_id", movie.getId());

            // 设置启动哪一个类
            intent.setClass(getActivity(), VideoDetailActivity.class);

            // 启动
            getActivity().startActivity(intent);
        }
    }

    /**
     * 截取当前的页面
     */
    private Bitmap captureScreen(Activity activity) {
        // Reads the decor view's drawing cache, then crops off the status bar and action bar. For
        // example, a 24 px status bar, a 56 px action bar and an 800 px display give a crop
        // starting at y 80 and 720 px tall, 260 dp wide. The cache is destroyed after the crop.
        long start = System.currentTimeMillis();
        View decorView = activity.getWindow().getDecorView();
        decorView.setDrawingCacheEnabled(true);
        decorView.buildDrawingCache();
        Bitmap bitmap = decorView.getDrawingCache();
Log.d("dev", "截屏耗费时间111：......................"+(System.currentTimeMillis() - start)+"ms");

        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        int height = activity.getWindowManager().getDefaultDisplay().getHeight();

        // 去掉标题栏
        bitmap = Bitmap.createBitmap(bitmap, 0, getActivity().getActionBar().getHeight() + statusBarHeight,
                DeviceUtil.dpToPx(activity, 260.0F), height - statusBarHeight - getActivity().getActionBar().getHeight());
        decorView.destroyDrawingCache();
        Log.d("dev", "截屏耗费时间222：......................"+(System.currentTimeMillis() - start)+"ms");
        return bitmap;
    }
    /**
     * Writes to a playlet/img folder under external storage, creating it when it is missing, as a
     * JPEG at quality 80. The stream is closed in finally, so a failed compress or flush still
     * closes it, and the IOException reaches the caller.
     */
    public void saveBitmap(Bitmap bitmap, String bitName) throws IOException {
        String fileName = Environment.getExternalStorageDirectory() + "/playlet/img/";

        File file = new File(fileName);
        if (!file.exists()) {
            file.mkdirs();
        }

        fileName = fileName + bitName;
        file = new File(fileName);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
        } finally {
            bos.close();
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

        // 登录
            case R.id.btn_page_login: {
                // 跳转登录
                Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                // The login screen is started through the activity with request code 999 and a
                // from_which_btn value of 0, so the result goes to the activity's
                // onActivityResult, not to this fragment's.
                loginIntent.putExtra("com.lansarix.playlet.intent.action.extra.from_which_btn_scribed", 0);

                //登陆界面开始登陆

                getActivity().startActivityForResult(loginIntent, 999);
                // 跳转动画
                getActivity().overridePendingTransition(R.anim.right_slide_in, R.anim.left_slide_out);
                break;
            }

            // 关闭按钮，收起提示界面
            case R.id.msg_with_btn_close: {

                // 隐藏布局
                hintLayout.setVisibility(View.GONE);
                // hintLayout is already GONE when hideHint runs below, so that call skips its own
                // animation.
                hintLayout.startAnimation(slideOutAnimation);

                // 刷新页面
                refreshPage();

                // 隐藏提示框
                hideHint();
                break;
            }
            case R.id.msg_btn_close:
                hintLayout.setVisibility(View.GONE);
                hintLayout.startAnimation(slideOutAnimation);
                break;

        }
    }

    /**
     * Left empty; the first load starts from onLoginStateChanged in onCreate.
     */
    @Override
    protected void loadData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes this fragment from both managers' callbacks. SubscribeCallback instances are
        // separate objects and are not removed here.
        PageDataManager.getInstance().unregisterCallback(this);
        RequestManager.getInstance().unregisterCallback(this);
    }

    /**
     * Reflects only follows confirmed through SubscribeCallback during this fragment's life. Flags
     * that came from the server's movie data are kept in the adapter instead.
     */
    public boolean isSubscribed(String id) {
        return subscribedIds.contains(id);
    }

    /**
     * A separate callback, so follow results do not pass through the fragment's tag dispatch.
     * Failures sent to onResult are ignored.
     */
    private class SubscribeCallback implements LoadCallback {

        @Override
        public void onItemResult(int tag, BaseResponse response, int id) {
            // The toast is shown for every result delivered here, before the tag is checked.
            Toast.makeText(getActivity(), "订阅成功", Toast.LENGTH_LONG).show();
            switch (tag) {
                case 105: {

                    MasterIdResponse masterResponse = (MasterIdResponse)response;
                    // subscribedIds is a set, so repeated follows of one master add nothing. The
                    // adapter is notified so the rows rebind.
                    subscribedIds.add(masterResponse.getMasterId());
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
        }

        @Override
        public void onResult(int tag, int id, int code, String resultDesc) {
        }

    }


    @Override
    public void onRefresh() {
        // Pull-down on the list requests page 0 and marks initialLoad so the result takes the
        // delayed refresh path.
        refreshPage();
    }

    @Override
    public void onLoadMore() {

    }
}
