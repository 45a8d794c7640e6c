/*
 * Robolectric tests that drive the app through HostExample. They launch MainActivity, pass share
 * JSON as Unity would, and rebuild a SendMessageToWX.Req from the intent started toward WeChat.
 * Each share test checks the media object, title, description, thumbnail and scene that come from
 * the JSON keys sharetype, data, biaotiu, miaoshu, pic and less. The last test plays WeChat's
 * reply and reads the resulting Unity message from the log under tag Unity.
 */
package com.melrilio.fandu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.melrilio.fandu.wxapi.WXEntryActivity;
import com.melrilio.pay.PayAction;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FanduTest {

	/** Launches the app, shares json and reads back the request that reached WeChat. */
	static SendMessageToWX.Req sent(String json) throws Exception {
		HostExample.launch();
		Intent wx = HostExample.share(json);
		// Fails before any extras are parsed if the intent targets a package other than WeChat's.
		assertEquals("com.tencent.mm", wx.getComponent().getPackageName());
		return new SendMessageToWX.Req(wx.getExtras());
	}

	/**
	 * Writes an 8x8 solid red PNG to the cache dir and returns its path, so a JPEG result proves
	 * the share code re-encoded the picture.
	 */
	static String png() throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getPath();
	}

	/**
	 * Checks only the first two bytes, FF D8, the JPEG start-of-image marker; an array shorter
	 * than two bytes throws instead of failing an assertion.
	 */
	static void assertJpeg(byte[] data) {
		assertEquals((byte) 0xFF, data[0]);
		assertEquals((byte) 0xD8, data[1]);
	}

	@Test
	public void launchRegistersWithWeChat() {
		MainActivity activity = HostExample.launch();
		assertSame(activity, MainActivity.myActivity);
		assertSame(activity, PayAction.activity);
		// Takes the first broadcast since launch, which must be the registration with WeChat.
		Intent register = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals("com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER", register.getAction());
		assertEquals("com.melrilio.fandu", register.getStringExtra("_mmessage_appPackage"));
	}

	@Test
	public void textGoesToTimelineOnlyForLessOne() throws Exception {
		// less "1" selects the timeline and "0" a chat session; the same text fills both the text
		// object and the description.
		SendMessageToWX.Req req = sent("{\"sharetype\":\"text\",\"data\":\"你好\",\"less\":\"1\"}");
		assertEquals("你好", ((WXTextObject) req.message.mediaObject).text);
		assertEquals("你好", req.message.description);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
		req = sent("{\"sharetype\":\"text\",\"data\":\"你好\",\"less\":\"0\"}");
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
	}

	@Test
	public void imageIsSentAsJpeg() throws Exception {
		SendMessageToWX.Req req = sent("{\"sharetype\":\"img\",\"data\":\"" + png() + "\",\"less\":\"0\"}");
		assertJpeg(((WXImageObject) req.message.mediaObject).imageData);
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
	}

	@Test
	public void webpageCarriesUrlTitleAndThumbWhenPicExists() throws Exception {
		String json = "{\"sharetype\":\"webpage\",\"data\":\"https://example.org/a\",\"biaotiu\":\"标题\",\"miaoshu\":\"描述\",\"less\":\"1\",\"pic\":";
		SendMessageToWX.Req req = sent(json + "\"" + png() + "\"}");
		assertEquals("https://example.org/a", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
		assertEquals("标题", req.message.title);
		assertEquals("描述", req.message.description);
		assertJpeg(req.message.thumbData);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
		// A pic path that does not exist still sends the share, but with no thumbnail.
		assertNull(sent(json + "\"/no/such.png\"}").message.thumbData);
	}

	@Test
	public void unknownTypeOrMissingKeySendsNothing() throws Exception {
		HostExample.launch();
		assertNull(HostExample.share("{\"sharetype\":\"video\",\"data\":\"x\",\"less\":\"0\"}"));
		// Text without the less key is dropped as well, so less has no default.
		assertNull(HostExample.share("{\"sharetype\":\"text\",\"data\":\"x\"}"));
	}

	@Test
	public void shareResultReachesUnity() {
		// codes and texts are parallel arrays; ERR_SENT_FAILED has no text of its own, so it gets
		// the fallback text.
		int[] codes = {BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_AUTH_DENIED, BaseResp.ErrCode.ERR_SENT_FAILED};
		String[] texts = {"分享成功", "分享取消", "分享拒绝", "未知参数"};
		for (int i = 0; i < codes.length; i++) {
			WXEntryActivity activity = HostExample.answer(codes[i]);
			// The entry activity finishes itself once it has handled the reply.
			assertTrue(activity.isFinishing());
			// Indexing by i relies on each answer adding one Unity log line, in loop order.
			assertEquals("AndroidCall.OnMessage: {\"cmd\":\"18\",\"txt\":\"" + texts[i] + "\"}",
					ShadowLog.getLogsForTag("Unity").get(i).msg);
		}
	}
}
