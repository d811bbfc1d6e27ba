/*
 * Shared base for fragments that show a scrolling list of masters with a load-more footer and a
 * subscribe action. onCreate fetches the RequestManager singleton and the host activity. A
 * subclass then calls setupListView with its ListView, which builds the footer, a
 * MasterListAdapter driven by a MasterViewFactory that gets this fragment as its host, and the
 * click and scroll listeners. subscribe sends a follow request, and SubscribeCallback records the
 * returned id in subscribedIds, which isSubscribed reads. Subclasses implement refresh.
 */
package com.lansarix.playlet.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lansarix.playlet.R;
import com.lansarix.playlet.adapter.ItemTypeFactory;
import com.lansarix.playlet.adapter.MultiTypeListAdapter;
import com.lansarix.playlet.net.api.model.MasterModel;
import com.lansarix.playlet.net.response.BaseResponse;
import com.lansarix.playlet.net.response.MasterIdResponse;
import com.lansarix.playlet.ui.model.RequestManager;

import java.util.HashSet;
import java.util.List;

public abstract class AbstractMasterListFragment extends BaseNetFragment implements AdapterView.OnItemClickListener, MasterListHost{

	protected Activity activity;
	protected RequestManager dataRepository;
	/**
	 * Master ids confirmed as subscribed during this fragment's life; only SubscribeCallback adds
	 * to it, and nothing here persists it.
	 */
	protected HashSet<String> subscribedIds = new HashSet<String>();
	protected ListView listView;
	protected MasterListAdapter adapter;
	protected boolean hasMore = false;
	protected boolean loading = false;

	protected TextView footerText;
	protected ProgressBar footerProgress;
	protected View footerView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dataRepository = RequestManager.getInstance();
		activity = getActivity();
	}

	protected abstract void refresh();

	@Override
	public void onResume() {
		// The guard is needed because onResume can run before a subclass calls setupListView; once
		// the list is set up, each return re-binds the rows.
		if (listView != null && adapter != null) {
			adapter.notifyDataSetChanged();
		}
		super.onResume();
	}

	protected void setupListView(final ListView listView) {
		this.listView = listView;
		// activity must already be set, so this can only run after onCreate. The footer is added
		// before setAdapter, which older ListView versions require.
		footerView = activity.getLayoutInflater().inflate(R.layout.listview_footer, null);
		listView.addFooterView(footerView);
		footerText = (TextView) footerView.findViewById(R.id.listview_foot_more);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.listview_foot_progress);

		MasterViewFactory factory = new MasterViewFactory();
		factory.setHost(this);
		// The adapter starts with no items; subclasses append pages later.
		adapter = new MasterListAdapter(getActivity(),listView, null, factory);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(new MasterListScrollListener(this));
	}

	public boolean isSubscribed(String masterId){
        return subscribedIds.contains(masterId);
    }

	public void subscribe(String masterId, int fromWhichButton){
		// Skipped while detached, since both the request and the user name lookup need a Context.
		if(getActivity() != null){
			RequestManager.getInstance().requestFollowMaster(getActivity(), fromWhichButton, RequestManager.getInstance().getUserName(getActivity()),
					masterId, new SubscribeCallback());
		}
	}

	@Override
	protected void loadData() {

	}

	class SubscribeCallback implements LoadCallback{

		@Override
		public void onItemResult(int tag, BaseResponse result, int id) {
			// The toast shows for any item result, even when tag is not 105 and nothing is
			// recorded.
			Toast.makeText(activity, "订阅成功", Toast.LENGTH_LONG).show();
			if(tag == 105){
				// Only tag 105 is taken to carry a MasterIdResponse.
				MasterIdResponse masterIdResponse = (MasterIdResponse) result;
				subscribedIds.add(masterIdResponse.getMasterId());
				if(adapter != null){
					adapter.notifyDataSetChanged();
				}
			}
		}

		@Override
		public void onResult(int tag, int id, int code,
				String errorMessageString) {
		}

	}

	class MasterListAdapter extends MultiTypeListAdapter{

		public MasterListAdapter(Context context, AbsListView listView,
				List<Object> list, ItemTypeFactory typeFactory) {
			super(context, listView, list, typeFactory);
		}

		public void addItems(List<Object> items) {
			super.addItems(items, ADD_TO_END);
			this.notifyDataSetChanged();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Takes the adapter from parent rather than the field because the ListView wraps it
		// together with the footer. A tap on the footer gives a null item, which the check below
		// skips.
		Adapter adapter = parent.getAdapter();
		MasterModel master = (MasterModel) adapter.getItem(position);
		if(master != null){
			String masterId = master.getMasterId();
			Intent intent = new Intent(activity, MasterPageNewActivity.class);
			intent.putExtra("com.lansarix.playlet.intent.action.extra.master_id", masterId);
			activity.startActivity(intent);
		}
	}

}
