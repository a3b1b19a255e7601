/*
 * Maps the running app's package name to a WeChat app ID, registers a WeChat API handle for it,
 * and shares text or an image through WeChat. RegisterWeChatAppID must run first, because it
 * stores the package name that GetAppChannel reads and creates the static api that WeChatSendReq
 * needs. A package with no entry in mapWeChatAppID leaves api null, and later share calls then
 * return without doing anything. All state is static and shared by every caller.
 */
package com.netease.mtxy.WeChatConnector;

import android.app.NativeActivity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class WeChatConnector {
    /**
     * Stays null until RegisterWeChatAppID finds the package in the map; WeChatSendReq checks it
     * before each use.
     */
    static IWXAPI api = null;
    /**
     * Set on each RegisterWeChatAppID call, even when no app ID matches; GetAppChannel
     * dereferences it, so GetAppChannel must be called after registration.
     */
    static String sPackageName = null;

    /**
     * Keyed by exact package name, so lookups are case-sensitive, and a package missing here gets
     * no WeChat registration.
     */
    static HashMap<String, String> mapWeChatAppID = new HashMap<String, String>()
    {{
        put("com.netease.mtxy.uc", "WECHAT_APP_ID_01");
        put("com.netease.mtxy.nearme.gamecenter", "WECHAT_APP_ID_02");
        put("com.netease.mtxy.baidu", "WECHAT_APP_ID_03");
        put("com.netease.mtxy.downjoy", "WECHAT_APP_ID_04");
        put("com.netease.mtxy.sy37", "WECHAT_APP_ID_05");
        put("com.netease.mtxy.coolpad", "WECHAT_APP_ID_06");
        put("com.netease.mtxy.am", "WECHAT_APP_ID_07");
        put("com.netease.mtxy.feiliu", "WECHAT_APP_ID_08");
        put("com.netease.mtxy.ewan", "WECHAT_APP_ID_09");
        put("com.netease.mtxy.m4399", "WECHAT_APP_ID_10");
        put("com.netease.mtxy.mumayi", "WECHAT_APP_ID_11");
        put("com.netease.mtxy.huawei", "WECHAT_APP_ID_12");
        put("com.netease.mtxy.lenovo", "WECHAT_APP_ID_13");
        put("com.netease.mtxy.qihoo", "WECHAT_APP_ID_14");
        put("com.netease.mtxy.wdj", "WECHAT_APP_ID_15");
        put("com.netease.mtxy.mzw", "WECHAT_APP_ID_16");
        put("com.netease.mtxy.mi", "WECHAT_APP_ID_17");
        put("com.netease.mtxy.anzhi", "WECHAT_APP_ID_18");
        put("com.netease.mtxy.vivo", "WECHAT_APP_ID_19");
        put("com.netease.mtxy.nduo", "WECHAT_APP_ID_20");
        put("com.netease.mtxy.fengyou", "WECHAT_APP_ID_21");
        put("com.netease.mtxy.sikai", "WECHAT_APP_ID_22");

        put("com.netease.mtxy", "WECHAT_APP_ID_23");
        put("com.netease.mtxy.mm10086", "WECHAT_APP_ID_24");
        put("com.netease.mtxy.g10086", "WECHAT_APP_ID_25");
        put("com.netease.mtxy.woapp", "WECHAT_APP_ID_26");

        put("com.netease.mtxy.default", "WECHAT_APP_ID_27");

        put("com.netease.mtxy.qingning", "WECHAT_APP_ID_28");
        put("com.netease.mtxy.PP", "WECHAT_APP_ID_29");
        put("com.netease.mtxy.qiyi", "WECHAT_APP_ID_30");
        put("com.netease.mtxy.youku", "WECHAT_APP_ID_31");
        put("com.netease.mtxy.sina", "WECHAT_APP_ID_32");
        put("com.netease.mtxy.pptv", "WECHAT_APP_ID_33");
        put("com.netease.mtxy.samsung", "WECHAT_APP_ID_34");
        put("com.netease.mtxy.meitu", "WECHAT_APP_ID_35");
        put("com.netease.mtxy.pj", "WECHAT_APP_ID_36");
        put("com.netease.mtxy.kuwo", "WECHAT_APP_ID_37");
        put("com.netease.mtxy.dotui", "WECHAT_APP_ID_38");
        put("com.netease.mtxy.oppo", "WECHAT_APP_ID_39");

    }};

    //注册微信APPID
    public static void RegisterWeChatAppID(NativeActivity curActivity)
    {
        sPackageName = curActivity.getPackageName();

        // An unknown package falls through silently and api keeps its earlier value, which is null
        // on the first call.
        if(mapWeChatAppID.containsKey(sPackageName))
        {
            String sWeChatAppID = mapWeChatAppID.get(sPackageName);

            // The same ID goes to createWXAPI and registerApp; false is the factory's
            // checkSignature argument.
            api = WXAPIFactory.createWXAPI(curActivity, sWeChatAppID, false);
            api.registerApp(sWeChatAppID);
        }
    }

    //获取app渠道
    public static String GetAppChannel()
    {
        final String strChannelMtxy       = "com.netease.mtxy";               //mtxy渠道
        final String strEgameChannell     = "egame";

        String strChannel = "unknown";

        // Package names outside the com.netease.mtxy prefix keep "unknown".
        if(sPackageName.startsWith(strChannelMtxy))
        {
            if(sPackageName.equals(strChannelMtxy))
            {
                strChannel = strEgameChannell;
            }
            else
            {
                // The channel is whatever follows the prefix and its dot:
                // "com.netease.mtxy.huawei" has the 16-character prefix, so substring(17) gives
                // "huawei", while the bare prefix itself maps to "egame" above.
                strChannel = sPackageName.substring(strChannelMtxy.length() + 1);
            }
        }

        return strChannel;
    }

    //微信分享
    //  isSendToFriends -- 1: 朋友圈  0: 聊天
    //  isText -- 1: 文字 0: 图片
    public static void WeChatSendReq(int isSendToFriends, int isText, String sText, String sImageFilePath){
        // Without a registered api nothing is sent and the caller gets no error.
        if(api == null)
            return;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds becomes the request's transaction string, so two
        // requests made in the same millisecond share one.
        req.transaction = String.valueOf(System.currentTimeMillis());

        // Only 1 picks the timeline scene; any other value, not just 0, sends to a chat session.
        if(isSendToFriends == 1){
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }else{
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }


        // Likewise only 1 means text; any other value takes the image branch and ignores sText.
        if(isText == 1)//文字分享
        {
            WXTextObject textObj = new WXTextObject(sText);

            WXMediaMessage msg = new WXMediaMessage(textObj);

            req.message = msg;
        }
        else {//图片分享

            WXMediaMessage msg = new WXMediaMessage();

            // 图片真实数据
            Bitmap bmp = BitmapFactory.decodeFile(sImageFilePath);
            // A missing or undecodable file shares nothing.
            if (bmp == null)
                return;

            // 设置缩略图
            float fScale = (float) (160.0 / Math.max(bmp.getWidth(), bmp.getHeight()));

            // Scaling by 160 over the longer side gives the thumbnail a longer side of about 160
            // pixels at the same aspect ratio, and small images are enlarged too: 800x400 gives
            // scale 0.2 and 160x80, and 100x50 gives scale 1.6 and 160x80. The int casts truncate.
            int iWidth = (int) (fScale * bmp.getWidth());
            int iHeight = (int) (fScale * bmp.getHeight());

            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, iWidth, iHeight, true);

            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // Both bitmaps are recycled only after compress has written the PNG bytes, since a
            // recycled bitmap can no longer be read.
            thumbBmp.compress(Bitmap.CompressFormat.PNG, 100, output);
            bmp.recycle();
            thumbBmp.recycle();

            byte[] thumbImageByteArray = output.toByteArray();
            try {
                output.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }


            WXImageObject imageObject = new WXImageObject();
            // The full image is passed by file path, and only the scaled PNG is embedded as
            // thumbData.
            imageObject.setImagePath(sImageFilePath);
            msg.mediaObject = imageObject;
            msg.thumbData = thumbImageByteArray;


            req.message = msg;
        }

        api.sendReq(req);
    }
}
