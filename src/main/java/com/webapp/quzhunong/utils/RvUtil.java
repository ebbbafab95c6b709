/*
 * Static helpers for RecyclerView setup. One turns off nested scrolling, focus and size relayout
 * for a list placed inside a scroll container, one adds a decoration without doubling it, and two
 * build list or grid layout managers.
 */
package com.webapp.quzhunong.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * recyclerview帮助类
 */
public final class RvUtil {
    private RvUtil() {
    }

    /**
     * 解决RecyclerView嵌套ScrollView的卡顿問題
     */
    public static void solveNestQuestion(RecyclerView rv) {
        rv.setNestedScrollingEnabled(false);
        rv.setHasFixedSize(true);
        rv.setFocusable(false);
    }

    /**
     * 适用只添加一个itemdecoration的情况
     */
    public static void setItemDecoration(RecyclerView rv, RecyclerView.ItemDecoration decoration) {
        // Removing first means repeated calls with the same instance leave it added once.
        rv.removeItemDecoration(decoration);
        rv.addItemDecoration(decoration);
    }

    /**
     * 列表模式
     */
    public static LinearLayoutManager getListMode(Context context) {
        return new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    }

    /**
     * 网格模式
     */
    public static LinearLayoutManager getGridMode(Context context, int spanCount) {
        // GridLayoutManager extends LinearLayoutManager, so it fits this return type.
        return new GridLayoutManager(context, spanCount);
    }

}
