/*
 * Shows the About screen: five text views filled from HTML string resources, a home icon that
 * closes the screen, and a link that opens a website in a browser. onCreate logs the screen to
 * analytics, binds the views, attaches this activity as the click handler for the icon and the
 * link, and then fills the text. The link uses the URL that Utils.getUrl returns and falls back to
 * the ministry_website string when that value is empty.
 */
package com.lorbefen.ShareYourFaith.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbefen.ShareYourFaith.R;
import com.lorbefen.ShareYourFaith.SYFApp;
import com.lorbefen.ShareYourFaith.utility.UtilitySYF;
import com.lorbefen.ShareYourFaith.utils.Utils;

public class AboutActivity extends Activity implements View.OnClickListener {
    private static final String TAG = AboutActivity.class.getSimpleName();
    private Context context;
    private ImageView imgHome;
    private TextView txtAboutDesc1, txtAboutDesc2, txtAboutDesc3, txtVisitMinistryWebsite, txtAboutDesc5;
    private SYFApp mApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Errors during setup are printed and not rethrown, so the activity stays open.
        try {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.activity_about);
            /* Initialising instance variables */
            context = this;
            mApp = (SYFApp) getApplication();

            mApp.sendScreenName(context.getString(R.string.analytics_about_screen), TAG);
            imgHome = findViewById(R.id.imgHome);

            txtVisitMinistryWebsite = findViewById(R.id.txtVisitMinistryWebsite);
            txtAboutDesc1 = findViewById(R.id.txtAboutDesc1);
            txtAboutDesc2 = findViewById(R.id.txtAboutDesc2);
            txtAboutDesc3 = findViewById(R.id.txtAboutDesc3);
            txtAboutDesc5 = findViewById(R.id.txtAboutDesc5);

            /* Setting on click listeners to variables */
            imgHome.setOnClickListener(this);
            txtVisitMinistryWebsite.setOnClickListener(this);
            // Runs after the views are bound, because it writes into those fields.
            setInitialText();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
/*
 * Method Name: setInitialText
 * Purpose: to set the static text on the screen
 */
    private void setInitialText() {
        try {
            // Html.fromHtml turns tags in these resources into formatting, so they are not shown
            // as literal text.
            txtAboutDesc1.setText(Html.fromHtml(getString(R.string.about_line1)));
            txtAboutDesc2.setText(Html.fromHtml(getString(R.string.about_line2)));
            txtAboutDesc3.setText(Html.fromHtml(getString(R.string.about_line3)));
            txtVisitMinistryWebsite.setText(Html.fromHtml(getString(R.string.about_line4)));
            txtAboutDesc5.setText(Html.fromHtml(getString(R.string.about_line5)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgHome:
                UtilitySYF.curPos = 0;
                finish();
                break;
            case R.id.txtVisitMinistryWebsite:
                // An empty stored URL selects the fallback branch; Activity_OrganisationList saves
                // an empty URL when the default entry is chosen.
                if (!Utils.getUrl(getApplicationContext()).equalsIgnoreCase("")) {
                    String url = Utils.getUrl(getApplicationContext());
                    if (!url.startsWith("http://") && !url.startsWith("https://"))
                        url = "http://" + url;
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(browserIntent);
                } else {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.ministry_website)));
                    startActivity(browserIntent);
                }
                break;
        }
    }
}
