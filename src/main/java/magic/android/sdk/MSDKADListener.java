/*
 * Forwards ad lifecycle events to Unity as JSON messages. Each of the five reporting callbacks
 * (load succeeded, show, click, close, reward) replaces null fields on the given AdBase with empty
 * strings. It then builds an object holding the placement id, ad type, network name, a timestamp
 * and the event name, and sends it to the Unity object UnityLinkAndroid through its
 * AndroidCallUnity method. Errors and no-fill are received but send nothing. Any exception while
 * building or sending is printed and swallowed, so the caller never sees a failed message.
 */
package magic.android.sdk;

import com.unity3d.player.UnityPlayer;
import com.ralvodex.ads.model.AdBase;
import com.ralvodex.sdk.AdListener;

import org.json.JSONObject;

public class MSDKADListener extends AdListener {
    /**
     * 广告加载成功
     */
    @Override
    public void onAdLoadSucceeded(AdBase adBase) {
        JSONObject obj = new JSONObject();
        try {
            // These checks write back into the AdBase itself, so the caller's object keeps the
            // empty strings afterwards. A null adBase throws inside the try and is only printed.
            if(adBase.type == null){
                adBase.type = "";
            }
            if(adBase.name == null){
                adBase.name = "";
            }
            if(adBase.adId == null){
                adBase.adId = "";
            }
            obj.put("ad_pid", adBase.adId);
            obj.put("ad_adtype", adBase.type);
            obj.put("ad_adnet", adBase.name);
            // Whole seconds since the epoch, cast to int and sent as a string: 5500 ms becomes
            // "5".
            obj.put("ad_date", "" + (int) (System.currentTimeMillis() / 1000));
            obj.put("ad_event", "onAdLoadSucceeded");
            // Unity needs a GameObject named UnityLinkAndroid with an AndroidCallUnity method
            // taking a string, or the message has no receiver.
            UnityPlayer.UnitySendMessage("UnityLinkAndroid", "AndroidCallUnity", obj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * 广告显示
     */
    @Override
    public void onAdShow(AdBase adBase) {
        JSONObject obj = new JSONObject();
        try {
            if(adBase.type == null){
                adBase.type = "";
            }
            if(adBase.name == null){
                adBase.name = "";
            }
            if(adBase.adId == null){
                adBase.adId = "";
            }
            obj.put("ad_pid", adBase.adId);
            obj.put("ad_adtype", adBase.type);
            obj.put("ad_adnet", adBase.name);
            obj.put("ad_date", "" + (int) (System.currentTimeMillis() / 1000));
            // The payload matches onAdLoadSucceeded except for the ad_event value; the click and
            // close callbacks follow the same pattern.
            obj.put("ad_event", "onAdShow");
            UnityPlayer.UnitySendMessage("UnityLinkAndroid", "AndroidCallUnity", obj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 广告被点击
     */
    @Override
    public void onAdClicked(AdBase adBase) {
        JSONObject obj = new JSONObject();
        try {
            if(adBase.type == null){
                adBase.type = "";
            }
            if(adBase.name == null){
                adBase.name = "";
            }
            if(adBase.adId == null){
                adBase.adId = "";
            }
            obj.put("ad_pid", adBase.adId);
            obj.put("ad_adtype", adBase.type);
            obj.put("ad_adnet", adBase.name);
            obj.put("ad_date", "" + (int) (System.currentTimeMillis() / 1000));
            obj.put("ad_event", "onAdClicked");
            UnityPlayer.UnitySendMessage("UnityLinkAndroid", "AndroidCallUnity", obj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 广告关闭
     */
    @Override
    public void onAdClosed(AdBase adBase) {
        JSONObject obj = new JSONObject();
        try {
            if(adBase.type == null){
                adBase.type = "";
            }
            if(adBase.name == null){
                adBase.name = "";
            }
            if(adBase.adId == null){
                adBase.adId = "";
            }
            obj.put("ad_pid", adBase.adId);
            obj.put("ad_adtype", adBase.type);
            obj.put("ad_adnet", adBase.name);
            obj.put("ad_date", "" + (int) (System.currentTimeMillis() / 1000));
            obj.put("ad_event", "onAdClosed");
            UnityPlayer.UnitySendMessage("UnityLinkAndroid", "AndroidCallUnity", obj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * 广告奖励
     */
    @Override
    public void onRewarded(AdBase adBase) {

        JSONObject obj = new JSONObject();
        try {
            if(adBase.type == null){
                adBase.type = "";
            }
            // page is normalized like the other fields but is never added to the message.
            if(adBase.page == null){
                adBase.page = "";
            }
            if(adBase.name == null){
                adBase.name = "";
            }
            if(adBase.adId == null){
                adBase.adId = "";
            }
            obj.put("ad_pid", adBase.adId);
            obj.put("ad_adtype", adBase.type);
            obj.put("ad_adnet", adBase.name);
            obj.put("ad_date", "" + (int) (System.currentTimeMillis() / 1000));
            obj.put("ad_event", "onRewarded");
            UnityPlayer.UnitySendMessage("UnityLinkAndroid", "AndroidCallUnity", obj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 广告异常
     * @param adBase
     * @param message
     * @param e
     */
    @Override
    public void onAdError(AdBase adBase, String message, Exception e) {

    }

    /**
     * 没有可用的广告
     * @param adBase
     */
    @Override
    public void onAdNoFound(AdBase adBase) {

    }

}
