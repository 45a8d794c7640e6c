/*
 * Plays the three parties around the app under Robolectric: launch acts as Android, share as Unity
 * calling ShareWx, and answer as WeChat replying. FanduTest reuses these helpers. run chains them
 * for a manual check and prints the intent toward WeChat, its extras with byte arrays shown as
 * lengths, and the Unity log lines produced after the reply.
 */
package com.melrilio.fandu;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import com.melrilio.fandu.wxapi.WXEntryActivity;
import com.melrilio.share.ShareWx;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: plays Android, Unity and WeChat around the app.
 * mvn -q test -Dtest=HostExample -Dshare='<json>' [-DerrCode=N]
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

	/** Android's part: launches MainActivity. */
	static MainActivity launch() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Unity's part: shares; returns the intent started toward WeChat, or null. */
	static Intent share(String json) throws Exception {
		ShareWx.Share(new JSONObject(json));
		// Takes the next started activity, so this returns null when the share started none.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** WeChat's part: answers a share with errCode, as WeChat starts WXEntryActivity. */
	static WXEntryActivity answer(int errCode) {
		SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
		resp.errCode = errCode;
		MMessageActV2.Args args = new MMessageActV2.Args();
		// Addresses the reply to this app's package.
		args.targetPkgName = "com.melrilio.fandu";
		args.bundle = new Bundle();
		resp.toBundle(args.bundle);
		// The wrapper reports WeChat's package name, so the reply appears to come from WeChat.
		MMessageActV2.send(new ContextWrapper(RuntimeEnvironment.getApplication()) {
			@Override
			public String getPackageName() {
				return "com.tencent.mm";
			}
		}, args);
		// The SDK call started the reply activity; its intent gets the WeChat token extra before
		// WXEntryActivity is built from it.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
				.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
		// setup takes the activity through resume, so the reply has been handled by the time the
		// activity is returned.
		return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
	}

	@Test
	public void run() throws Exception {
		launch();
		Intent wx = share(System.getProperty("share"));
		if (wx == null) {
			System.out.println("nothing reached WeChat");
			return;
		}
		System.out.println(wx);
		Bundle extras = wx.getExtras();
		for (String key : extras.keySet()) {
			Object value = extras.get(key);
			// Image and thumbnail byte arrays print as their length rather than as an array
			// reference.
			System.out.println(key + "=" + (value instanceof byte[] ? ((byte[]) value).length + " bytes" : value));
		}
		// errCode defaults to 0, which is ERR_OK.
		answer(Integer.parseInt(System.getProperty("errCode", "0")));
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			System.out.println(item.msg);
		}
	}
}
