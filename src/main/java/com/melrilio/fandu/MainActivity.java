/*
 * Keeps the launched activity in a static field, hands it to the payment helper and initialises
 * WeChat sharing.
 */
package com.melrilio.fandu;

import android.os.Bundle;

import com.melrilio.pay.PayAction;
import com.melrilio.share.ShareWx;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {
	public static MainActivity myActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The static reference is set before PayAction and ShareWx run.
		myActivity = this;
		new PayAction(this);
		ShareWx.Init();
	}
}
