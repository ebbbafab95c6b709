/*
 * Checks the small helpers in one pass on a bare RecyclerView: RvUtil's decoration, nesting and
 * layout-manager helpers, ToastUtil and the EventGoto constructor that takes a list.
 */
package com.webapp.quzhunong;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.webapp.quzhunong.event.EventGoto;
import com.webapp.quzhunong.utils.RvUtil;
import com.webapp.quzhunong.utils.ToastUtil;
import com.webapp.quzhunong.utils.divider.ListDivider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The helpers the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void rvUtilToastUtilAndEventGotoKeepTheirRules() {
        RecyclerView rv = new RecyclerView(RuntimeEnvironment.getApplication());
        RecyclerView.ItemDecoration divider = ListDivider.get(R.color.gray4);
        RvUtil.setItemDecoration(rv, divider);
        // Adding the same decoration twice still leaves one, so repeated setup calls do not stack
        // dividers.
        RvUtil.setItemDecoration(rv, divider);
        assertEquals(1, rv.getItemDecorationCount());
        RvUtil.solveNestQuestion(rv);
        assertFalse(rv.isNestedScrollingEnabled());
        // getListMode gives a vertical linear manager, and getGridMode uses the span count it is
        // passed, 4 here.
        assertEquals(LinearLayoutManager.VERTICAL, RvUtil.getListMode(rv.getContext()).getOrientation());
        assertEquals(4, ((GridLayoutManager) RvUtil.getGridMode(rv.getContext(), 4)).getSpanCount());

        // ToastUtil takes no context argument; it relies on the one APPAplication stored at start.
        ToastUtil.show("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());

        // Built with a flag and a list, the event leaves its bean and volue null.
        EventGoto<String> event = new EventGoto<>(2, Collections.singletonList("a"));
        assertEquals(2, event.getFlag());
        assertEquals(Collections.singletonList("a"), event.getList());
        assertNull(event.getBean());
        assertNull(event.getVolue());
    }
}
