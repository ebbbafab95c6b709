/*
 * Shows a bottom-anchored list dialog. The constructor inflates the layout through BaseDialog,
 * replaces its defaults with bottom gravity, full width and a bottom animation, and fills a
 * RecyclerView with one row per BottomSelectDialogBean showing its text. Tapping a row passes that
 * bean to onSelected, and the cancel button or the vDismiss view call onCancel; each path then
 * dismisses. The listener is read at click time, so it may be set after construction.
 */
package com.webapp.quzhunong.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.webapp.quzhunong.R;
import com.webapp.quzhunong.bean.BottomSelectDialogBean;
import com.webapp.quzhunong.utils.RvUtil;
import com.webapp.quzhunong.utils.ToastUtil;
import com.webapp.quzhunong.utils.divider.ListDivider;

import java.util.List;

public class BottomSelectDialog extends BaseDialog {

    private Button dlg_cancel;
    private View vDismiss;
    private RecyclerView dlg_rv;
    private BaseQuickAdapter dlg_adapter;

    /**
     * May stay null; each click handler checks it before calling.
     */
    private OnDialogClickListener onDialogClickListener;

    public BottomSelectDialog(Context context, List<BottomSelectDialogBean> list) {
        super(context);

        // The list must be non-null; an empty list shows a toast, dismisses before the dialog is
        // ever shown, and skips all view setup, so no click handlers are attached.
        if (list.isEmpty()) {
            ToastUtil.show("数据不能为空");
            super.dismiss();
            return;
        }

        // Called after BaseDialog's defaults, so these win, and the dialog sits at the bottom even
        // when shown with plain show().
        setGravity(Gravity.BOTTOM);
        setWidthPercent(1);
        setAnimation(R.style.DialogBottomAnim);

        initView(context, list);
    }

    private void initView(Context context, List<BottomSelectDialogBean> data) {
        // These lookups work because BaseDialog's constructor has already set the inflated layout
        // as content.
        dlg_rv = findViewById(R.id.dlg_bottom_select_rv);
        dlg_cancel = findViewById(R.id.dlg_bottom_select_cancel);
        vDismiss = findViewById(R.id.vDismiss);
        dlg_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onDialogClickListener) {
                    onDialogClickListener.onCancel();
                }
                // BaseDialog's dismiss is what runs here, so the ButterKnife binding is released
                // too.
                BottomSelectDialog.super.dismiss();
            }
        });
        // The vDismiss view behaves exactly like the cancel button.
        vDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onDialogClickListener) {
                    onDialogClickListener.onCancel();
                }
                BottomSelectDialog.super.dismiss();
            }
        });

        dlg_rv.setLayoutManager(new LinearLayoutManager(context));
        RvUtil.setItemDecoration(dlg_rv, ListDivider.get(R.color.dialog_line_color_night));
        dlg_adapter = new BottomSelectDialogAdapter(R.layout.item_dialog_bottom_select_tv, data);
        dlg_adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (null != onDialogClickListener) {
                    // The item at the tapped position is the bean passed in at that index.
                    onDialogClickListener.onSelected((BottomSelectDialogBean) adapter.getItem(position));
                }
                BottomSelectDialog.super.dismiss();
            }
        });
        dlg_rv.setAdapter(dlg_adapter);
    }

    /**
     * Binds each bean to one row layout, showing only its text.
     */
    private class BottomSelectDialogAdapter extends BaseQuickAdapter<BottomSelectDialogBean, BaseViewHolder> {

        private List mData;

        public BottomSelectDialogAdapter(int layoutResId, List data) {
            super(layoutResId, data);
            mData = data;
        }

        @Override
        protected void convert(BaseViewHolder helper, BottomSelectDialogBean item) {
            // getText turns null into an empty string, so a bean with null text shows a blank row.
            helper.setText(R.id.item_dialog_bottom_select_tv, item.getText());
        }
    }

    /**
     * Read from BaseDialog's constructor before this class's fields exist, so it returns a
     * constant.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.dialog_bottom_select;
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    /**
     * onCancel is raised for the cancel button and the vDismiss view; onSelected carries the
     * tapped bean. The dialog dismisses itself after either.
     */
    public interface OnDialogClickListener {
        void onCancel();

        void onSelected(BottomSelectDialogBean bean);
    }
}
