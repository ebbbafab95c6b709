/*
 * Base for dialogs that inflate a subclass layout, bind it with ButterKnife, and control gravity,
 * width, height and animation through the dialog window's attributes. The constructor calls
 * getLayoutResId before the subclass constructor body runs, so subclasses must return the id
 * without using their own fields. It then applies defaults that a subclass constructor may
 * override afterwards. showDialog reads the attributes again to place the dialog at the top or
 * bottom before showing it, and dismiss releases the ButterKnife binding.
 */
package com.webapp.quzhunong.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ScreenUtils;
import com.webapp.quzhunong.R;

/**
 * @ClassName: BaseDialog
 * @Description: 自定义Dialog 的父类, 其他的自定义Dialog 都继承该类, 通用参数 Gravity, Width, Height, Animstyle,
 */

public abstract class BaseDialog extends Dialog {

    /**
     * Position codes for showDialog; any other value leaves the gravity as it was, for example the
     * CENTER default.
     */
    public static final int TOP = 0;
    public static final int BOTTOM = 1;


    private Window window = null;
    private Integer style = null;
    /**
     * Field initializers run after Dialog's constructor returns, so the window is already
     * available when the constructor body checks it.
     */
    private Window mWindow = super.getWindow();
    /**
     * The window's own attribute object, mutated in place by the setters below and pushed back to
     * the window.
     */
    private WindowManager.LayoutParams mParams;

    private View contentView;
    private Unbinder unbinder;


    public BaseDialog(Context context) {
        this(context, R.style.style_dialog_fuzzy);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);

        if (mWindow != null) {
            mParams = mWindow.getAttributes();
        }
        // 获取子类布局
        contentView = View.inflate(context, getLayoutResId(), null);
        super.setContentView(contentView);

        // Binding happens after setContentView so ButterKnife resolves views inside contentView;
        // the Unbinder is kept for dismiss.
        unbinder = ButterKnife.bind(this, contentView);


        // 初始化默认参数
        setCanCancel(true);
        // Defaults of cancelable, centered, full width and a scale animation; a subclass
        // constructor runs after this and can replace any of them.
        setGravity(Gravity.CENTER);
        setWidthPercent(1);
        setAnimation(R.style.popwin_anim_scale_style);
    }


    /**
     * 布局资源文件
     */
    public abstract int getLayoutResId();


    public View getContentView() {
        return contentView;
    }

    /**
     * 该方法主要是设置Dialog 的显示位置
     *
     * @param checkLocationValue 自定义值 0 和 1 代表位置
     */
    public void showDialog(int checkLocationValue) {

        /** 显示窗口 */
        window = getWindow();
        // An animation held in style takes precedence over the one set by setAnimation.
        if (style != null) {
            window.setWindowAnimations(style);
        }

        WindowManager.LayoutParams params = window.getAttributes();
        if (checkLocationValue == TOP) {
            params.gravity = Gravity.TOP;
        }
        if (checkLocationValue == BOTTOM) {
            params.gravity = Gravity.BOTTOM;
        }

        window.setAttributes(params);
        show();
    }

    /**
     * 设置是否可以cancel
     *
     * @param isCanCancel true 默认值
     */
    public void setCanCancel(boolean isCanCancel) {
        // Back key and outside touch are always switched together.
        super.setCancelable(isCanCancel);
        super.setCanceledOnTouchOutside(isCanCancel);
    }

    /**
     * 设置重心
     */
    public void setGravity(int gravity) {
        // Without attributes nothing changes; otherwise the gravity is written into the shared
        // params and reported as a window attribute change.
        if (mParams != null) {
            mParams.gravity = gravity;
            super.onWindowAttributesChanged(mParams);
        }
    }

    /**
     * 设置宽 占屏幕的百分比
     */
    public void setWidthPercent(float percent) {
        if (mWindow != null && mParams != null) {
            // Example: percent 0.8 on a 1080-pixel-wide screen gives 864 pixels; the cast
            // truncates any fraction.
            int width = (int) (ScreenUtils.getScreenWidth() * percent);
            mParams.width = width;
            mWindow.setAttributes(mParams);
        }
    }

    /**
     * 设置高 占屏幕的百分比
     */
    public void setHeightPercent(float percent) {
        if (mWindow != null && mParams != null) {
            // Example: percent 0.5 on a 1920-pixel-tall screen gives 960 pixels.
            int height = (int) (ScreenUtils.getScreenHeight() * percent);
            mParams.height = height;
            mWindow.setAttributes(mParams);
        }
    }

    /**
     * 设置Dialog 的载入动画
     */
    public void setAnimation(int resId) {
        if (mWindow != null) {
            mWindow.setWindowAnimations(resId);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The binding is released after the dialog closes, so bound views should not be used once
        // dismissed.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
