/*
 * Builds a refresh header that holds only a centred ProgressBar at its natural size, configured
 * entirely in code since no attributes are passed.
 */
package com.webapp.quzhunong.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * Pull-to-refresh header: a spinner that shows a reload is under way while pulled or refreshing.
 */
public class LoadingHeader extends SimpleComponent implements RefreshHeader {

    public LoadingHeader(Context context) {
        super(context, null, 0);
        // Translate makes the header move down together with the content as it is pulled, rather
        // than sitting fixed behind it.
        mSpinnerStyle = SpinnerStyle.Translate;
        setGravity(Gravity.CENTER);
        ProgressBar progressBar = new ProgressBar(context);
        addView(progressBar, new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
