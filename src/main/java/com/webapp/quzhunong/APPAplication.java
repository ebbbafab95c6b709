/*
 * Runs once at process start: it stores the application context in a static field, then
 * initialises the utility library and the Album picker with MediaLoader as its image loader.
 */
package com.webapp.quzhunong;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.webapp.quzhunong.utils.album.MediaLoader;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;

/**
 * Keeps the application context for ToastUtil and initialises the libraries the screens use.
 */
public class APPAplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Utils.init(this);
        Album.initialize(AlbumConfig.newBuilder(this)
                .setAlbumLoader(new MediaLoader())
                .build());
    }

    /**
     * Returns null until onCreate has run; helpers such as ListDivider.get read colours through
     * it.
     */
    public static Context getContext() {
        return context;
    }
}
