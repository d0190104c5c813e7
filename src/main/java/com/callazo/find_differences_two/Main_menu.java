/*
 * Runs the fullscreen, portrait-locked main menu, whose public methods taking a View act as button
 * handlers that start the category screen, the info screen, a share chooser or the store page. One
 * persisted integer, "feedback_leaved" read through lsd, steers the screen: while it is 0 the
 * feedback button pulses, and both the exit handler and the back key show DialogLeaveFeedback
 * instead of closing. onrate sets it to 1, so later checks close the activity directly.
 */
package com.callazo.find_differences_two;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class Main_menu extends AppCompatActivity {
    final String TAG = "States";
    public load_save_data lsd = new load_save_data();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main_menu);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.getSupportActionBar().hide();

        TextView text_version = findViewById(R.id.textView);
        // init runs before the getProperty call below, and onCreate runs before any handler reads
        // the flag through lsd.
        lsd.init(this);
        text_version.setText("V 1.0");
        Button but = findViewById(R.id.button3); //Обратная связь
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha); // подключаем анимацию
        // The feedback button animates only while the stored flag is still 0.
        if(lsd.getProperty("feedback_leaved")==0){
            but.startAnimation(animation);
        }
    }

    public void onstart(View view) {

        Intent intent = new Intent(this,Choice_category.class);
        // finish() after starting Choice_category takes this menu off the back stack, so backing
        // out of the category screen does not return here.
        intent.putExtra("mode",0);
        startActivity(intent);
        finish();
    }

    public void onSettings(View view) {
        Intent intent = new Intent(this,InfoActivity.class);
        startActivity(intent);
    }

    public void onexit(View view) {
        // Same rule as onBackPressed: with no feedback recorded, the dialog is shown and the
        // activity stays open.
        if(lsd.getProperty("feedback_leaved")==0){
            DialogFragment dialogLeaveFeedback = new DialogLeaveFeedback();
            dialogLeaveFeedback.show(getSupportFragmentManager(),"feedback");
        } else {
            finish();
        }

    }

    public void on_share(View view) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        String shareBody = "FREE Game (Find Differences HD) on Google Play\nhttps://play.google.com/store/apps/details?id=com.callazo.find_differences_two";
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        try {
            // A chooser lets the user pick the sharing app; if no activity can take the intent, a
            // short toast is shown instead of crashing.
            startActivity(Intent.createChooser(sendIntent, "Send link"));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(getApplicationContext(), "Some error", Toast.LENGTH_SHORT).show();
        }
    }

    public void onrate(View view) {
        try {
            Log.d(TAG, "OnRate show market");
            // The market: scheme is tried first; when nothing handles it, the catch opens the same
            // details page over http instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (android.content.ActivityNotFoundException anfe) {
            Log.d(TAG, "OnRate cant show market, open browser");
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
        // Reached after either the market path or the browser path, so from here the button stops
        // animating and exiting no longer shows the dialog.
        lsd.addProperty("feedback_leaved",1);
    }

    @Override
    public void onBackPressed (){
        if(lsd.getProperty("feedback_leaved")==0){
            DialogFragment dialogLeaveFeedback = new DialogLeaveFeedback();
            dialogLeaveFeedback.show(getSupportFragmentManager(),"feedback");
        } else {
            finish();
        }
    }
}
