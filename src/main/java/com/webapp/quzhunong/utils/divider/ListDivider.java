/*
 * Reserves a 1-pixel gap below each list item except the last and paints it in one colour, with
 * getItemOffsets and onDraw applying the same position test so the painted strip sits in the
 * reserved space.
 */
package com.webapp.quzhunong.utils.divider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.webapp.quzhunong.APPAplication;

/**
 * 列表分割线: a thin line of one colour between the items of a vertical list.
 */
public class ListDivider extends RecyclerView.ItemDecoration {

    private static final int HEIGHT = 1;
    private final Paint paint = new Paint();

    private ListDivider(int color) {
        paint.setColor(color);
    }

    /**
     * Resolves the colour resource through the application context, so APPAplication.onCreate must
     * have run first.
     */
    public static ListDivider get(int colorRes) {
        return new ListDivider(ContextCompat.getColor(APPAplication.getContext(), colorRes));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With 3 items, count - 1 is 2: positions 0 and 1 get a bottom offset of 1, and position 2
        // gets none.
        if (parent.getChildAdapterPosition(view) < state.getItemCount() - 1) {
            outRect.set(0, 0, 0, HEIGHT);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) < state.getItemCount() - 1) {
                c.drawRect(parent.getPaddingLeft(), child.getBottom(),
                        parent.getWidth() - parent.getPaddingRight(), child.getBottom() + HEIGHT, paint);
            }
        }
    }
}
