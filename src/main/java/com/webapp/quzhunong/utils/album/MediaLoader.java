/*
 * Image loader for the Album library that draws an AlbumFile's path or a URL into an ImageView
 * through Glide, showing a fallback drawable on error, with no animation, no memory cache and full
 * disk caching.
 */
package com.webapp.quzhunong.utils.album;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.webapp.quzhunong.R;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;

/**
 * glide选择图片的加载方式，需要在初始化的时候设置
 */
public class MediaLoader implements AlbumLoader {
    @Override
    public void load(ImageView imageView, AlbumFile albumFile) {
        // Passes the file's path to the String overload, so both overloads share one Glide setup.
        load(imageView, albumFile.getPath());
    }

    @Override
    public void load(ImageView imageView, String url) {
        Glide.with(imageView.getContext())
                .load(url)
                .error(R.mipmap.data_null)
                .dontAnimate()
                .skipMemoryCache(true)                 // 是否使用内存缓存
                .diskCacheStrategy(DiskCacheStrategy.ALL)// 设置磁盘缓存的方式
                .into(imageView);
    }

}
