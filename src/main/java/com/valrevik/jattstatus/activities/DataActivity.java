/*
 * Shows the statuses of the shared StatusQuotes.statusList one at a time in a ViewPager, starting
 * at the index passed as "currentPos", and offers copy, share, save-as-image and rate actions for
 * the page on screen. The field currentPosition is the shared state: the arrow buttons and the
 * page-change listener keep it in step with the pager, and every action reads the list entry at
 * that index. Saving renders the current page into a JPEG on external storage. On Android M and
 * later it may first ask for the write permission, and the permission callback then runs the save
 * again.
 */
package com.valrevik.jattstatus.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.a_2;
import com.valrevik.jattstatus.AdUtils;
import com.valrevik.jattstatus.R;
import com.valrevik.jattstatus.StatusQuotes;
import com.valrevik.jattstatus.adapter.StatusPagerAdapter;
import com.valrevik.jattstatus.custom.SquareImageView;
import com.valrevik.jattstatus.model.StatusItem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public class DataActivity extends AppCompatActivity {
    /**
     * Holds one page per list entry. saveImage finds a page's view by a tag equal to its position,
     * so it only works for pages the pager has currently created.
     */
    private ViewPager pager;
    private StatusPagerAdapter adapter;
    /**
     * Index into StatusQuotes.statusList of the page on screen. It is set from the intent, the
     * arrow buttons and onPageSelected, and read by copy, share and save.
     */
    int currentPosition;
    TextView positionText;
    AdView adView;
    private RelativeLayout leftLayout;
    private RelativeLayout rightLayout;
    RelativeLayout copyLayout;
    RelativeLayout shareLayout;
    RelativeLayout downloadLayout;
    RelativeLayout rateLayout;

    private void rateApp(View view) {
        // Opens the store listing built from this app's own package name, in a new task.
        Intent rateApp = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "http://play.google.com/store/apps/details?id=" + getPackageName()));
        rateApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        rateApp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(rateApp);
    }

    private void downloadStatus(View view) {
        saveImage();
    }

    private void shareStatus(View view) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        // Shares the current item's path field as plain text through a chooser.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, StatusQuotes.statusList.get(currentPosition).path);
        startActivity(Intent.createChooser(sharingIntent, "Share..."));
    }


    private void showNext(View view) {
        // Stops at the last index. With 5 items, position 4 equals 5 - 1, so a toast is shown
        // instead of moving. Otherwise setCurrentItem changes the page, and the ViewPager then
        // fires onPageSelected, which updates the counter and the button states.
        if (currentPosition == StatusQuotes.statusList.size() - 1) {
            Toast.makeText(this, "You Reached Ending", Toast.LENGTH_SHORT).show();
        } else {
            currentPosition++;
            pager.setCurrentItem(currentPosition);
        }
    }

    private void showPrevious(View view) {
        // Mirror of showNext: at index 0 only a toast is shown.
        if (currentPosition == 0) {
            Toast.makeText(this, "You Reached Starting", Toast.LENGTH_SHORT).show();
        } else {
            currentPosition--;
            pager.setCurrentItem(currentPosition);
        }
    }

    private void copyStatus(View view) {
        StatusItem statusItem = StatusQuotes.statusList.get(currentPosition);
        ClipboardManager clipboard = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        assert clipboard != null;
        // Copies the item's path text, the same text that shareStatus sends.
        clipboard.setText(statusItem.path);
        Toast.makeText(getApplicationContext(), "Status Copied", Toast.LENGTH_SHORT).show();
    }
    
    private void saveImage(){
        // Precondition: the page for currentPosition must be attached to the pager, because its
        // view is looked up by that position as a tag.
        RelativeLayout relativeLayout=pager.findViewWithTag(currentPosition);
        TextView tvshare= relativeLayout.findViewById(R.id.tvStatus);
        SquareImageView imgBg= relativeLayout.findViewById(R.id.imgBg);
        // Sets the status text on the page right before the capture, so the rendered bitmap
        // contains it.
        tvshare.setText((StatusQuotes.statusList.get(currentPosition).path));
        // The drawing cache is switched on only for the capture and turned off again right after
        // the copy is made.
        relativeLayout.setDrawingCacheEnabled(true);
        // Crops a band as tall as the square image and centred vertically. For a page 1200 px high
        // and an image 800 px high, top is 200, and rows 200 through 999 are kept at the full page
        // width.
        int top=(relativeLayout.getHeight()-imgBg.getHeight())/2;
        Bitmap bitmap = Bitmap.createBitmap(relativeLayout.getDrawingCache(), 0, top, relativeLayout.getWidth(), imgBg.getHeight());
        relativeLayout.setDrawingCacheEnabled(false);
        Random n = new Random();
        Random n1 = new Random();
        int j;
        // The file name is j followed by i, each in 0..9999. For example, j=42 and i=7 give
        // "427.jpeg".
        int i=n.nextInt(10000);
        j=n1.nextInt(10000);
        boolean isPermitted = true;
        // From API 23 the write permission is checked at run time. If it is missing, it is
        // requested with code 1 and nothing is written now. onRequestPermissionsResult calls
        // saveImage again after a grant, which captures the page anew.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                Log.v("check", "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                isPermitted = false;
            }
        } else {
            Log.v("check", "Permission is granted");
        }
        //create a file to write bitmap data
        if (isPermitted) {
            // Written at the root of external storage.
            File f = new File(Environment.getExternalStorageDirectory() + "/" + j + i + ".jpeg");
            FileOutputStream fos;
            try {
                fos = new FileOutputStream(f);
                // Compressed at maximum JPEG quality, 100.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                try {
                    fos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (FileNotFoundException e) {
                // A file that cannot be opened is only printed. No toast is shown and no scan is
                // run.
                e.printStackTrace();
                return;
            }
            // These lines run only when the file was opened; a failure to open it returns once it is
            // printed.
            AdUtils.scanFile(getApplicationContext(), f);
            Toast.makeText(getApplicationContext(), "Save Image", Toast.LENGTH_SHORT).show();
        }
    }

    private void goBack(View view) {
        onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        // Code 1 is the request made in saveImage. A grant re-runs the whole save for whatever
        // page is current at that moment.
        switch (requestCode) {
            case 1: {
                // An empty result array, for example from an interrupted request, counts as a
                // denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveImage();
                } else {
                    Toast.makeText(this, "Permission Denied.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data);

        Intent intent = getIntent();
        // Falls back to the first status when the extra is missing.
        currentPosition = intent.getIntExtra("currentPos", 0);

        adView = findViewById(R.id.adView);
        // The request comes from AdUtils.buildAdRequest. The banner is made visible only in the
        // listener's no-argument a() callback, while the int overload just defers to its super.
        adView.a(AdUtils.buildAdRequest());
        adView.setAdListener(new a_2() {
            @Override
            public final void a() {
                super.a();
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public final void a(int errorCode) {
                super.a(errorCode);
            }
        });

        // Each control forwards its clicks to a private handler of this activity.
        findViewById(R.id.ivBackButton).setOnClickListener(view -> DataActivity.this.goBack(view));
        positionText = findViewById(R.id.txt_number);

        copyLayout = findViewById(R.id.rlCopy);
        copyLayout.setOnClickListener(view -> DataActivity.this.copyStatus(view));

        leftLayout = findViewById(R.id.rlLeft);
        leftLayout.setOnClickListener(view -> DataActivity.this.showPrevious(view));
        rightLayout = findViewById(R.id.rlRight);
        rightLayout.setOnClickListener(view -> DataActivity.this.showNext(view));
        shareLayout = findViewById(R.id.rlShare);
        shareLayout.setOnClickListener(view -> DataActivity.this.shareStatus(view));

        downloadLayout = findViewById(R.id.rlDownload);
        downloadLayout.setOnClickListener(view -> DataActivity.this.downloadStatus(view));

        rateLayout = findViewById(R.id.rlRate);
        rateLayout.setOnClickListener(view -> DataActivity.this.rateApp(view));

        pager = findViewById(R.id.pager_view);
        // The adapter is built over the same shared list that the action handlers index into.
        adapter = new StatusPagerAdapter(getApplicationContext(), StatusQuotes.statusList);
        pager.setAdapter(adapter);
        pager.setCurrentItem(currentPosition);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public final void onPageSelected(int i) {
                // Keeps currentPosition in step with swipes as well as with the arrow buttons.
                currentPosition = i;
                int type = StatusQuotes.statusList.get(i).type;

                // Only type 0 keeps the actions active. Any other type tints the icons and labels
                // white, hides the back button and disables the four action layouts.
                boolean isImage = (type == 0);

                ((ImageView) findViewById(R.id.rate)).setColorFilter(getResources().getColor(isImage ? R.color.iconEnabledColor : R.color.white));
                ((ImageView) findViewById(R.id.copy)).setColorFilter(getResources().getColor(isImage ? R.color.iconEnabledColor : R.color.white));
                ((ImageView) findViewById(R.id.download)).setColorFilter(getResources().getColor(isImage ? R.color.iconEnabledColor : R.color.white));
                ((ImageView) findViewById(R.id.share)).setColorFilter(getResources().getColor(isImage ? R.color.iconEnabledColor : R.color.white));

                ((TextView) findViewById(R.id.tvRate)).setTextColor(getResources().getColor(isImage ? R.color.iconEnabledColor : R.color.white));
                ((TextView) findViewById(R.id.tvCopy)).setTextColor(getResources().getColor(isImage ? R.color.iconEnabledColor : R.color.white));
                ((TextView) findViewById(R.id.tvDownload)).setTextColor(getResources().getColor(isImage ? R.color.iconEnabledColor : R.color.white));
                ((TextView) findViewById(R.id.tvShare)).setTextColor(getResources().getColor(isImage ? R.color.iconEnabledColor : R.color.white));

                (DataActivity.this.findViewById(R.id.ivBackButton)).setVisibility(isImage ? View.VISIBLE : View.GONE);

                rateLayout.setEnabled(isImage);
                copyLayout.setEnabled(isImage);
                downloadLayout.setEnabled(isImage);
                shareLayout.setEnabled(isImage);

                // The counter is 1-based: index 2 of 10 items shows "3/10".
                String progress = Integer.toString(i + 1) + "/" + Integer.toString(StatusQuotes.statusList.size());
                positionText.setText(progress);
            }

            @Override
            public final void onPageScrollStateChanged(int i) {
            }
        });

        // Counter for the starting page, which onPageSelected does not cover.
        String progress = Integer.toString(currentPosition + 1) + "/" + Integer.toString(StatusQuotes.statusList.size());
        positionText.setText(progress);
    }
}
