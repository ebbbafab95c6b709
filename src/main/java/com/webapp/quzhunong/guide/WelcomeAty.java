package com.webapp.quzhunong.guide;

import android.support.v7.app.AppCompatActivity;

/**
 * 引导页
 */
public class WelcomeAty extends AppCompatActivity {
}
