/*
 * Covers the path a page's file input takes: the web client's chooser opens BottomSelectDialog, a
 * tap starts the camera or album, a picked path goes to the crop screen for a result, and the
 * cropped file's Uri, or null on any cancel, goes back to the page's callback. chooseFile, tap and
 * nextCrop drive those steps, and answers records what each chooser callback received, in order.
 * The last two tests check the dialog on its own and the album image loader set up at application
 * start.
 */
package com.webapp.quzhunong;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.TextView;

import com.webapp.quzhunong.bean.BottomSelectDialogBean;
import com.webapp.quzhunong.dialog.BottomSelectDialog;
import com.webapp.quzhunong.utils.album.MediaLoader;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;
import com.yanzhenjie.album.app.camera.CameraActivity;
import com.yanzhenjie.durban.DurbanActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A page's file input, the bottom dialog and the album's image loader. */
public class FileUploadTest extends MainScreenCase {

    /**
     * One entry per callback call, so a test can check both how many answers arrived and in what
     * order.
     */
    private final List<Uri[]> answers = new ArrayList<>();

    private BottomSelectDialog chooseFile() {
        // Calls the inner system view's chooser with no file chooser params; each call registers a
        // fresh callback that appends to answers.
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                answers.add(value);
            }
        }, null);
        idleFor(0);
        return (BottomSelectDialog) ShadowDialog.getLatestDialog();
    }

    private static RecyclerView list(BottomSelectDialog dialog) {
        return (RecyclerView) dialog.findViewById(R.id.dlg_bottom_select_rv);
    }

    private static void tap(BottomSelectDialog dialog, String text) {
        RecyclerView rv = list(dialog);
        // Only children the list has laid out are searched; a missing label fails with an
        // AssertionError rather than doing nothing.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (text.equals(((TextView) rv.getChildAt(i)).getText().toString())) {
                rv.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }

    private IntentForResult nextCrop() {
        // The crop screen must be started for a result with REQUEST_SELECT_FILE; receiveResult
        // later answers this same intent.
        IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DurbanActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(MainActivity.REQUEST_SELECT_FILE, crop.requestCode);
        return crop;
    }

    @Test
    public void cameraImageIsCroppedAndGoesBackToPage() {
        tap(chooseFile(), "拍照");
        assertEquals(CameraActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Delivers a photo path through the camera's result callback, as the camera screen would
        // after a shot.
        CameraActivity.sResult.onAction("/sdcard/DCIM/shot.jpg");

        IntentForResult crop = nextCrop();
        assertEquals(Collections.singletonList("/sdcard/DCIM/shot.jpg"), crop.intent.getStringArrayListExtra("AlbumCrop.KEY_INPUT_PATH_ARRAY"));
        // The crop is fixed to a 1:1 aspect and at most 500 by 500 pixels, written under a
        // ptb/ImageCrop directory.
        assertArrayEquals(new float[]{1, 1}, crop.intent.getFloatArrayExtra("AlbumCrop.KEY_INPUT_ASPECT_RATIO"), 0);
        assertArrayEquals(new int[]{500, 500}, crop.intent.getIntArrayExtra("AlbumCrop.KEY_INPUT_MAX_WIDTH_HEIGHT"));
        assertTrue(crop.intent.getStringExtra("AlbumCrop.KEY_INPUT_DIRECTORY").endsWith("/ptb/ImageCrop/"));

        Intent cropped = new Intent().putStringArrayListExtra("AlbumCrop.KEY_OUTPUT_IMAGE_LIST",
                new ArrayList<>(Collections.singletonList("/sdcard/ptb/ImageCrop/shot.jpg")));
        // A successful crop answers the page once with the file Uri of the first output path, and
        // the activity then drops the callback it held.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, cropped);
        assertEquals(1, answers.size());
        assertArrayEquals(new Uri[]{Uri.fromFile(new File("/sdcard/ptb/ImageCrop/shot.jpg"))}, answers.get(0));
        assertNull(activity.uploadMessage);
    }

    @Test
    public void threeArgumentChooserGetsTheCroppedImage() {
        // Uses the three-argument openFileChooser form on the X5 view, which takes a single Uri
        // callback, to check it reaches the same dialog, camera and crop flow.
        final List<Uri> picked = new ArrayList<>();
        ((com.tencent.smtt.sdk.WebView) activity.findViewById(R.id.WebView)).getWebChromeClient().openFileChooser(
                new com.tencent.smtt.sdk.ValueCallback<Uri>() {
                    @Override
                    public void onReceiveValue(Uri value) {
                        picked.add(value);
                    }
                }, "image/*", "");
        idleFor(0);
        tap((BottomSelectDialog) ShadowDialog.getLatestDialog(), "拍照");
        CameraActivity.sResult.onAction("/sdcard/DCIM/shot.jpg");
        Intent cropped = new Intent().putStringArrayListExtra("AlbumCrop.KEY_OUTPUT_IMAGE_LIST",
                new ArrayList<>(Collections.singletonList("/sdcard/ptb/ImageCrop/shot.jpg")));
        shadowOf(activity).receiveResult(nextCrop().intent, Activity.RESULT_OK, cropped);
        assertEquals(Collections.singletonList(Uri.fromFile(new File("/sdcard/ptb/ImageCrop/shot.jpg"))), picked);
    }

    @Test
    public void albumPicksOneImageForCrop() {
        tap(chooseFile(), "相册");
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), picker.getComponent().getClassName());
        // The picker allows taking a photo, shows 3 columns and limits the choice to 1 image.
        assertTrue(picker.getBooleanExtra(Album.KEY_INPUT_ALLOW_CAMERA, false));
        assertEquals(3, picker.getIntExtra(Album.KEY_INPUT_COLUMN_COUNT, 0));
        assertEquals(1, picker.getIntExtra(Album.KEY_INPUT_LIMIT_COUNT, 0));

        AlbumFile picked = new AlbumFile();
        picked.setPath("/sdcard/DCIM/picked.jpg");
        // A single picked file goes to the crop screen with its path as the only input.
        AlbumActivity.sResult.onAction(new ArrayList<>(Collections.singletonList(picked)));
        assertEquals(Collections.singletonList("/sdcard/DCIM/picked.jpg"), nextCrop().intent.getStringArrayListExtra("AlbumCrop.KEY_INPUT_PATH_ARRAY"));
    }

    @Test
    public void everyCancelGivesPageNullAndEmptyPathIsNotCropped() {
        // Five cancel routes in turn: the cancel button, the dismiss area, the camera's cancel,
        // the album's cancel and a cancelled crop; each opens a fresh chooser, and each must
        // answer the page with null.
        BottomSelectDialog dialog = chooseFile();
        dialog.findViewById(R.id.dlg_bottom_select_cancel).performClick();
        assertFalse(dialog.isShowing());
        chooseFile().findViewById(R.id.vDismiss).performClick();
        tap(chooseFile(), "拍照");
        CameraActivity.sCancel.onAction("");
        tap(chooseFile(), "相册");
        AlbumActivity.sCancel.onAction("");
        tap(chooseFile(), "拍照");
        CameraActivity.sResult.onAction("/sdcard/DCIM/shot.jpg");
        shadowOf(activity).receiveResult(nextCrop().intent, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList(null, null, null, null, null), answers);

        // The camera and album taps above started activities that were never read; clearing them
        // lets the final check see that photoDurban started nothing.
        shadowOf(activity).clearNextStartedActivities();
        // An empty path is refused with a toast before any crop screen starts.
        activity.photoDurban("");
        assertEquals("裁剪失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void bottomDialogListsBeansAndReportsTheTappedOne() {
        final List<BottomSelectDialogBean> picked = new ArrayList<>();
        List<BottomSelectDialogBean> beans = Arrays.asList(new BottomSelectDialogBean("1", "甲"),
                new BottomSelectDialogBean("2", "乙"), new BottomSelectDialogBean("3", "丙"));
        BottomSelectDialog dialog = new BottomSelectDialog(activity, beans);
        dialog.setOnDialogClickListener(new BottomSelectDialog.OnDialogClickListener() {
            @Override
            public void onCancel() {
                throw new AssertionError("cancelled");
            }

            @Override
            public void onSelected(BottomSelectDialogBean bean) {
                picked.add(bean);
            }
        });
        dialog.show();
        // Lets the list lay out its three rows so their children and decorations can be read.
        idleFor(0);

        RecyclerView rv = list(dialog);
        assertEquals(3, rv.getChildCount());
        assertEquals("丙", ((TextView) rv.getChildAt(2)).getText().toString());
        assertEquals(1, rv.getItemDecorationCount());
        // One divider sits below every row but the last: the first row has a bottom offset above
        // zero, and the third has none.
        assertTrue(rv.getLayoutManager().getBottomDecorationHeight(rv.getChildAt(0)) > 0);
        assertEquals(0, rv.getLayoutManager().getBottomDecorationHeight(rv.getChildAt(2)));

        // Tapping a row reports its bean and closes the dialog; onCancel throws, so reaching it
        // fails the test.
        tap(dialog, "乙");
        assertEquals(Collections.singletonList(beans.get(1)), picked);
        assertFalse(dialog.isShowing());

        // An empty list shows a toast, and the dialog is never shown.
        BottomSelectDialog empty = new BottomSelectDialog(activity, new ArrayList<BottomSelectDialogBean>());
        assertEquals("数据不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(empty.isShowing());
    }

    @Test
    public void albumLoaderShowsDataNullWhenImageFails() throws InterruptedException {
        assertTrue(Album.getAlbumConfig().getAlbumLoader() instanceof MediaLoader);
        ImageView view = new ImageView(activity);
        // Gives the view a 48 by 48 size before loading.
        view.layout(0, 0, 48, 48);
        Album.getAlbumConfig().getAlbumLoader().load(view, "/sdcard/missing.jpg");
        // Polls up to 100 times, sleeping 20 ms and running main-looper tasks each round, so the
        // load has about 2 s to set a drawable; if it never does, getBitmap below fails with a
        // NullPointerException.
        for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Drawable shown = view.getDrawable();
        Bitmap bitmap = ((BitmapDrawable) shown).getBitmap();
        // The missing file must be shown as a bitmap whose first pixel has exactly this colour.
        assertEquals(0xFFBDBDBD, bitmap.getPixel(0, 0));
    }
}
