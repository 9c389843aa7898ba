/*
 * Shows a screen of eight images, each paired with a label and opening a store listing for a
 * package name read from a string resource. A menu action shares this app's store web link as
 * plain text. openMarketApp prefers the Play Store app, picking it among the activities that
 * handle a market URI, and falls back to the web store page when it is not found. A layout-bound
 * handler, exits, closes the screen.
 */
package com.talmerex.wallpaper.waterdropswallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public class gang extends Activity {

  SharedPreferences.Editor prefsEditor;
  SharedPreferences prefs;

  // click handler referenced by name from the layout
  public void exits(View view) {
    // It is public and takes a View so the layout's onClick attribute can bind it by name; it
    // finishes only this Activity.
    finish();
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.stirring);

    prefs = getSharedPreferences("haashim", MODE_PRIVATE);

    ((TextView) findViewById(R.id.storms)).setText(R.string.teas);
    // Each label and image pair works the same way: the text comes from one string resource and a
    // tap opens the store listing for the package name in another.
    ImageView ttImg = findViewById(R.id.parashuram);
    ttImg.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        openMarketApp(gang.this, getString(R.string.cheliyan));
      }
    });

    ((TextView) findViewById(R.id.mold)).setText(R.string.kayak);
    ImageView handcricImg = findViewById(R.id.jagad);
    handcricImg.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        openMarketApp(gang.this, getString(R.string.mehmood));
      }
    });

    ((TextView) findViewById(R.id.haridas)).setText(R.string.mama);
    ImageView rpImg = findViewById(R.id.geeks);
    rpImg.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        openMarketApp(gang.this, getString(R.string.franchise));
      }
    });

    ((TextView) findViewById(R.id.jolla)).setText(R.string.lotion);
    ImageView upImg = findViewById(R.id.splits);
    upImg.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        openMarketApp(gang.this, getString(R.string.havana));
      }
    });

    ((TextView) findViewById(R.id.varies)).setText(R.string.march);
    ImageView ecgImg = findViewById(R.id.rammstein);
    ecgImg.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        openMarketApp(gang.this, getString(R.string.mahabala));
      }
    });

    ((TextView) findViewById(R.id.oorjit)).setText(R.string.sincerely);
    ImageView wbImg = findViewById(R.id.kern);
    wbImg.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        openMarketApp(gang.this, getString(R.string.decatur));
      }
    });

    ((TextView) findViewById(R.id.roughly)).setText(R.string.trilochan);
    ImageView btImg = findViewById(R.id.question);
    btImg.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        openMarketApp(gang.this, getString(R.string.balanced));
      }
    });

    ((TextView) findViewById(R.id.carter)).setText(R.string.lamp);
    ImageView pdfImg = findViewById(R.id.laughter);
    pdfImg.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        openMarketApp(gang.this, getString(R.string.intrusion));
      }
    });

    RelativeLayout rl = findViewById(R.id.mainLL);
    // Black is set first, and then the decoded bitmap drawable becomes the layout's background.
    rl.setBackgroundColor(Color.BLACK);
    rl.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.practiced)));
  }


  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Only the share item is handled here; every other id goes to the default handling.
    switch (item.getItemId()) {
      case R.id.action_share:
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // The shared text is the web store link built from this app's package name.
        intent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + this.getPackageName());
        intent.setType("text/plain");
        startActivity(intent);
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }


  /**
   * Queries every activity that can view the market URI and picks the first one belonging to
   * com.android.vending, naming it as an explicit component. For example, if only another store
   * app handles market links, the loop finds no match and the https store page opens instead.
   */
  public static void openMarketApp(Context context, String packageName) {
    Intent aIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
    final PackageManager packageManager = context.getPackageManager();
    boolean marketFound = false;

    final List<ResolveInfo> otherApps = packageManager.queryIntentActivities(aIntent, 0);
    for (ResolveInfo otherApp : otherApps) {
      if (otherApp.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
        final ActivityInfo otherAppActivity = otherApp.activityInfo;
        final ComponentName componentName = new ComponentName(otherAppActivity.applicationInfo.packageName, otherAppActivity.name );
        aIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        aIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // NEW_TASK lets startActivity work when the Context passed in is not an Activity.
        aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        aIntent.setComponent(componentName);
        context.startActivity(aIntent);
        marketFound = true;
        // Stops at the first Play Store match, so only one activity is started.
        break;
      }
    }

    // fall back to the web store when the Play Store app is missing
    if (! marketFound) {
      // The web intent carries none of the flags above and resolves to whatever handles the https
      // link.
      Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+packageName));
      context.startActivity(webIntent);
    }
  }
}
