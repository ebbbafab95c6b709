/*
 * Splash screen that shows its layout and, after a delay posted through a Handler, opens
 * MainActivity and finishes itself. The message code picks the target: GO_HOME goes to
 * MainActivity, and GO_GUIDE goes to WelcomeAty and stores a first-entrance flag in the private
 * "First" preferences. Pending messages are dropped in onDestroy.
 */
package com.webapp.quzhunong.guide;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;

import com.webapp.quzhunong.MainActivity;
import com.webapp.quzhunong.R;

public class LoadingActivity extends AppCompatActivity {
    private static final long SPLASH_DELAY_MILLIS = 3000;
    private static final int GO_HOME = 1000;
    private static final int GO_GUIDE = 1001;
     boolean First = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         setContentView(R.layout.activity_loading_guide);
        init();
    }
    private void init() {

        SharedPreferences preferences =getSharedPreferences("First", MODE_PRIVATE);
        preferences.getString("FirstEntrance",null);

            // GO_HOME runs on the Handler 3000 ms from now, unless onDestroy removes it first.
            mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending message, so a splash closed early never starts
        // MainActivity later.
        mHandler.removeCallbacksAndMessages(null);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GO_HOME:
                    goHome();
                    break;
                case GO_GUIDE:
                    goGuide();
            }
            super.handleMessage(msg);
        }
    };

    private void goHome() {
        Intent intent=new Intent(LoadingActivity.this,MainActivity.class);
        startActivity(intent);
        finish();
    }
    private void goGuide() {
        Intent intent=new Intent(LoadingActivity.this,WelcomeAty.class);
        startActivity(intent);
        SharedPreferences preferences =getSharedPreferences("First", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("FirstEntrance","FirstEntrance");
        // commit writes synchronously, so the flag is stored before finish.
        editor.commit();
        finish();
    }

}
