/*
 * Shows a confirmation screen that starts identity verification for the signId sent by
 * MainActivity. ButterKnife.bind runs the generated binding, which fills the view fields and sends
 * clicks on the back and confirm views to onViewClicked. When verification passes, the screen
 * posts a sticky GO_HOME event for MainActivity and closes; any other result only shows a toast.
 */
package com.webapp.quzhunong;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.security.realidentity.RPEventListener;
import com.alibaba.security.realidentity.RPResult;
import com.alibaba.security.realidentity.RPVerify;
import com.webapp.quzhunong.event.EventGoto;
import com.webapp.quzhunong.event.EventTags;
import com.webapp.quzhunong.utils.ToastUtil;

import de.greenrobot.event.EventBus;

public class OpenBrushFaceActivity extends AppCompatActivity {
    ImageView ivBack;
    ImageView ivInfoReview;
    View vLine1;
    ImageView ivShopSetting;
    View vLine2;
    ImageView ivSettlementAgreement;
    TextView tvConfirm;
    private String signId;
    /**
     * Read from the intent, but only signId is passed to verification.
     */
    private String markId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_open_brush_face);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        signId = intent.getStringExtra("signId");
        markId = intent.getStringExtra("markId");
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvConfirm:
                // The SDK runs its own verification flow and reports the outcome to onFinish with
                // a result, a code and a message.
                RPVerify.start(this, signId, new RPEventListener() {
                            @Override
                            public void onFinish(RPResult auditResult, String code, String msg) {
                                if (auditResult == RPResult.AUDIT_PASS) {
                                    ToastUtil.show("认证通过");
                                    // A sticky post also keeps the event for subscribers that
                                    // register later.
                                    EventBus.getDefault().postSticky(new EventGoto(EventTags.GO_HOME));
                                    finish();
                                } else if (auditResult == RPResult.AUDIT_FAIL) {
                                    // 认证不通过
                                    ToastUtil.show("认证不通过");
                                } else if (auditResult == RPResult.AUDIT_NOT) {
                                    // 未认证
                                    ToastUtil.show("未认证");
                                }
                            }
                        }
                );
                break;
        }
    }
}
