// Stands in for Unity's UnityPlayer: the engine is not here, so what the game is sent goes to android.util.Log.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("Unity", gameObject + "." + method + ": " + message);
	}
}
