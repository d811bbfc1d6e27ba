/*
 * Turns three app broadcasts into event objects and posts each one on the shared bus from
 * BusHolder, so subscribers elsewhere can react without being receivers themselves. onReceive
 * matches the intent action and hands off to one of the build methods. The two login-related
 * events carry the whole Intent, while the nickname event carries only the extracted string.
 * Actions that match none of the three are ignored.
 */
package com.lansarix.playlet.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lansarix.playlet.event.BusHolder;
import com.lansarix.playlet.event.NicknameEvent;
import com.lansarix.playlet.event.UidResult;
import com.lansarix.playlet.event.UserInfoResult;
import com.squareup.otto.Produce;

public class CommonReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The nickname action is compared case-sensitively, unlike the two below, which use
        // equalsIgnoreCase.
        if(action.equals("com.lansarix.playlet.intent.action.FETCH_NICKNAME_DONE")){
            Bundle bundle = intent.getExtras();
            String nickName = bundle.getString("com.lansarix.playlet.intent.action.extra.nick_name");
            BusHolder.getBus().post(buildNicknameEvent(nickName));
        }else if(action.equalsIgnoreCase("com.lansarix.playlet.intent.action.USER_LOGIN")){
            BusHolder.getBus().post(buildLoginEvent(intent));
        }else if(action.equalsIgnoreCase("com.lansarix.playlet.intent.action.GET_QQ_BASE_INFO_SUCCESS")){
            BusHolder.getBus().post(buildQqBaseInfoEvent(intent));
        }
    }

    @Produce
    public NicknameEvent buildNicknameEvent(String nickName){
        return new NicknameEvent(nickName);
    }

    @Produce
    public UidResult buildLoginEvent(Intent intent){
        UidResult uidResult = new UidResult();
        uidResult.setIntent(intent);
        return uidResult;
    }

    @Produce
    public UserInfoResult buildQqBaseInfoEvent(Intent intent){
        UserInfoResult userInfoResult = new UserInfoResult();
        userInfoResult.setIntent(intent);
        return userInfoResult;
    }
}
