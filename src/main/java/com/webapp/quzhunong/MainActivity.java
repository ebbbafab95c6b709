/*
 * Hosts web content in an X5 WebView inside a pull-to-refresh layout and links it to native
 * features. Page scripts call the object registered as "android" to start face verification or to
 * switch pull-to-refresh on or off; the switch reaches the layout through the handler 500 ms
 * later. File-upload requests from the page are held in one of two callback fields, answered by a
 * camera or album pick followed by a square crop, and resolved in onActivityResult. EventBus
 * events, registered in onCreate and dropped in onDestroy, stop the refresh spinner, re-enable
 * refresh or load a second fixed page.
 */
package com.webapp.quzhunong;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.webapp.quzhunong.bean.BottomSelectDialogBean;
import com.webapp.quzhunong.callback.CustomWebViewClient;
import com.webapp.quzhunong.dialog.BottomSelectDialog;
import com.webapp.quzhunong.event.EventGoto;
import com.webapp.quzhunong.event.EventTags;
import com.webapp.quzhunong.utils.ToastUtil;
import com.webapp.quzhunong.utils.album.AlbumUtil;
import com.webapp.quzhunong.view.LoadingHeader;
import com.webapp.quzhunong.view.ObserWebView;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.durban.Controller;
import com.yanzhenjie.durban.Durban;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends AppCompatActivity {

    /**
     * Request code for the plain system content chooser opened by two of the legacy
     * openFileChooser overloads; onActivityResult handles it only below Lollipop, because on newer
     * devices every code enters the first branch there.
     */
    private static final int FILECHOOSER_RESULTCODE = 2;
    /**
     * Message code that tells the handler to apply isCanRefresh to the layout; the same value 1 is
     * what isCanRefresh must hold for the layout to be enabled.
     */
    public static final int APP_REFRESH_CAN_REFRESH = 0X01;
    /**
     * Request code passed to the crop screen in photoDurban, so the cropped result lands in the
     * upload branch of onActivityResult.
     */
    public static final int REQUEST_SELECT_FILE = 100;
    public static final String url = "https://app-host.example/";

    private ObserWebView mWebView;
    private SmartRefreshLayout refresh;
    private CustomWebViewClient webViewClient;
    /**
     * Pending multi-file callback from onShowFileChooser; every path that ends a pick sends it one
     * value and then sets it to null, so one request is not answered twice.
     */
    public ValueCallback<Uri[]> uploadMessage;
    /**
     * Pending single-file callback from the older openFileChooser overloads; it gets at most the
     * first URI of a result.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Time of the last back press that showed the exit toast; a second press within 2000 ms of it
     * exits.
     */
    private long exitTime = 0;
    private BottomSelectDialog mSelectPhotoDialog;
    private String mAvatarPath;
    /**
     * Last refresh flag set by the page or by an event; when the handler runs, 1 enables the
     * layout and any other value disables it.
     */
    private int isCanRefresh = 0X01;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Paired with unregister in onDestroy, so eventMessage receives events only while this
        // activity exists.
        EventBus.getDefault().register(this);
        mWebView = findViewById(R.id.WebView);
        refresh = findViewById(R.id.refresh);

        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setTextZoom(100);
        // Makes this activity's @JavascriptInterface methods callable from page scripts under the
        // name android.
        mWebView.addJavascriptInterface(this, "android");
        // Both explicit loads in this class send a CLIENT: Android header; the GO_HOME case in
        // eventMessage builds the same map.
        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("CLIENT", "Android");
        mWebView.loadUrl(url, extraHeaders);

        LoadingHeader loadingHeader = new LoadingHeader(this);
        refresh.setRefreshHeader(loadingHeader, ViewGroup.LayoutParams.MATCH_PARENT, 170);
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull reloads the page; in this class the spinner is stopped only when a
                // REFRESH_FINISHED event reaches eventMessage.
                mWebView.reload();
            }
        });
        webViewClient = new CustomWebViewClient(MainActivity.this, false);
        mWebView.setWebChromeClient(new WebChromeClient() {
            // Legacy overload that skips the picker dialog and opens a system image chooser
            // directly; its result returns under FILECHOOSER_RESULTCODE.
            protected void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // If a request is still pending, it is first answered with null so the old
                // callback is resolved before it is replaced.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                uploadMessage = filePathCallback;
                showSelectPhotoDialog();
                // Returning true tells the WebView that this class will answer filePathCallback
                // later, from the dialog or from onActivityResult.
                return true;
            }

            protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                showSelectPhotoDialog();
            }
        });
        mWebView.setWebViewClient(webViewClient);
        mWebView.setOnScrollChangedCallback(new ObserWebView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int x, int y) {
                // Pull-to-refresh is allowed only while the page is scrolled to the very top; at
                // any other offset a downward drag scrolls the page.
                refresh.setEnableRefresh(y == 0);
            }
        });
    }

    @JavascriptInterface//刷脸
    public void callAppFaceRecognition(String signId, String markId) {
        Log.e("MainActivity", "signId: " + signId + "   markId:  " + markId);
        Intent intent = new Intent(this, OpenBrushFaceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("signId", signId);
        bundle.putString("markId", markId);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @JavascriptInterface//刷新
    public void appCanRefresh(int refresh) {
        LogUtils.d("refresh===" + refresh);
        // The value is not applied here but through the handler after 500 ms; each call queues
        // another message, and when they run they all read the latest flag.
        isCanRefresh = refresh;
        handler.sendEmptyMessageDelayed(APP_REFRESH_CAN_REFRESH, 500);
    }

    /**
     * Created during construction on the main thread, so it uses the main looper and can touch the
     * layout. Only APP_REFRESH_CAN_REFRESH is handled; for example, appCanRefresh(0) disables the
     * whole layout half a second later.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case APP_REFRESH_CAN_REFRESH:
                    if (refresh != null) {
                        refresh.setEnabled(isCanRefresh == 0X01);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns false for a null or empty name and when the package manager throws
     * NameNotFoundException; the GET_UNINSTALLED_PACKAGES flag also finds apps that were
     * uninstalled but kept their data.
     */
    public boolean checkApkExist(Context context, String packageName) {
        if (packageName == null || "".equals(packageName)) {
            return false;
        }
        try {
            context.getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null) {
            // On the page whose address is compared here, back skips two history entries at once,
            // but only when going back is possible.
            if (mWebView.getUrl().equals("http://app.qq.com/")) {
                if (mWebView.canGoBack()) {// 通过WebView判断页面是否可以回退
                    mWebView.goBackOrForward(-2);
                    return;
                }
            }
            // Otherwise back moves through page history. With no history left, the first press
            // shows a toast and records the time; a second press within 2000 ms finishes the
            // activity and ends the process.
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                if (System.currentTimeMillis() - exitTime > 2000) {
                    Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    exitTime = System.currentTimeMillis();
                } else {
                    finish();
                    System.exit(0);
                }
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // On Lollipop and later every result enters this branch, but only REQUEST_SELECT_FILE from
        // the crop screen is handled; below Lollipop only that code enters, and the rest fall to
        // the branches below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP || requestCode == REQUEST_SELECT_FILE) {
            if (requestCode == REQUEST_SELECT_FILE) {
                // Nothing is pending, for example because the dialog was already cancelled and
                // answered with null.
                if (uploadMessage == null && mUploadMessage == null) return;
                Uri[] results = null;

                // parseResult gives the cropped file paths only on RESULT_OK; a cancelled crop
                // leaves results null, which is passed on as a null answer.
                ArrayList<String> pathList = resultCode == RESULT_OK ? Durban.parseResult(intent) : null;

                ClipData clipData = resultCode == RESULT_OK ? intent.getClipData() : null;
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        results[i] = clipData.getItemAt(i).getUri();
                    }
                }

                // When crop paths are present they replace any ClipData URIs; for example, one
                // cropped path becomes a one-element array holding a file URI.
                if (pathList != null) {
                    results = new Uri[(pathList.size())];
                    for (int i = 0; i < pathList.size(); i++) {
                        results[i] = Uri.fromFile(new File(pathList.get(i)));
                    }
                }

                // Both pending callbacks are answered and cleared; the single-file one gets the
                // first URI, or null when results are null or empty.
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(results == null || results.length == 0 ? null : results[0]);
                    mUploadMessage = null;
                }
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(results);
                    uploadMessage = null;
                }
            }
        } else if (requestCode == FILECHOOSER_RESULTCODE) {

            if (null == mUploadMessage) return;
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else {
            // Reached only below Lollipop, for a request code other than the two handled above.
            Toast.makeText(getBaseContext(), "Failed to Upload Image", Toast.LENGTH_LONG).show();
        }
    }

    private void showSelectPhotoDialog() {
        // The dialog and its listener are built once and reused; the listener reads the callback
        // fields at click time, so it answers whichever request is currently pending.
        if (mSelectPhotoDialog == null) {
            List<BottomSelectDialogBean> list = new ArrayList<>();
            list.add(new BottomSelectDialogBean("", "拍照"));
            list.add(new BottomSelectDialogBean("", "相册"));
            mSelectPhotoDialog = new BottomSelectDialog(this, list);
            mSelectPhotoDialog.setOnDialogClickListener(new BottomSelectDialog.OnDialogClickListener() {
                @Override
                public void onCancel() {
                    // Dismissing the dialog answers any pending callback with null, which releases
                    // the page's file input.
                    if (uploadMessage != null) {
                        uploadMessage.onReceiveValue(null);
                        uploadMessage = null;
                    }
                    if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(null);
                        mUploadMessage = null;
                    }
                }

                @Override
                public void onSelected(BottomSelectDialogBean bean) {
                    // Matches on the label text, so these cases must stay identical to the two
                    // labels added above.
                    switch (bean.getText()) {
                        case "拍照":
                            AlbumUtil.openCamera(MainActivity.this, new AlbumUtil.OnCameraResult() {
                                @Override
                                public void onAction(String result) {
                                    try {
                                        // The camera's file path goes straight to cropping; the
                                        // upload callbacks stay pending until the crop result
                                        // reaches onActivityResult.
                                        mAvatarPath = result;
                                        photoDurban(mAvatarPath);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ToastUtil.show("修改头像失败");
                                        Log.e("TAG", e.getMessage());
                                    }
                                }

                                @Override
                                public void onCancel(String result) {
                                    if (uploadMessage != null) {
                                        uploadMessage.onReceiveValue(null);
                                        uploadMessage = null;
                                    }
                                    if (mUploadMessage != null) {
                                        mUploadMessage.onReceiveValue(null);
                                        mUploadMessage = null;
                                    }
                                }
                            });
                            break;
                        case "相册":
                            AlbumUtil.selectPhoto(MainActivity.this, true, 3, 1, new ArrayList<>(), new AlbumUtil.OnSelectResult() {
                                @Override
                                public void onAction(ArrayList<AlbumFile> result) {
                                    try {
                                        // Only the first returned file's path is cropped.
                                        mAvatarPath = result.get(0).getPath();
                                        photoDurban(mAvatarPath);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ToastUtil.show("修改头像失败");
                                        Log.e("TAG", e.getMessage());
                                    }
                                }

                                @Override
                                public void onCancel(String result) {
                                    if (uploadMessage != null) {
                                        uploadMessage.onReceiveValue(null);
                                        uploadMessage = null;
                                    }
                                    if (mUploadMessage != null) {
                                        mUploadMessage.onReceiveValue(null);
                                        mUploadMessage = null;
                                    }
                                }
                            });
                            break;
                    }

                }
            });
        }
        mSelectPhotoDialog.show();
    }

    /**
     * Opens the crop screen for one image. It writes a square JPEG, at most 500 by 500, at quality
     * 90 into an ImageCrop folder under external storage, and the result returns with
     * REQUEST_SELECT_FILE. An empty path only shows a toast and leaves the pending callbacks
     * untouched.
     */
    public void photoDurban(String path) {
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(this, "裁剪失败", Toast.LENGTH_SHORT).show();
            Log.e("tag", "裁剪失败，path=" + path);
            return;
        }
        Controller controller = Controller.newBuilder()
                .enable(true)                     // 是否启用控制面板功能。
                .rotation(true)                   // 旋转功能。
                .rotationTitle(false)             // 旋转功能标题。
                .scale(true)                      // 缩放功能。
                .scaleTitle(false)                // 缩放功能标题。
                .build();
        Durban.with(this)                                                // Activity or Fragment，必须。
                .title("裁剪图片")                          // 标题。
                .inputImagePaths(path)  // 原图路径。
                .outputDirectory(Environment.getExternalStorageDirectory() + "/ptb/" + "ImageCrop" + "/") // 输出文件夹地址。
                .maxWidthHeight(500, 500)                                      // 图片最大宽高。
                .aspectRatio(1, 1)                                   // 裁剪长宽比。
                .compressFormat(Durban.COMPRESS_JPEG)                     // 压缩图片格式。
                .compressQuality(90)                                          // 压缩质量 0-100。
                .gesture(Durban.GESTURE_SCALE)                                  // 手势功能。
                .controller(controller)                                          // 控制面板选项。
                .requestCode(REQUEST_SELECT_FILE)                                                // 裁剪requestCode，不要和相册/拍照的request冲突。
                .start();
    }

    /**
     * Runs on the main thread. GO_HOME loads a second fixed page with the same CLIENT header,
     * REFRESH_FINISHED stops the spinner, and REFRESH_INITIAL sets the flag to 1 and applies it
     * through the same delayed handler path as appCanRefresh.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void eventMessage(EventGoto eventGoto) {
        switch (eventGoto.getFlag()) {
            case EventTags.GO_HOME:
                Map<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("CLIENT", "Android");
                mWebView.loadUrl("https://task-host.example/mobile/User/receiveTaskList.html", extraHeaders);
                break;
            case EventTags.REFRESH_FINISHED:
                refresh.finishRefresh();
                break;
            case EventTags.REFRESH_INITIAL:
                isCanRefresh = 1;
                handler.sendEmptyMessageDelayed(APP_REFRESH_CAN_REFRESH, 500);
                break;
        }
    }
}
