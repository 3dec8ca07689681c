/*
 * Turns a JSON share request into a OnekeyShare dialog: showShare parses the extra string into
 * fields, builds reqJson with recommendation-tracking data unless the share type is "ad", then
 * sets the dialog's text, title, link and image and shows it. onBeginShare reads ad and a given
 * reqJson to report the start of a share through MAgent. Both methods depend on state that
 * showShare stores in fields, so report data follows the last parsed request.
 */
package cn.allavel.share;

import android.content.Context;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.torvelio.app.tools.TLog;
import com.belratix.android.MAgent;
import com.belratix.allavel.NewsAgent;
import com.belratix.allavel.sharesdk.AllaVelShare;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自己做的分享接口类
 */
public class Share extends AllaVelShare {
    /**
     * Each call overwrites only the fields of the branch it takes, and a share without "type"
     * clears ad; the others keep whatever an earlier call stored.
     */
    private String ad, spot, item_id, set, mid, imageUrl, url, title;
    JSONObject jsonObject;
    private JSONObject reqJson;

    @Override
    public void showShare(String extra,final Context context) {
        TLog.log("ttt showShare...........=="+extra);
        try {
            // A malformed extra or a missing key throws JSONException, which is caught, and no
            // share is shown.
            JSONObject jsonObject = new JSONObject(extra);
            if (jsonObject.has("type")) {
                ad = jsonObject.getString("type");
                title = jsonObject.getString("title");
                url = jsonObject.getString("url");
                imageUrl = jsonObject.getString("_IMAGES");
            } else {
                TLog.log("ttt 没有type字段");
                ad = null;
                spot = jsonObject.getString("spot");
                item_id = jsonObject.getString("item_id");
                set = jsonObject.getString("set");
                mid = jsonObject.getString("mid");
                imageUrl = jsonObject.getString("_IMAGES");
                url = jsonObject.getString("url");
                title = jsonObject.getString("title");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // Runs for every share whose type is not exactly "ad", including untyped shares, where ad
        // was set to null. Empty strings fill the keys this code has no values for.
        if (!"ad".equals(ad)) {
            reqJson = new JSONObject();
            try {
                reqJson.put("item", item_id);
                reqJson.put("spot", spot);
                reqJson.put("sapp", "");
                reqJson.put("stype", "");
                reqJson.put("status", "");
                reqJson.put("set", set);
                reqJson.put("s", "");
                reqJson.put("q", "");
                reqJson.put("mid", mid);
                reqJson.put("sdkv", "android_" + NewsAgent.getLibv());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        OnekeyShare oks = new OnekeyShare();
        // text是分享文本，所有平台都需要这个字段
        oks.setText("来自{N}黑牛资讯的分享");

        TLog.log("ttt setUrl" + url + "&fsdk=1");
        //如果要在进入详情后继续分享可以将url加入fsdk参数
        oks.setTitle(title);
        // The suffix is appended as-is, so a url ending in "a?id=5" becomes "a?id=5&fsdk=1".
        oks.setUrl(url + "&fsdk=1");

        //替换成用户自己的分享图标
        oks.setImageUrl(imageUrl);

        // 启动分享GUI
        oks.show(context);
    }

    /**
     * 分享开始
     *
     * @param reqJson
     */
    private void onBeginShare(JSONObject reqJson, Context context) {
        // Toasts and logs on every call but reports only when ad is not "ad"; the reqJson
        // parameter shadows the field of the same name.
        Toast.makeText(context, "分享开始", Toast.LENGTH_SHORT).show();
        TLog.log("分享开始~~~");
        if (!"ad".equals(ad)) {
            try {
                // put replaces the empty "status" string that showShare stored, so the reported
                // JSON carries 0 instead.
                reqJson.put("status", 0);
                TLog.log("onBeginShare=======================" + reqJson.toString());
                MAgent.onRecommCliEvent(context, "share", "Recomm_share", reqJson.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
