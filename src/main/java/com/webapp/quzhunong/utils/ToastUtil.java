/*
 * Shows toasts: show uses APPAplication's context with a long duration, while showLong and
 * showShort take the caller's context.
 */
package com.webapp.quzhunong.utils;

import android.content.Context;
import android.widget.Toast;

import com.webapp.quzhunong.APPAplication;

public class ToastUtil {
    public static void show(String content) {
        Toast.makeText(APPAplication.getContext(), content, Toast.LENGTH_LONG).show();

    }

   public static void showLong(Context mContext,String msg){
       Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
    }
    public static void showShort(Context mContext,String msg){
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

}
