/*
 * Base activity that follows and unfollows masters for its subclasses. subscribe and unsubscribe
 * send requests through the RequestManager singleton along with the stored user name. On success
 * the callbacks update the shared set in StringSetManager before calling onSubscribed or
 * onUnsubscribed; on failure they pass the status code to the matching failed hook.
 * onActivityResult replays a subscribe when a returned screen asks for it.
 */
package com.lansarix.playlet.ui;

import android.content.Intent;

import com.lansarix.playlet.net.response.BaseResponse;
import com.lansarix.playlet.net.response.MasterUnfollowResponse;
import com.lansarix.playlet.net.response.MasterIdResponse;
import com.lansarix.playlet.ui.model.RequestManager;
import com.lansarix.playlet.util.StringSetManager;

public abstract class BaseSubscribeActivity extends BaseActivity {

	protected void subscribe(String masterId, int fromWhichButton) {
		RequestManager.getInstance().requestFollowMaster(this, fromWhichButton, RequestManager.getInstance().getUserName(this),
				masterId, new SubscribeCallback());
	}

	protected void unsubscribe(String masterId) {
		RequestManager.getInstance().requestUnfollowMaster(this, RequestManager.getInstance().getUserName(this),
				masterId, new UnsubscribeCallback());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is inspected; other result codes go straight to super.
		switch (resultCode) {
		case RESULT_OK:
			int fromWhichButton = data.getIntExtra("com.lansarix.playlet.intent.action.extra.from_which_btn_scribed", 0);
			// A fromWhichButton of 1 resumes the subscribe the user started before the returned screen;
			// the default 0 does nothing.
			if (fromWhichButton == 1) {
				String masterId = data
						.getStringExtra("com.lansarix.playlet.intent.action.extra.master_id");
				subscribe(masterId, 1);
			}
			break;
		}
		// Called for every result code, after any replayed subscribe.
		super.onActivityResult(requestCode, resultCode, data);
	}

	protected abstract void onSubscribeFailed(int statusCode);

	protected abstract void onUnsubscribeFailed(int statusCode);

	protected abstract void onSubscribed(String masterId);

	protected abstract void onUnsubscribed(String masterId);

	private class SubscribeCallback implements LoadCallback {

		@Override
		public void onItemResult(int tag, BaseResponse result, int id) {
			MasterIdResponse masterIdResponse = (MasterIdResponse) result;
			// The shared set is updated before the hook, so onSubscribed already sees the id as
			// followed.
			StringSetManager.getInstance().add(masterIdResponse.getMasterId());
			onSubscribed(masterIdResponse.getMasterId());
		}

		@Override
		public void onResult(int tag, int id, int code, String errorMessageString) {
			// Subclasses get the error code, not the request id.
			onSubscribeFailed(code);
		}
	}

	private class UnsubscribeCallback implements LoadCallback {

		@Override
		public void onItemResult(int tag, BaseResponse result, int id) {
			MasterUnfollowResponse unfollowResponse = (MasterUnfollowResponse) result;
			// Mirrors the subscribe path: the id is removed before onUnsubscribed runs.
			StringSetManager.getInstance().remove(unfollowResponse.getMasterId());
			onUnsubscribed(unfollowResponse.getMasterId());
		}

		@Override
		public void onResult(int tag, int id, int code, String errorMessageString) {
			onUnsubscribeFailed(code);
		}
	}

}
