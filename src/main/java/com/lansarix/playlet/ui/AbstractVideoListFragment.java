/*
 * Base for fragments that show a paged list of movies with a load-more footer and open a detail
 * screen on tap. onCreate caches the RequestManager singleton and the host activity. The subclass
 * then passes its ListView to setupListView, which adds the footer and wires a VideoListAdapter
 * built from a VideoListAdapterFactory that holds this fragment, plus item-click and scroll
 * listeners. Rows can also subscribe to a master: subscribe sends a follow request, and
 * SubscribeCallback adds the returned id to subscribedIds for isSubscribed.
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
import com.lansarix.playlet.adapter.ItemViewType;
import com.lansarix.playlet.adapter.MultiTypeListAdapter;
import com.lansarix.playlet.net.api.model.MovieModel;
import com.lansarix.playlet.net.response.BaseResponse;
import com.lansarix.playlet.net.response.MasterIdResponse;
import com.lansarix.playlet.ui.model.RequestManager;

import java.util.HashSet;
import java.util.List;

public abstract class AbstractVideoListFragment extends BaseNetFragment implements AdapterView.OnItemClickListener{

	protected Activity activity;
	protected RequestManager dataRepository;
	/**
	 * Ids are added only by a tag 105 subscribe result and are not shared with other fragments.
	 */
	protected HashSet<String> subscribedIds = new HashSet<String>();
	protected ListView listView;
	protected VideoListAdapter adapter;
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
		// onResume may come before setupListView, hence the null checks; after setup, each resume
		// re-binds the visible rows.
		if (listView != null && adapter != null) {
			adapter.notifyDataSetChanged();
		}
		super.onResume();
	}

	@Override
	protected void loadData() {

	}

	protected void setupListView(final ListView listView) {
		this.listView = listView;
		// Needs activity from onCreate. addFooterView comes before setAdapter because older
		// ListView versions reject a footer added afterwards.
		footerView = activity.getLayoutInflater().inflate(R.layout.listview_footer, null);
		listView.addFooterView(footerView);
		footerText = (TextView) footerView.findViewById(R.id.listview_foot_more);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.listview_foot_progress);

		VideoListAdapterFactory factory = new VideoListAdapterFactory();
		factory.setFragment(this);
		adapter = new VideoListAdapter(activity,listView, null, factory);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(new AbstractVideoScrollListener(this));
	}

	public boolean isSubscribed(String masterId){
        return subscribedIds.contains(masterId);
    }

	public void subscribe(String masterId, int fromWhichButton){
		if(getActivity() != null){
			RequestManager.getInstance().requestFollowMaster(getActivity(), fromWhichButton, RequestManager.getInstance().getUserName(getActivity()),
					masterId, new SubscribeCallback());
		}
	}

	class SubscribeCallback implements LoadCallback{

		@Override
		public void onItemResult(int tag, BaseResponse result, int id) {
			// The toast appears on every item result, before the tag is checked.
			Toast.makeText(activity, "订阅成功", Toast.LENGTH_LONG).show();
			if(tag == 105){
				// Only tag 105 is cast to MasterIdResponse.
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

	class VideoListAdapter extends MultiTypeListAdapter{

		public VideoListAdapter(Context context, AbsListView listView,
				List<Object> list, ItemTypeFactory typeFactory) {
			super(context, listView, list, typeFactory);
		}

		/**
		 * Appends without notifying the list, so subclasses call notifyDataSetChanged after each
		 * page.
		 */
		public void addItems(List<Object> items) {
			super.addItems(items, ADD_TO_END);
		}

		@Override
		protected void onBindItem(ItemViewType viewType, int position,
				Object item) {
			// Only delegates, so binding is whatever MultiTypeListAdapter and the factory do.
			super.onBindItem(viewType, position, item);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The parent's adapter is the ListView's wrapper that includes any header and footer, so
		// position lines up with it. Header or footer rows give null and are skipped.
		Adapter adapter = parent.getAdapter();
		MovieModel video = (MovieModel) adapter.getItem(position);
		if(video != null){
			Intent intent = new Intent();
			intent.putExtra("com.lansarix.playlet.intent.action.extra.movie_id", video.getId());
			intent.setClass(activity, VideoDetailActivity.class);
			// Started from the fragment itself rather than through the activity field.
			startActivity(intent);
		}
	}
}
