/*
 * Sends text, web page or image messages to WeChat through its open SDK. Init must run first,
 * because it builds and registers the static api that every sender calls; until then the api is
 * null. Share reads a JSON request and picks a sender by its sharetype. Each sender wraps its
 * content in a media message, stamps a transaction id and chooses the chat or timeline scene.
 */
package com.melrilio.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.melrilio.fandu.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareWx {
	static IWXAPI api;
	public static void Init(){
		api = WXAPIFactory.createWXAPI(MainActivity.myActivity, "YOUR_WECHAT_APP_ID", false);
		api.registerApp("YOUR_WECHAT_APP_ID");
	}
	
	/**
	 * A sharetype other than text, webpage or img sends nothing. A key missing from the chosen
	 * branch raises JSONException, which is only printed, so nothing is sent then either.
	 */
	public static void Share(JSONObject json){
		try {
			String type = json.getString("sharetype");
			if(type.equals("text")){
				ShareTxt(json.getString("data"),json.getString("less"));
			}else if(type.equals("webpage")){
				ShareUrl(json.getString("data"), json.getString("biaotiu"),json.getString("miaoshu"), json.getString("pic"), json.getString("less"));
			}else if(type.equals("img")){//分享图片
				ShareImg(json.getString("data"),json.getString("less"));
			}
		} catch (JSONException e) {e.printStackTrace();}
	}
	
	private static void ShareImg(String path,String scene) {//分享图片
		Bitmap image=null;
		File file=new File(path);
		// The bitmap is decoded only when the path exists; otherwise it stays null.
		if(file.exists()){image=BitmapFactory.decodeFile(path);}
		System.out.println(image);
    	WXImageObject imgObj = new WXImageObject(image);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        // Scene "1" selects the timeline; any other value sends to a single chat.
        req.scene = scene.equals("1")?SendMessageToWX.Req.WXSceneTimeline:SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

	private static void ShareUrl(String url, String title,String description, String icon, String scene) {
		WXWebpageObject web=new WXWebpageObject();
		web.webpageUrl=url;
		WXMediaMessage msg=new WXMediaMessage(web);
        msg.title=title;
        msg.description=description;
        Bitmap miniature=null;
		File file=new File(icon);
		if(file.exists()){miniature=BitmapFactory.decodeFile(icon);}
		System.out.println(miniature);
		// 缩略图不存在或无法解码时不设置
        if(miniature!=null){msg.thumbData =Bitmap2Bytes(miniature);}
        
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = scene.equals("1")?SendMessageToWX.Req.WXSceneTimeline:SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
	}
	/**
	 * Compresses to JPEG at the top quality of 100 and returns the bytes collected in memory; the
	 * bitmap itself is left unchanged.
	 */
	public static byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		return baos.toByteArray();
	}
	private static void ShareTxt(String text,String scene) {
		System.out.println(text);
		// Any exception while building or sending is caught here and its message printed, unlike
		// in the image and web page senders.
		try {
            WXTextObject textObj = new WXTextObject();
            textObj.text =text;
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = textObj;
            msg.description = text;
            
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("text");
            req.message = msg;
            req.scene = scene.equals("1")?SendMessageToWX.Req.WXSceneTimeline:SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }
	private static String buildTransaction(final String type) {//生成一个唯一标识
        // Appends the current millisecond time to the type, so type text at time 1234 gives
        // text1234; a null type yields the bare time. Two calls with the same type within one
        // millisecond get the same id.
        return (type == null) ? String.valueOf(System.currentTimeMillis()): type + System.currentTimeMillis();
    }
}
