/*
 * Opens the Album library's picker and camera screens and forwards their outcome to caller
 * callbacks. selectPhoto sets up multi-choice image selection with a camera option, column and
 * count limits and a pre-checked list. On a non-empty result it replaces that list's contents in
 * place before calling the callback. openCamera captures one image and passes its path on.
 */
package com.webapp.quzhunong.utils.album;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.webapp.quzhunong.R;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import java.util.ArrayList;

/**
 * 获取图片
 */
public class AlbumUtil {

    /**
     * 拍照回调接口
     */
    private static OnCameraResult mOnCameraResult;
    /**
     * 选择照片回调接口
     */
    private static OnSelectResult mOnSelectResult;

    /**
     * 选择
     */
    public static void selectPhoto(Context context, boolean isCamera, int columnCount, int selectCount, ArrayList<AlbumFile> albumFiles, OnSelectResult mOnSelectResult) {
        int color = ContextCompat.getColor(context, R.color.gray4);
        // The parameter mOnSelectResult shadows the static field, so the callback passed in is the
        // one used. Each builder call sets one option, and start opens the screen; the outcome
        // arrives later through onResult or onCancel.
        Album.image(context)
                .multipleChoice()
                .camera(isCamera)
                .columnCount(columnCount)
                .selectCount(selectCount)
                .checkedList(albumFiles)
                .afterFilterVisibility(true)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        // An empty result leaves albumFiles untouched and skips the callback.
                        if (!result.isEmpty()) {
                            // Clearing and refilling updates the caller's own list, so passing it
                            // again pre-checks the current picks; albumFiles must be non-null and
                            // mutable.
                            albumFiles.clear();
                            albumFiles.addAll(result);
                            // A null callback is allowed; the selection is then only written into
                            // albumFiles.
                            if (mOnSelectResult != null)
                                mOnSelectResult.onAction(result);
                        }
                    }
                }).onCancel(new Action<String>() {
            @Override
            public void onAction(@NonNull String result) {
                // On cancel, albumFiles keeps its earlier contents and only the library's string
                // is passed on.
                if (mOnSelectResult != null)
                    mOnSelectResult.onCancel(result);
            }
        }).widget(
                Widget.newDarkBuilder(context)
                        .title("选择照片")
                        .buttonStyle(
                                Widget.ButtonStyle.newLightBuilder(context)
                                        .setButtonSelector(Color.WHITE, Color.WHITE)
                                        .build()
                        )
                        .build()
        )
                .start();
    }


    /**
     * 相机
     */
    public static void openCamera(Context context, OnCameraResult onCameraResult) {
        // With a null callback, both capture and cancel do nothing further.
        Album.camera(context)
                .image()                                 // Take image.
                .onResult(new Action<String>() {
                    @Override
                    public void onAction(@NonNull String result) {
                        if (onCameraResult != null) {
                            onCameraResult.onAction(result);
                        }
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(@NonNull String result) {
                        if (onCameraResult != null) {
                            onCameraResult.onCancel(result);
                        }

                    }
                }).start();
    }


    private void setOnSelectResult(OnSelectResult onSelectResult) {
        AlbumUtil.mOnSelectResult = onSelectResult;
    }

    /**
     * onAction receives the captured image path, and onCancel receives the string the library
     * gives on cancel.
     */
    public interface OnCameraResult {

        void onAction(String imagePath);

        void onCancel(String imagePath);
    }

    /**
     * onAction receives the new selection, which by then is also in the caller's list.
     */
    public interface OnSelectResult {

        void onAction(ArrayList<AlbumFile> albumFiles);

        void onCancel(String imagePath);
    }

    private static void setmOnCameraResult(OnCameraResult mOnCameraResult) {
        AlbumUtil.mOnCameraResult = mOnCameraResult;
    }
}
