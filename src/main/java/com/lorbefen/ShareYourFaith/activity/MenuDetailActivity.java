/*
 * Shows one content page picked on the home screen, using the "header" and "data" HTML strings
 * from the launching intent. The header is rendered from HTML into a text view. The body is
 * rendered both as text and into a JavaScript-enabled WebView. The home icon resets
 * `UtilitySYF.curPos` to 0 and closes the screen.
 */
package com.lorbefen.ShareYourFaith.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.lorbefen.ShareYourFaith.R;
import com.lorbefen.ShareYourFaith.SYFApp;
import com.lorbefen.ShareYourFaith.utility.TextFitTextView;
import com.lorbefen.ShareYourFaith.utility.UtilitySYF;

public class MenuDetailActivity extends Activity {
    public static final String TAG = MenuDetailActivity.class.getSimpleName();
    private SYFApp mApp;
    private Context context;
    private TextFitTextView txtHeader, txtDesc;
    private WebView webViewdata;
    private ImageView imgHome;
    private String header_text, data_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // The window feature is requested before `setContentView`, as Android requires.
            requestWindowFeature(Window.FEATURE_NO_TITLE);//will hide the title
            setContentView(R.layout.activity_menu_details);
            context = this;
            mApp=(SYFApp)getApplication();
            mApp.sendScreenName(context.getString(R.string.analytics_dynamic_screen), TAG);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The launcher passes these extras only when both are non-null, but each one is still
        // checked for null or empty before use.
        header_text = getIntent().getStringExtra("header");
        data_text = getIntent().getStringExtra("data");
        initView();
    }

    private void initView() {

        imgHome = findViewById(R.id.imgHome);
        txtHeader = findViewById(R.id.txtHeader);
        txtDesc = findViewById(R.id.txtDesc);
        webViewdata = findViewById(R.id.webViewdata);
        // A plain `WebViewClient` keeps navigation inside this WebView instead of handing links to
        // another app.
        webViewdata.setWebViewClient(new WebViewClient());
        // Clearing the cache and history makes each page start fresh, with no back stack from a
        // previous page.
        webViewdata.clearCache(true);
        webViewdata.clearHistory();
// Enable javascript
        webViewdata.getSettings().setJavaScriptEnabled(true);
// enable javascript to open windows automatically
        webViewdata.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        if (header_text != null && !header_text.equalsIgnoreCase("")) {
            txtHeader.setText(Html.fromHtml(header_text));
        }
        if (data_text != null && !data_text.equalsIgnoreCase("")) {
            txtDesc.setText(Html.fromHtml(data_text));
            // The same HTML string is loaded raw into the WebView, with UTF-8 declared both in the
            // MIME type and as the encoding.
            webViewdata.loadData(data_text, "text/html; charset=utf-8", "UTF-8");
        }

        imgHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the shared position to 0 before returning to the previous screen.
                UtilitySYF.curPos=0;
                finish();
            }
        });


    }
}
