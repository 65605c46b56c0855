/*
 * Runs app start-up. It sets up the settings object from bsb.a() inside a block synchronized on
 * bsb.a, counts launches to decide whether to show a rate prompt, and shuffles the shared quotes
 * array in place. It then builds a two-tab pager, fetches an AdConfig remotely and stores its
 * interstitial click limit in AdCounter's preferences, and hides the progress overlay whether the
 * call succeeds or fails. The options menu routes to AdUtils helpers and the AppPolicy screen.
 */
package com.valrevik.jattstatus.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.internal.ads.bpk;
import com.google.android.gms.internal.ads.bpq;
import com.google.android.gms.internal.ads.bpt;
import com.google.android.gms.internal.ads.brd;
import com.google.android.gms.internal.ads.bsb;
import com.google.android.gms.internal.ads.jn;
import com.google.android.gms.internal.ads.kh;
import com.google.android.gms.internal.ads.zu;
import com.valrevik.jattstatus.AdCounter;
import com.valrevik.jattstatus.AdUtils;
import com.valrevik.jattstatus.R;
import com.valrevik.jattstatus.StatusQuotes;
import com.valrevik.jattstatus.adapter.TabPagerAdapter;
import com.valrevik.jattstatus.model.AdConfig;
import com.valrevik.jattstatus.retrofit.ApiInterface;
import com.valrevik.jattstatus.retrofit.RetrofitClient;
import com.valrevik.jattstatus.utils.ContextHolder;
import com.valrevik.jattstatus.utils.LaterClickListener;
import com.valrevik.jattstatus.utils.NoClickListener;
import com.valrevik.jattstatus.utils.RateClickListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    ViewPager viewPager;
    private TabLayout tabLayout;
    FrameLayout progressContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The "app_rated" file holds the rated flag, launch_count and date_firstlaunch. Mode 0 is
        // private to the app.
        SharedPreferences pref = getSharedPreferences("app_rated", 0);

        // Initialize the mobile ads SDK once, with measurement disabled
        String appId = getString(R.string.admob_app_id);
        bsb settingManager = bsb.a();
        synchronized (bsb.a) {
            // The null check runs inside the lock, so only an onCreate that finds b null does the
            // setup, and later activity launches skip it.
            if (settingManager.b == null) {
                try {
                    Bundle options = new Bundle();
                    options.putBoolean("measurementEnabled", false);
                    jn.a(this, appId, options);
                    bpk clientApi = bpt.b();
                    settingManager.b = (brd) new bpq(clientApi, this).a(this, false);
                    settingManager.b.a();
                    settingManager.b.a(new kh());
                    if (appId != null) {
                        // The runnable passed here calls settingManager.a with this activity.
                        settingManager.b.a(appId, com.google.android.gms.a.b_2.a((Runnable) () -> settingManager.a(this)));
                    }
                } catch (RemoteException e) {
                    // A RemoteException is only logged, and onCreate carries on building the
                    // screen.
                    zu.c("MobileAdsSettingManager initialization failed", e);
                }
            }
        }

        com.facebook.ads.internal.v.a_2.b("YOUR_TEST_DEVICE_HASH");

        // Set to this activity so the rate dialog below can be built from it.
        ContextHolder.appContext = this;
        // Once "rated" is true, launches are no longer counted and no prompt is shown.
        if (pref.getBoolean("rated", false)) {
            Boolean.valueOf(pref.getBoolean("rated", false));
        } else {
            SharedPreferences.Editor editor = pref.edit();
            // Each launch before rating adds one to the stored count.
            long launch_count = pref.getLong("launch_count", 0L) + 1L;
            editor.putLong("launch_count", launch_count);
            Long date_firstLaunch = pref.getLong("date_firstlaunch", 0L);
            // A stored 0 means no first launch has been recorded, so the current time is saved.
            if (date_firstLaunch.longValue() == 0L) {
                date_firstLaunch = Long.valueOf(System.currentTimeMillis());
                editor.putLong("date_firstlaunch", date_firstLaunch.longValue());
            }
            // The prompt needs at least 3 launches and 86,400,000 ms (one day) since the first
            // launch. A third launch two days in shows it. A third launch one hour in does not,
            // but the count keeps growing, so a later launch after the day has passed shows it.
            if (launch_count >= 3L && System.currentTimeMillis() >= date_firstLaunch.longValue() + 24L * 60L * 60L * 1000L) {
                final Dialog dialog = new Dialog(ContextHolder.appContext);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.more_rate);
                dialog.show();
                ((TextView) dialog.findViewById(R.id.text)).setText("If you like to use " + getString(R.string.app_name) + ", Please take a moment to rate it. Thanks for your support!");
                ((TextView) dialog.findViewById(R.id.txt_later)).setOnClickListener(new LaterClickListener(dialog));
                ((TextView) dialog.findViewById(R.id.txt_no)).setOnClickListener(new NoClickListener(dialog));
                ((TextView) dialog.findViewById(R.id.txt_rate)).setOnClickListener(new RateClickListener(this, editor, dialog));
                dialog.show();
            }
            // Saves the count and first-launch time asynchronously. The same editor has already
            // been handed to the rate listener.
            editor.apply();
        }

        // Arrays.asList gives a list backed by the array, so the shuffle reorders
        // StatusQuotes.quotes itself. toArray then copies that same order back into it.
        List<String> listQuotes = Arrays.asList(StatusQuotes.quotes);
        Collections.shuffle(listQuotes);
        listQuotes.toArray(StatusQuotes.quotes);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setElevation(0.0F);
        }

        progressContainer = (FrameLayout) findViewById(R.id.progress_container);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);

        tabLayout.addTab(tabLayout.newTab().setText("Main"));
        tabLayout.addTab(tabLayout.newTab().setText("More apps"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // The adapter is given the tab count, which is 2 here.
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(pagerAdapter);
        // Together with the tab-selected listener below, this keeps swipes and tab taps in step in
        // both directions.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        ApiInterface apiService = RetrofitClient.getClient().create(ApiInterface.class);
        // The call runs asynchronously. The overlay stays visible until one of the two callbacks
        // hides it.
        apiService.getAppConfig().enqueue(new Callback<AdConfig>() {
            @Override
            public void onResponse(Call<AdConfig> call, Response<AdConfig> response) {
                // The limit is stored only when response.body() is non-null and nonzero. A 0 keeps
                // whatever value was stored before.
                if (response.body() != null && response.body().interstitialClicks != 0) {
                    AdCounter.getEditor(MainActivity.this).putInt("InterstitialAdClickLimit", response.body().interstitialClicks).commit();
                }
                progressContainer.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<AdConfig> call, Throwable t) {
                // On failure only the overlay is hidden, and any previously stored limit is kept.
                progressContainer.setVisibility(View.GONE);
                t.printStackTrace();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true. Any other id goes to the superclass.
        switch (item.getItemId()) {
            case R.id.feedback_status:
                AdUtils.sendFeedback(this);
                return true;
            case R.id.more_status:
                AdUtils.moreApps(this);
                return true;
            case R.id.privacypolicy_status:
                startActivity(new Intent(getApplicationContext(), AppPolicy.class));
                return true;
            case R.id.rateus_status:
                AdUtils.rateApp(this);
                return true;
            case R.id.shareapp_status:
                AdUtils.shareApp(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
