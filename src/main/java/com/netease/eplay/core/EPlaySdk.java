/*
 * Singleton front end of the SDK. init sets up the message, login, image, dialog and cache
 * subsystems and derives a cache key from the server, port, app id and key. Every public entry
 * point is gated by the flags enabled, initialized, loggedIn and pageOpened, so calls must follow
 * init, then login, then openPage or publishPost. Page and dialog requests are posted as messages
 * to a Handler on the main looper. destroy releases the subsystems, and setEnabled stops or
 * restarts services only on a real change of state.
 */
package com.netease.eplay.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.netease.eplay.cache.FriendCache;
import com.netease.eplay.cache.PendingPostCache;
import com.netease.eplay.content.InterfaceInfo;
import com.netease.eplay.content.ItemList;
import com.netease.eplay.content.SelfInfo;
import com.netease.eplay.cache.LikeCache;
import com.netease.eplay.device.DeviceUtil;
import com.netease.eplay.device.HashUtil;
import com.netease.eplay.device.NetworkUtils;
import com.netease.eplay.device.ResourceUtil;
import com.netease.eplay.device.ScreenLayout;
import com.netease.eplay.device.Size;
import com.netease.eplay.dialog.DialogRegistry;
import com.netease.eplay.image.download.ImageDownloader;
import com.netease.eplay.image.upload.ImageUploader;
import com.netease.eplay.home.MainDialog;
import com.netease.eplay.image.ImageOptions;
import com.netease.eplay.image.LocalImageRepository;
import com.netease.eplay.open.EPlayConfiguration;
import com.netease.eplay.packet.NewPostRequest;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class EPlaySdk {

    /**
     * Must be an Activity: init and getActivity both cast it.
     */
    Context context;
    //保存OnDismissListener
    ArrayList listeners;
    /**
     * Only dismissed by dismissPage here; init and destroy reset it to null.
     */
    MainDialog mainDialog;
    /**
     * When non-null, getAccountKey returns this in place of the Account: form.
     */
    String advertisingId;
    private EPlayConfiguration config;
    private String appKey;
    private String accountId;
    private String cacheKey;
    /**
     * The thread that called init; getUserInfoJson never sleeps on this thread.
     */
    private long threadId;
    private Handler handler;
    private boolean initialized = false;
    /**
     * Set by openPage and cleared by dismissPage; while true, publishPost drops non-forced posts.
     */
    boolean pageOpened = false;
    private boolean enabled = true;
    private boolean loggedIn = false;
    private int appId;

    private EPlaySdk(){ }                                       //只能使用getInstance()获取单例
    /**
     * Created eagerly, so getInstance never returns null.
     */
    static private volatile EPlaySdk instance = new EPlaySdk();

    /**
     * only method to getInstance of the class
     */
    public static EPlaySdk getInstance() {
        return instance;
    }


    /**
     * 由服务器地址、端口、aid和appKey生成cacheKey
     */
    public void init(Context context, int aid, String appKey, EPlayConfiguration configuration) {
        // Once init succeeds, later calls are ignored. If the try block below throws, initialized
        // stays false and init can run again.
        if (!enabled || initialized) return;
        if (context == null || appKey == null) return;
        if (configuration == null) {
            configuration = EPlayConfiguration.createDefaultConfiguration();
        }
        if (configuration.serverUrl == null) {
            configuration.serverUrl = "gateway.a4.netease.com";
        }
        if (configuration.serverPort == 0) {
            configuration.serverPort = 10001;
        }

        this.context = context;
        this.appId = aid;
        this.appKey = appKey;
        this.config = configuration;
        loggedIn = false;
        pageOpened = false;
        mainDialog = null;

        threadId = Thread.currentThread().getId();
        listeners = new ArrayList();
        // For example, the default server, port 10001, appId 5 and key k hash the string
        // gateway.a4.netease.com.10001.5.k. The same inputs give the same key for the home page
        // database and like cache.
        cacheKey = HashUtil.hash(this.config.serverUrl + "." + this.config.serverPort + "." + this.appId + "." + this.appKey);
        // Bound to the main looper, so page and dialog messages are handled on the UI thread.
        handler = new DialogHandler(this, this.context.getMainLooper());

        try {
            Logger.setEnabled(this.config.isLogOn);
            MessageManager.getInstance().init(this.context);
            LoginManager.getInstance().init(this.context);
            ImageDownloader imageDownloader = new ImageDownloader(this.context);
            ImageLoaderConfiguration imageloaderconfiguration = new ImageLoaderConfiguration.Builder(this.context).imageDownloader(imageDownloader).denyCacheImageMultipleSizesInMemory().threadPoolSize(3).build();
            ImageLoader.getInstance().init(imageloaderconfiguration);
            LocalImageRepository.getInstance().init(this.context);
            ImageOptions.init();
            DialogRegistry.getInstance().ensureList();
            ResourceUtil.init(this.context);
            ScreenLayout.init((Activity) this.context);
            HomePageCache.openDatabase(this.context, cacheKey);
            initialized = true;
        } catch (Exception e) {
            Logger.logError(e);
        }
        // Started even when the try block failed.
        new Thread(new AdvertisingIdTask(this)).start();
    }

    public void addDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        if (!enabled || !initialized) return;
        listeners.add(onDismissListener);
    }

    /**
     * initialized 才可以使用
     */
    public void login(String accountString) {
        if (!enabled || !initialized) return;

        try {
            // A null or empty account string falls back to the device udid.
            accountId = TextUtils.isEmpty(accountString) ? DeviceUtil.getUdid(this.context) : accountString;
            LikeCache.getInstance().init(this.context, cacheKey, accountId);
            // With self info cleared, friend requests that arrive before the new SelfInfo are
            // queued in FriendCache.
            FriendCache.setSelfInfo(null);
            LoginManager.getInstance().login(appId, appKey, accountId);
            // Records only that login was requested; getUserInfoJson separately asks LoginManager
            // whether it succeeded.
            loggedIn = true;
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    public void setEnabled(boolean b) {
        // Only a real change acts; both service methods do nothing before init.
        if (enabled && !b) {
            stopServices();
            enabled = false;
        } else if (!enabled && b) {
            startServices();
            enabled = true;
        }
    }

    public void publishPost(boolean forced, int category, boolean hasImg, String uriStr, String text) {
        if (!enabled || !initialized || !loggedIn) return;
        if (!forced && pageOpened) return;

        String msg;
        msg = text == null ? "" : text;
        Uri imageUri;
        ArrayList uris = new ArrayList();

        // Without an image path, the post goes out with an empty URI list.
        if (uriStr == null || uriStr.length() == 0) {
            submitPost(forced, category, uris, msg);
            return;
        }

        imageUri = Uri.parse(uriStr);
        if (imageUri.getScheme() == null) {
            imageUri = Uri.parse("file://" + uriStr);
        }
        // Only file URIs are handled; any other scheme returns without posting.
        if (imageUri.getScheme().equals("file")) {
            // Evicts any cached copy under this URI from disk and memory before the file is
            // attached.
            DiskCacheUtils.removeFromCache(imageUri.toString(), ImageLoader.getInstance().getDiskCache());
            MemoryCacheUtils.removeFromCache(imageUri.toString(), ImageLoader.getInstance().getMemoryCache());
            uris.add(imageUri);
            File imagefile = new File(imageUri.getPath());
            // With hasImg set, submission is handed to ImageWaitThread; otherwise the file must
            // already exist, or the post is dropped with a log entry.
            if (hasImg) {
                Thread thread = new ImageWaitThread(this, forced, category, uris, msg, imagefile);
                thread.start();
            } else {
                if (imagefile.exists()) {
                    submitPost(forced, category, uris, msg);
                } else {
                    Logger.logError(Logger.MODULE_SDK, "Image file " + uriStr + " not exist!");
                }
            }
        }
    }

    public void removeDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        // Ignored before init and after destroy, which sets listeners to null, as addDismissListener is.
        if (!enabled || !initialized) return;
        listeners.remove(onDismissListener);
    }


    public boolean isEnabled() {
        return enabled;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public boolean isPageOpened() {//页面是否打开
        return pageOpened;
    }

    public Activity getActivity() {
        return (Activity) this.context;
    }

    public EPlayConfiguration getConfiguration() {
        return this.config;
    }

    public String getAccountKey() {
        if (this.advertisingId != null) return this.advertisingId;
        // When advertisingId is set, it replaces the Account:<id> form.
        return "Account:" + this.accountId;
    }

    /**
     * enabled and loggedIn are left as they are; a later init resets loggedIn.
     */
    public void destroy() {
        if (!enabled || !initialized) return;
        try {
            dismissPage();
            ImageLoader.getInstance().destroy();
            MessageManager.getInstance().destroy();
            LoginManager.getInstance().reset();
            LocalImageRepository.getInstance().release();
            ImageOptions.release();
            DialogRegistry.getInstance().release();
            ResourceUtil.release();
            HomePageCache.closeDatabase();
            LikeCache.getInstance().release();
        } catch (Exception e) {
            Logger.logError(e);
        }
        // listeners becomes null, which is why the listener methods check initialized first.
        listeners.clear();
        listeners = null;
        context = null;
        mainDialog = null;
        config = null;
        appKey = null;
        handler = null;
        cacheKey = null;
        initialized = false;
    }

    /**
     * 关闭页面对话框
     */
    public void dismissPage() {
        // pageOpened is reset only when all four flags hold.
        if (enabled && initialized && loggedIn && pageOpened) {
            try {
                if (mainDialog != null) {
                    mainDialog.dismiss();
                }
                // Closing the page frees in-memory bitmaps.
                if (ImageLoader.getInstance().isInited()) {
                    ImageLoader.getInstance().clearMemoryCache();
                }
            } catch (Exception e) {
                Logger.logError(e);
            }
            pageOpened = false;
        }
    }

    /**
     * 页面打开时，延时向handler发送重新显示对话框的消息
     */
    public void scheduleShowDialogs() {
        try {
            // Only queues the re-show while a page is open.
            if (pageOpened) {
                Message message = new Message();
                // A delayed 39172 message for DialogHandler; 39170 is the one openPage sends.
                message.what = 39172;
                handler.sendMessageDelayed(message, 200L);      //Handler方式延时200毫秒调用
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    public void hideDialogs() {
        try {
            if (pageOpened)
                DialogRegistry.getInstance().hideAll();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    public String buildDeviceInfo() {                                                   //构造DeviceInfo
        String ip6 = null;
        InterfaceInfo netInterface = null;

        JSONObject jsonObject = new JSONObject();

        try {
            // Disabled or uninitialized calls yield an empty JSON object.
            if (!enabled) {
                return jsonObject.toString();
            }
            if (!this.initialized) {
                return jsonObject.toString();
            }

            netInterface = NetworkUtils.getPreferredInterface(context);
            String ip = netInterface != null ? netInterface.ip : null;
            ip6 = netInterface != null ? netInterface.ipv6 : null;
            String mac = netInterface != null ? netInterface.macAddress : null;
            Size size = ScreenLayout.getScreenSize();
            int width = size != null ? size.getWidth() : 0;
            int height = size != null ? size.getHeight() : 0;
            String os_ver = Build.VERSION.RELEASE;
            String manufacturer = Build.BRAND;
            String udid = DeviceUtil.getUdid(context);
            String isp = DeviceUtil.getIsp(context);
            String cpu_frequency = DeviceUtil.getCpuFrequency();
            String network = NetworkUtils.getNetworkTypeName(context);
            String ID = this.accountId;

            // Nulls become empty strings because JSONObject.put with a null value drops the key;
            // this way every key is present. Width and height fall back to 0.
            ip6 = ip6 == null ? "" : ip6;
            mac = mac == null ? "" : mac;
            os_ver = os_ver == null ? "" : os_ver;
            manufacturer = manufacturer == null ? "" : manufacturer;
            udid = udid == null ? "" : udid;
            isp = isp == null ? "" : isp;
            cpu_frequency = cpu_frequency == null ? "" : cpu_frequency;
            network = network == null ? "" : network;
            ID = ID == null ? "" : ID;

            jsonObject.put("ip", ip == null ? "" : ip);
            jsonObject.put("ipv6", ip6);
            jsonObject.put("mac_addr", mac);
            jsonObject.put("device_width", width);
            jsonObject.put("device_height", height);
            jsonObject.put("os_name", "Android");
            jsonObject.put("os_ver", os_ver);
            jsonObject.put("udid", udid);
            jsonObject.put("isp", isp);
            jsonObject.put("manufacturer", manufacturer);
            jsonObject.put("cpu_frequency", cpu_frequency);
            jsonObject.put("network", network);
            jsonObject.put("account_id", ID);
        } catch (Exception e) {
            Logger.logError(e);
        }
        return jsonObject.toString();

    }

    public String getUserInfoJson() {                                               //需要结合LoginManager获取自己的用户信息
        JSONObject jsonobject = new JSONObject();
        if (!this.enabled) {
            return jsonobject.toString();
        }
        if (!this.initialized) {
            return jsonobject.toString();
        }
        if (!this.loggedIn) {
            return jsonobject.toString();
        }

        try {
            if (!LoginManager.getInstance().isLoginSucceeded()) {
                // Returns empty if login is not in progress, or if the caller is the init thread.
                // Otherwise it waits 100 ms once and returns empty if login still has not
                // succeeded.
                if ((!LoginManager.getInstance().isLoggingIn()) || (Thread.currentThread().getId() == this.threadId)) {
                    return jsonobject.toString();
                }

                Thread.sleep(100L);
                if (!LoginManager.getInstance().isLoginSucceeded()) {
                    return jsonobject.toString();
                }
            }

            // If FriendCache has no self info yet, the exception is logged and an empty object is
            // returned.
            SelfInfo selfinfo = FriendCache.getSelfInfo();
            jsonobject.put("ID", selfinfo.id);
            jsonobject.put("Account", selfinfo.account);
            jsonobject.put("Photo", selfinfo.avatarUrl);
            jsonobject.put("Name", selfinfo.nickname);
            jsonobject.put("Sex", selfinfo.sex);
            jsonobject.put("PostCount", selfinfo.postCount);
            jsonobject.put("LikedCount", selfinfo.likeCount);
        } catch (Exception exception) {
            Logger.logError(exception);
        }
        return jsonobject.toString();
    }


    void submitPost(boolean forced, int category, ArrayList uris, String msg) {
        // Forced posts are sent at once: text only as a NewPostRequest, or an image upload first
        // with PostUploadCallback. Non-forced posts are stored in PendingPostCache, and page 21 is
        // opened even when nothing was stored.
        if (forced) {
            if (uris == null || uris.size() == 0) {
                NewPostRequest newPostRequest = new NewPostRequest(category, msg, null);
                MessageManager.getInstance().postSend(newPostRequest, null);
            } else {
                ImageUploader imageUploader = new ImageUploader(ResourceUtil.getContext(), new PostUploadCallback(this, category, msg));
                imageUploader.upload(uris);
            }
        } else {
            if (uris.size() != 0 || msg.length() != 0)
                PendingPostCache.setList(new ItemList(uris, msg));     //List列表和msg一起存入PendingPostCache
            openPage(21);
        }
    }

    /**
     * Re-enables logging per config, re-registers the connectivity receiver and restarts login.
     */
    private void startServices() {
        if (!initialized) {                         //执行startServices需要检查已经初始化initialized
            return;
        }
        try {
            Logger.setEnabled(config.isLogOn);
            MessageManager.getInstance().registerConnectivityReceiver();
            LoginManager.getInstance().startLogin();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Closes any page, turns logging off and resets the message manager; initialized remains true.
     */
    private void stopServices() {
        if (!initialized) {
            return;
        }
        try {
            dismissPage();
            Logger.setEnabled(false);
            MessageManager.getInstance().reset();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    public void openPage(int page) {
        if (!enabled || !initialized || !loggedIn) return;
        try {
            Message msg = new Message();
            msg.what = 39170;
            Bundle bundle = new Bundle();
            bundle.putInt("PAGE", page);
            msg.setData(bundle);
            handler.sendMessage(msg);
            // Set as soon as the message is queued, before the handler shows the page.
            pageOpened = true;
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
