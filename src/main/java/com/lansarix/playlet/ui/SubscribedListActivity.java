/*
 * Shows the masters the current user follows, loaded once through RequestManager when the screen
 * is created. onCreate sets up the action bar and an empty adapter, then requests the followed
 * masters. The result arrives in onItemResult, which appends it to the adapter. Subscribe and
 * unsubscribe callbacks from the base class only redraw the rows, and tapping a row opens that
 * master's page. The activity passes itself as the load callback and unregisters itself in
 * onDestroy.
 */
package com.lansarix.playlet.ui;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lansarix.playlet.R;
import com.lansarix.playlet.adapter.ItemTypeFactory;
import com.lansarix.playlet.adapter.ItemViewType;
import com.lansarix.playlet.adapter.MultiTypeListAdapter;
import com.lansarix.playlet.net.api.model.MasterDetailModel;
import com.lansarix.playlet.net.response.BaseResponse;
import com.lansarix.playlet.net.response.MasterListResponse;
import com.lansarix.playlet.ui.model.RequestManager;
import com.lansarix.playlet.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SubscribedListActivity extends BaseSubscribeActivity implements
        AdapterView.OnItemClickListener,LoadCallback {

    private RequestManager subscriptionModel;
    private SubscribedMasterAdapter adapter;
    private ListView listView;
    /**
     * Receives this activity through setActivity in setupViews before the adapter is built with
     * it.
     */
    SubscribedListAdapterFactory factory;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_my_subscribed);
        subscriptionModel = RequestManager.getInstance();
        setupActionBar();
        setupViews();
        // The request starts only after setupViews, because its result is applied to the adapter
        // created there.
        loadSubscribed();
    }

    private void setupActionBar() {
        ActionBar bar = getActionBar();
        // The up arrow enabled here is handled in onOptionsItemSelected, which finishes the
        // activity.
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setDisplayShowHomeEnabled(false);
        bar.setDisplayShowTitleEnabled(true);
        bar.setDisplayUseLogoEnabled(false);
    }

    private void setupViews() {
        listView = (ListView) findViewById(R.id.subscribed_list);   
        factory=new SubscribedListAdapterFactory();
        factory.setActivity(this);

        // The adapter starts with no items; rows appear only after the first successful result
        // adds them.
        adapter=new SubscribedMasterAdapter(this,listView,null, factory);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
      
 
    }

    private void loadSubscribed() {
        // A null or blank stored user name is sent as an empty string, so the request is made
        // either way.
        String user = subscriptionModel.getUserName(this);    
        if (!StringUtil.isBlank(user)) {
            requestMasters(user);
        } else {
            requestMasters("");
        }
    }
    protected void requestMasters(String userId) {
        // The value 2 is passed through unchanged, and this activity receives the result as its
        // LoadCallback.
        subscriptionModel.requestFollowedMasters(userId,
                2,
                this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                // Other menu items go to the base class, and its answer is returned.
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onResult(int tag, int id, int code, String message) {
    }

    // Entity结果回调
    @Override
    public void onItemResult(int tag, BaseResponse data, int id) {
        // Only result tag 109 carries the master list. Every other tag is ignored, and the id
        // argument is never checked.
        switch (tag) {
            case 109:
                // 更新
                ArrayList<MasterDetailModel> masters = ((MasterListResponse) data).getMasterList();
                if (adapter != null && masters != null && masters.size() > 0) {
                    // Copying into a List<Object> matches the element type that addMasters takes.
                    List<Object> list = new ArrayList<Object>(masters);
                    // addMasters already calls notifyDataSetChanged, so the list is refreshed
                    // twice per result.
                    adapter.addMasters(list);
                    adapter.notifyDataSetChanged();
                }

                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from RequestManager's callbacks when the screen is destroyed.
        subscriptionModel.unregisterCallback(this);
    }

 
    @Override
    protected void onSubscribed(String masterId) {
        // A subscription change only redraws the existing rows, and nothing is requested again.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onSubscribeFailed(int errorCode) {

    }

    @Override
    protected void onUnsubscribed(String masterId) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onUnsubscribeFailed(int errorCode) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      
        // Takes the item from parent.getAdapter(), so the position is read against the same
        // adapter the list reports clicks for. A null item opens nothing.
        MasterDetailModel detail = (MasterDetailModel) parent.getAdapter().getItem(position);
        if (detail != null) {
            Intent intent = new Intent(SubscribedListActivity.this, MasterPageNewActivity.class);
            intent.putExtra("com.lansarix.playlet.intent.action.extra.master_id", detail.getMasterId());
            startActivity(intent);
        }
       
    }
    private class RefreshListener implements LoadCallback{

        @Override
        public void onItemResult(int tag, BaseResponse data, int id) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onResult(int tag, int id, int code, String message) {
            
        }
        
    }

   
   /**
    * Adapter over the followed masters. The SubscribedListAdapterFactory passed in setupViews
    * builds its rows.
    */
   class SubscribedMasterAdapter extends MultiTypeListAdapter{

        public SubscribedMasterAdapter(Context context, AbsListView listView,
                List<Object> items, ItemTypeFactory factory) {
            super(context, listView, items, factory);
        }
        public void addMasters(List<Object> masterList) {
            // Appends the whole list; nothing already shown is removed.
            super.addItems(masterList, ADD_TO_END);
            notifyDataSetChanged();
        }
        
        @Override
        protected void onBindItem(ItemViewType holder, int position, Object item) {
            super.onBindItem(holder, position, item);

        }

    }
}
