/*
 * Shows a full-screen "ad is loading" screen for a time passed in by the caller, then closes
 * itself and returns RESULT_OK. onCreate reads the duration, builds the view in code and starts a
 * countdown timer. The timer's finish callback sets the result and finishes the activity.
 * onDestroy cancels the timer so the callback cannot fire once the activity is gone.
 */
package com.talmerex.wallpaper.waterdropswallpaper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdActivity extends Activity {
    /**
     * Milliseconds the wait screen stays up; taken from the "embassy" extra, or 0 when the intent
     * carries no extras.
     */
    long duration;
    Bundle extras;
    CountDownTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extras = getIntent().getExtras();
        if(extras==null) {
            duration=0;
        } else {
            // getLong returns 0 when the key is absent, so a missing "embassy" extra behaves like
            // having no extras at all.
            duration= extras.getLong("embassy");
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        RelativeLayout layout=new RelativeLayout(this);
        TextView text=new TextView(this);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        text.setText("Please wait, ad is loading...");
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        text.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams param= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layout.addView(text,param);
        setContentView(layout);

        // Interval equals the whole duration, so onTick does no work and only onFinish matters; a
        // duration of 0 finishes almost at once.
        timer = new CountDownTimer(duration, duration) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                Intent i=new Intent();
                // The caller always receives RESULT_OK with an empty "result" extra, whatever
                // happened on screen.
                i.putExtra("result","");
                setResult(RESULT_OK,i);
                AdActivity.this.finish();
            }
        }.start();



    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // timer is assigned in onCreate, so it is set by the time onDestroy runs.
        timer.cancel();

    }

    @Override
    protected void onResume(){
        super.onResume();


    }


}
