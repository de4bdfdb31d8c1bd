/*
 * Entry screen. On the first launch it shows a privacy notice with a link and a start button.
 * Pressing start stores the "privacycheck" flag in the preferences file named after the package,
 * then opens MainActivity. On later launches the flag skips the notice, and a background task
 * waits three seconds before opening MainActivity.
 */
package com.norredex.photoframes;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.village.frame.norredex.myvillagephotoframes.R;

public class SplashActivity extends AppCompatActivity {
    Button startButton;
    TextView privacyText;
    RelativeLayout privacyLayout;



    /**
     * finish only marks this activity to close, so the new activity still starts. Back from
     * MainActivity then does not return to the splash.
     */
    private void openMainActivity() {
        finish();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        privacyText = findViewById(R.id.textPrivacy);
        SharedPreferences prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        startButton = findViewById(R.id.btnStart);

        privacyLayout = findViewById(R.id.privacyLayout);
        privacyLayout.setVisibility(View.GONE);


        privacyText.setClickable(true);
        // LinkMovementMethod makes the anchor built from the HTML below open when tapped.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        String text = "By clicking you accept <a href='" + getResources().getString(R.string.privacy_url) + "'> Privacy Policy</a>";
        privacyText.setText(Html.fromHtml(text));

        if (prefs.getBoolean("privacycheck", false)) {
            SplashTask splashTask = new SplashTask();
            // Runs on the thread-pool executor, so the three-second sleep does not queue behind
            // other AsyncTasks on the default serial executor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                splashTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                splashTask.execute();
            }

        } else {
            privacyLayout.setVisibility(View.VISIBLE);
        }

        startButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ApplySharedPref")
            @Override
            public void onClick(View v) {
                SharedPreferences prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("privacycheck", true);
                // commit writes synchronously, so the flag is stored before the next screen opens.
                editor.commit();

                openMainActivity();


            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        return super.onOptionsItemSelected(item);
    }


    /**
     * Sleeps 3000 ms off the main thread and returns null. If the sleep is interrupted, the wait
     * ends early and the task still reaches onPostExecute.
     */
    class SplashTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... arg0) {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the main thread once the delay ends; a splash that was left or recreated
            // meanwhile opens nothing.
            if (!isFinishing() && !isDestroyed()) {
                openMainActivity();
            }
        }

    }
}
