/*
 * Shows a prompt screen with a star image, a primary button, a secondary button and a close
 * button, driven by counters and settings read from a private SharedPreferences file named by
 * R.string.amor. onCreate loads those values into fields and a Config, picks the star image and
 * layout from them, and may ask AdManager to load an ad. The primary listener opens a store or
 * developer page or starts gang, the secondary one charges counters and launches an ad, and the
 * close one finishes. onResume counts resumes so the activity finishes once the user comes back
 * from whatever was launched.
 */
package com.talmerex.wallpaper.waterdropswallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class gene extends Activity {

    /**
     * Shared by onCreate and all three listeners; every counter change is written here and
     * mirrored in the matching field.
     */
    SharedPreferences prefs;
    Config settings;
    String bundle;
    String umashankar;
    /**
     * Each of these longs is loaded in onCreate from the preference key of the same name,
     * defaulting to 0.
     */
    long jumped;
    long makarand;
    long similarly;
    long darkness;
    long digestive;
    long infospace;
    long magan;
    long overcast;
    long bearings;
    long harish;
    long rodeo;
    /**
     * Set only when onCreate takes the branch that shows the arctic star.
     */
    boolean firstStar;
    /**
     * Stays 0 unless the secondary listener launches an ad, and then raises the number of resumes
     * onResume waits for.
     */
    long target;
    Button primaryButton;
    Button secondaryButton;
    SharedPreferences.Editor editor;
    /**
     * Reset in onCreate, so counting starts from each new instance.
     */
    long resumes;

    public Activity activity;
    private InterstitialAd interstitialAd;

    /**
     * Opens a store listing for packageName in the com.android.vending app if one of its
     * activities handles the market URI, and otherwise opens the web listing.
     */
    public static void openStore(Context context, String packageName) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        boolean foundMarket=false;
        // Only activities that resolve this exact market URI are scanned; an empty list goes
        // straight to the web fallback.
        List<ResolveInfo> otherApps = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo otherApp : otherApps) {
            if (otherApp.activityInfo.applicationInfo.packageName.equals("com.android.vending"))
            {
                ActivityInfo otherAppActivity = otherApp.activityInfo;
                ComponentName componentName = new ComponentName(
                        otherAppActivity.applicationInfo.packageName,
                        otherAppActivity.name
                );
                // NEW_TASK is needed because context may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // An explicit component makes the intent go to that store activity and not to a
                // chooser.
                intent.setComponent(componentName);
                context.startActivity(intent);
                foundMarket=true;
                break;
            }
        }
        if (!foundMarket)
        {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        resumes = 0;
        settings = new Config();

        prefs = this.getSharedPreferences(
                this.getString(R.string.amor), Context.MODE_PRIVATE);

        settings.abby = prefs.getString("shyamsundar", null);
        settings.combine = prefs.getString("publisher", null);
        settings.pasupati = prefs.getLong("muse", 0);
        settings.duel = prefs.getLong("ugly", 0);
        settings.springer = prefs.getLong("swami", 0);
        settings.capsules = prefs.getLong("exits", 0);
        settings.samba = prefs.getLong("rely", 0);
        settings.telephone = prefs.getString("cornwall", null);
        settings.discreet = prefs.getString("factoring", null);
        settings.creativity = prefs.getString("design", null);

        jumped=prefs.getLong("jumped", 0);
        makarand=prefs.getLong("makarand", 0);
        similarly=prefs.getLong("similarly", 0); //Not used
        darkness=prefs.getLong("darkness", 0);
        digestive=prefs.getLong("digestive", 0);
        infospace=prefs.getLong("infospace", 0);
        overcast=prefs.getLong("overcast", 0);
        magan=prefs.getLong("magan", 0);
        bearings=prefs.getLong("bearings", 0); //Not used
        harish=prefs.getLong("harish", 0);
        rodeo=prefs.getLong("rodeo", 0);

        setContentView(R.layout.carb);

        primaryButton = findViewById(R.id.cans);
        secondaryButton = findViewById(R.id.listed);

        primaryButton.setOnClickListener(new RateClickListener(this));
        secondaryButton.setOnClickListener(new ContinueClickListener(this));


        ImageView ratingStar = findViewById(R.id.rate_5star_img);

        Button shorterButton = findViewById(R.id.shorter);
        shorterButton.setVisibility(View.GONE);
        shorterButton.setOnClickListener(new CloseClickListener(this));

        // With jumped and makarand both 0 and harish 0, rodeo 2 still gives the arctic star but
        // rodeo 3 gives lisp, so the first-time prompt runs at most three times.
        if (jumped+makarand != 0 || harish >= 1 || rodeo >= 3) {
            ratingStar.setImageResource(R.drawable.lisp);
        } else {
            ratingStar.setImageResource(R.drawable.arctic);
            firstStar = true;
            // For example, overcast+magan of 11 with digestive+infospace of 2 gives the compact
            // layout whatever the Config values are.
            if (((settings.duel == 0 || settings.combine.equals(""))
                    && (digestive > settings.samba && settings.telephone.equals("RATE")))
                    || (overcast+magan>10 && digestive+infospace>1))
            {

                // Hide the secondary button
                secondaryButton.setVisibility(View.GONE);

                // Centre the primary button
                RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)primaryButton.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                // In RelativeLayout rules, 0 removes a rule. ALIGN_PARENT_RIGHT is cleared first so
                // that it does not override the centring.
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                // Setting the params back is what makes the changed rules take effect.
                primaryButton.setLayoutParams(layoutParams);

                // Reveal the close button
                shorterButton.setVisibility(View.VISIBLE);

                // Increment the rodeo counter; it limits how often this prompt is shown.
                editor=prefs.edit();
                // The stored value is read again, not the field, so the increment builds on what
                // is persisted.
                editor.putLong("rodeo", prefs.getLong("rodeo", 0) + 1 );
                editor.apply();
                // Keeping the field in step lets the ad check further down in this onCreate see
                // rodeo > 0.
                rodeo++;
            }

        }
        TextView titleBar = findViewById(R.id.sally);

        titleBar.setText(prefs.getString("pals", null));

        // An ad is loaded only when combine is non-empty and capsules is non-zero, plus one of the
        // three conditions below.
        if (!(settings.combine.equals("")) && (settings.capsules != 0)) {
            if ( (settings.duel == 0 && digestive > settings.samba && settings.telephone.equals("AD")) || (settings.duel>0) || (rodeo>0) ) {
                AdManager.setAdNetwork(settings.abby);
                AdManager.loadAd(settings.combine, this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        AdManager.destroyAd();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumes++;

        // The first onResume makes resumes 1. With target 0, coming back from a launched page
        // makes it 2 and the activity finishes; with a non-zero target it finishes only at 3.
        if (target==0) {
            if (resumes > 1) {
                finish();
            }
        } else {
            if (resumes > 2) {
                finish();
            }

        }

    }

    /**
     * Any request code is passed on, so AdManager decides which results it handles.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // Results are handed only to AdManager.handleActivityResult; super is not called.
        AdManager.handleActivityResult(requestCode, resultCode, data);
    }

    class RateClickListener implements View.OnClickListener {
        final gene host;

        RateClickListener(gene host) {
            this.host = host;
        }

        @Override
        public void onClick(View v) {
            // firstStar records that onCreate selected the arctic star before it counted this
            // showing in rodeo, so the first-time rating path matches the image the user saw.
            if (host.jumped+host.makarand == 0 && host.harish < 1 && host.firstStar) {

                try {

                    // Called on the outer activity, so the store page shown is for this app's own
                    // package.
                    final String packageName=getPackageName();
                    openStore(host, packageName);
                    // Remember that the store page was opened
                    editor=prefs.edit();
                    // Once harish is 1, later launches show the lisp star and the secondary
                    // listener stops launching ads.
                    editor.putLong("harish", prefs.getLong("harish", 0) + 1 );
                    editor.apply();
                    host.harish++;
                } catch (android.content.ActivityNotFoundException anfe) {
                    finish();
                }

            } else {
                // With discreet set to both, digestive+infospace of 4 opens the developer page and
                // 5 starts gang; publisher always opens the developer page. Case is ignored.
                if ( ( ((host.digestive+host.infospace) % 2 == 0 && host.settings.discreet.toLowerCase().equals("both"))
                        || ( host.settings.discreet.toLowerCase().equals("publisher")) ) ) {
                    Intent appDev = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/developer?id=" + prefs.getString("design", null)));
                    appDev.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_NO_HISTORY);
                    try {
                        startActivity(appDev);
                    } catch (ActivityNotFoundException e) {
                        finish();
                    }
                } else {
                    startActivity(new Intent(host, gang.class));
                }
            }
            // The prompt always closes after a primary click, whichever page was opened.
            finish();
        }
    }
    class ContinueClickListener implements View.OnClickListener {
        final gene host;

        ContinueClickListener(gene host) {
            this.host = host;
        }

        @Override
        public void onClick(View v) {
            // Show an ad only while all the stored counters allow it; otherwise just close
            if (host.prefs.getLong("exits", 0)>host.prefs.getLong("makarand", 0)) {
                // Reads ugly straight from prefs, the value onCreate copied into settings.duel.
                if ((host.settings.duel == 0 && host.digestive > host.settings.samba && host.settings.telephone.equals("AD")) || (host.prefs.getLong("ugly", 0) > 0) || (host.rodeo > 0)) {
                    if (AdManager.getTodayClickCount(host) < 5) {
                        if (host.prefs.getLong("harish", 0) < 1) {
                            // getTodayClickCount is checked again after isAdReady, and both must
                            // hold before the counters are charged.
                            if (AdManager.isAdReady() && AdManager.getTodayClickCount(host) < 5) {
                                // Counters are saved before the ad is launched, so they still
                                // count if the activity goes away during the ad.
                                host.editor = host.prefs.edit();
                                host.editor.putLong("makarand", host.prefs.getLong("makarand", 0) + 1);
                                host.editor.putLong("darkness", host.prefs.getLong("darkness", 0) + 1);
                                host.editor.apply();
                                host.makarand++;
                                host.darkness++;

                                String loopCount = host.prefs.getString("massacre", "");

                                // massacre must hold at least two comma-separated fields with a
                                // number in the second, since a string like x,2 sets target to 2
                                // and one with no comma throws.
                                String[] loops = loopCount.split(",");
                                // This writes the outer activity's target, which onResume reads
                                // when the user returns from the ad.
                                target = Long.parseLong(loops[1]);
                                AdManager.launchAdActivity(target);
                            } else {
                                finish();
                            }
                        } else {
                            finish();
                        }
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }
    }
    class CloseClickListener implements View.OnClickListener {
        final gene host;

        CloseClickListener(gene host) {
            this.host = host;
        }

        @Override
        public void onClick(View v) {
            finish();
        }
    }
}
