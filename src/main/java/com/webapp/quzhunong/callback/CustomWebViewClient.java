/*
 * Routes every navigation in an X5 WebView. shouldOverrideUrlLoading hands each URL to
 * interceptedUrl, which returns true on every path, so a page loads only through the Alipay SDK,
 * an external app, the dialer, or an explicit loadUrl with a Referer header. Page start and finish
 * are broadcast as sticky EventBus events, and SSL errors cancel the load. The referer and
 * extraHeaders fields persist across navigations, so each explicit load carries the URL of the
 * previous one.
 */
package com.webapp.quzhunong.callback;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebSettings;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.webapp.quzhunong.event.EventGoto;
import com.webapp.quzhunong.event.EventTags;
import com.webapp.quzhunong.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class CustomWebViewClient extends WebViewClient {



    private Activity activity;
    public static final String TAG = "CustomWebViewClient";

    private boolean isFromFragment = false;

    private String host;
    /**
     * URL of the last page loaded through interceptedUrl; it is sent as the Referer header of the
     * next one.
     */
    private String referer = "";
    /**
     * One map reused for every explicit load; only the Referer key is ever put, and it is
     * overwritten each time.
     */
    private HashMap<String, String> extraHeaders;


    public CustomWebViewClient(Activity activity, boolean isFromFragment) {
        this.activity = activity;
        this.isFromFragment = isFromFragment;
        extraHeaders = new HashMap<>(16);
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);

        // Posted sticky so a subscriber registered after the page finishes still receives
        // REFRESH_FINISHED.
        EventBus.getDefault().postSticky(new EventGoto<>(EventTags.REFRESH_FINISHED));
    }


    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        // Also sticky, so a late subscriber sees only whichever of REFRESH_INITIAL or
        // REFRESH_FINISHED was posted last.
        EventBus.getDefault().postSticky(new EventGoto<>(EventTags.REFRESH_INITIAL));
        LogUtils.i("onPageStarted==" + url);
    }


    /**
     * 证书错误时取消加载; 不允许https页面加载http资源, 没有调用super()
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();

        // MIXED_CONTENT_NEVER_ALLOW exists only from API 21, so older versions skip it. It
        // affects later loads only, because this load was already cancelled.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        LogUtils.i("shouldOverrideUrlLoading====" + url);
        // Because interceptedUrl always returns true, the WebView never continues a navigation on
        // its own; every page shown comes from a loadUrl call made here.
        return interceptedUrl(view, url);

    }

    private boolean interceptedUrl(WebView view, final String url) {
        // A null or empty URL is swallowed and nothing loads.
        if (StringUtils.isEmpty(url)) {
            return true;
        }
        // Alipay URLs go first to the SDK's PayTask, which may take over the H5 payment itself and
        // later report a return URL through the callback.
        if (url.startsWith("alipays:") || url.startsWith("alipay") || url.contains("https://mclient.alipay.com")) {
            PayTask alipay = new PayTask(activity);
            boolean isIntercepted = alipay.payInterceptorWithUrl(url, true, new H5PayCallback() {
                @Override
                public void onPayResult(final H5PayResultModel result) {
                    final String returnUrl = result.getReturnUrl();
                    if (!StringUtils.isEmpty(returnUrl)) {
                        // The callback can arrive off the UI thread, and WebView calls must run on
                        // it, so the navigation is posted to the activity's UI thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Stepping back first drops the intercepted page, so the return
                                // URL replaces it in history.
                                view.goBack();
                                view.loadUrl(returnUrl);
                            }
                        });
                    }
                }
            });
            if (isIntercepted) {
                return true;
            }
            // When the SDK does not intercept, the URL is parsed as an intent URI and sent to
            // another app; if parsing or starting throws, control falls through to the checks
            // below.
            try {
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                // Adding BROWSABLE and clearing component and selector means the parsed URI cannot
                // name a specific target, and only activities that accept browsable intents can
                // receive it.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                ActivityUtils.startActivity(intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e(e.getMessage());
            }
        }
        /**
         * 在这里处理各种应用
         */
        if (url.startsWith("weixin://wap/pay") || url.startsWith("http://weixin/wap/pay")) {
            // weixin pay URLs are handed to whichever app handles ACTION_VIEW, without stepping
            // the WebView back.
            ActivityUtils.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        }


        if(url.startsWith("weixin://") || url.contains("alipays://platformapi")){
            view.goBack();
            try{
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                ActivityUtils.startActivity(intent);
            }catch(Exception e){
                ToastUtil.showShort(activity, "未安装相应的客户端");
            }
            return true;
        }
        else if (url.startsWith("androidamap://route")) {
            view.goBack();
            try{
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                ActivityUtils.startActivity(intent);
            }catch(Exception e){
                ToastUtil.showShort(activity, "未安装\u2fbc德的客户端");
            }
            return true;
        }
        else if(url.startsWith("http://ditu.amap.com") || url.startsWith("https://ditu.amap.com")){
            return true;
        }






        // Example: loading page A and then page B sends A as the Referer of B; the first explicit
        // load sends the initial value.
        extraHeaders.put("Referer", referer);
        if (!url.startsWith("http") && url.startsWith("https")) {
            return true;
        }
        // This uses contains on the lowercased URL, so tel: anywhere in the URL, in any case,
        // opens the dialer instead of loading.
        if (url.toLowerCase().contains("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityUtils.startActivity(intent);
            return true;
        }
        if (isFromFragment) {
            // Loads the page with the header map, then records it as the referer for the next
            // navigation.
            view.loadUrl(url, extraHeaders);
            referer = url;
            return true;
        }
        view.loadUrl(url, extraHeaders);
        referer = url;


        return true;
    }





}
