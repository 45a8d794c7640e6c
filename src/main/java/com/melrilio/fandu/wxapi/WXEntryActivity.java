/*
 * Receives WeChat Open SDK results. onCreate builds an IWXAPI and passes it the launching intent,
 * so the SDK can call back onReq or onResp on this activity. onResp picks a status text from the
 * result code, closes the activity, and sends Unity a JSON message with cmd "18" and that text
 * through UnityCall.Send.
 */
package com.melrilio.fandu.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.melrilio.fandu.UnityCall;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        // This call must follow the assignment of api, because it uses that instance to route the
        // intent's payload to this handler.
        api.handleIntent(getIntent(), this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        System.out.println("resp.errCode:" + resp.errCode + ",resp.errStr:" + resp.errStr);
        String sInfo;
        // Only the denied, OK and user-cancel codes get their own text; any other code gets the
        // default text.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                sInfo = "分享拒绝";
                break;
            case BaseResp.ErrCode.ERR_OK:
                sInfo = "分享成功";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                sInfo = "分享取消";
                break;
            default:
                sInfo = "未知参数";
                break;
        }

        // The activity closes before the JSON is built, so it ends even if building or sending the
        // message fails.
        finish();
        JSONObject js = new JSONObject();
        try {
            js.put("cmd", "18");
            js.put("txt", sInfo);
            UnityCall.Send(js.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
