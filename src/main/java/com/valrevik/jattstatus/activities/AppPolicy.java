/*
 * Screen that only shows the activity_policy layout; the home screen's privacy policy menu item
 * starts it, as HomeScreenTest checks.
 */
package com.valrevik.jattstatus.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.valrevik.jattstatus.R;

/**
 * Shows the privacy policy.
 */
public class AppPolicy extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
    }
}
