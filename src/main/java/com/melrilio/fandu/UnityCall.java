/*
 * Passes a text message to the Unity object AndroidCall, method OnMessage.
 */
package com.melrilio.fandu;

import com.unity3d.player.UnityPlayer;

public class UnityCall {
	public static void Send(String msg) {
		UnityPlayer.UnitySendMessage("AndroidCall", "OnMessage", msg);
	}
}
