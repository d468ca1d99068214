/*
 * Runs the audio settings screen: a sound on/off toggle that is saved to shared preferences, a
 * male/female voice choice that lives only as the selected state of two images, a Home button and
 * a language picker. onCreate wires every view to the single onClick, which dispatches on the view
 * id. The language row opens a dialog whose list is built from two parallel string arrays. Its
 * Done button stores the choice, switches the default locale and resource configuration, and then
 * calls setInitialText so the three labels reload in the new language. dialogCount is set to 1
 * when the dialog opens and back to 0 on dismiss, so a second dialog cannot stack on the first.
 */
package com.lorbefen.ShareYourFaith.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorbefen.ShareYourFaith.R;
import com.lorbefen.ShareYourFaith.SYFApp;
import com.lorbefen.ShareYourFaith.adapter.LanguageListAdapter;
import com.lorbefen.ShareYourFaith.models.Language;
import com.lorbefen.ShareYourFaith.utility.CustomTextView;
import com.lorbefen.ShareYourFaith.utility.UtilitySYF;

import java.util.ArrayList;
import java.util.Locale;

public class VoiceActivity extends Activity implements View.OnClickListener {

    private Context context;
    private ImageView imgHome, imgMale, imgFemale;
    private TextView txtVoice, txtAboutDesc1, txtVoiceSwitch, switchOnOff, txtLanguage;
    private LinearLayout llMale, llFemale;
    private RelativeLayout rlLanguage;
    private SYFApp mApp;
    public static final String TAG = "VoiceActivity";

    /**
     * Guard for the language dialog: 0 means none is open and 1 means one is showing. The dismiss
     * listener in showLanguageDialog sets it back to 0.
     */
    private int dialogCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is only printed, so the screen stays up with whatever views
        // were wired before the failure.
        try {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.activity_voice);
            context = this;

            mApp = (SYFApp) getApplication();
            mApp.sendScreenName(context.getString(R.string.analytics_audio_screen), TAG);

            // txtVoiceSwitch and switchOnOff both look up R.id.switchOnOff, so the two fields
            // refer to the same view.
            txtVoiceSwitch = this.findViewById(R.id.switchOnOff);
            imgHome = this.findViewById(R.id.imgHome);
            imgMale = this.findViewById(R.id.imgMale);
            imgFemale = this.findViewById(R.id.imgFemale);

            txtVoice = this.findViewById(R.id.txtVoice);
            txtAboutDesc1 = this.findViewById(R.id.txtAboutDesc1);
            switchOnOff = this.findViewById(R.id.switchOnOff);
            llMale = this.findViewById(R.id.llMale);
            llFemale = this.findViewById(R.id.llFemale);

            txtLanguage = this.findViewById(R.id.txtLanguage);
            rlLanguage = this.findViewById(R.id.rlLanguage);

            txtVoiceSwitch.setOnClickListener(this);
            imgHome.setOnClickListener(this);
            imgMale.setOnClickListener(this);
            imgFemale.setOnClickListener(this);
            llMale.setOnClickListener(this);
            llFemale.setOnClickListener(this);
            switchOnOff.setOnClickListener(this);
            txtLanguage.setOnClickListener(this);
            rlLanguage.setOnClickListener(this);

            // Male is the highlighted voice each time the screen opens; this choice is neither
            // read from nor written to storage here.
            imgMale.setSelected(true);
            imgFemale.setSelected(false);

            // The switch's selected state mirrors the shared UtilitySYF.FLAG_SOUND flag, so the
            // toggle opens showing the current sound setting.
            if (!UtilitySYF.FLAG_SOUND) {
                txtVoiceSwitch.setSelected(false);
            } else if (UtilitySYF.FLAG_SOUND) {
                txtVoiceSwitch.setSelected(true);
            }

            setInitialText();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Labels go through Html.fromHtml so that markup in the string resources renders. Calling this
     * again after a configuration change picks up the strings for the new locale.
     */
    private void setInitialText() {
        try {

            txtAboutDesc1.setText(Html.fromHtml(getString(R.string.voice_text1)));
            txtVoice.setText(Html.fromHtml(getString(R.string.lblAudio)));
            txtLanguage.setText(Html.fromHtml(getString(R.string.lblLanguages)));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Resets the shared UtilitySYF.curPos to 0, starts HomeActivity in a fresh task with
            // the old task cleared, and finishes this screen.
            case R.id.imgHome:
                UtilitySYF.curPos = 0;

                Intent intentHome = new Intent(context, HomeActivity.class);
                intentHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intentHome);
                finish();
                break;
            // Both the image and its surrounding layout select the voice, and in every case
            // exactly one of the two images is left selected.
            case R.id.imgMale:
            case R.id.llMale:
                imgMale.setSelected(true);
                imgFemale.setSelected(false);
                break;
            case R.id.imgFemale:
            case R.id.llFemale:
                imgMale.setSelected(false);
                imgFemale.setSelected(true);
                break;

            case R.id.txtLanguage:
            case R.id.rlLanguage: {
                // A tap while a dialog is already showing (dialogCount 1) is ignored, so repeated
                // taps open only one dialog.
                if (dialogCount == 0) {
                    dialogCount = 1;
                    showLanguageDialog();
                }
            }
            break;

            // Flips FLAG_SOUND and the switch together, then writes the new value under
            // "FLAG_VOICE" in the "SHAREYOURFAITH" preferences. commit writes synchronously, so
            // the value is stored before the click returns.
            case R.id.switchOnOff:

                if (!UtilitySYF.FLAG_SOUND) {
                    txtVoiceSwitch.setSelected(true);
                    UtilitySYF.FLAG_SOUND = true;
                } else if (UtilitySYF.FLAG_SOUND) {
                    txtVoiceSwitch.setSelected(false);
                    UtilitySYF.FLAG_SOUND = false;
                }

                SharedPreferences preferences = this.getSharedPreferences("SHAREYOURFAITH", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("FLAG_VOICE", UtilitySYF.FLAG_SOUND);
                editor.commit();

                break;
            default:
                break;
        }
    }

    /**
     * Builds and shows the language dialog. Callers set dialogCount to 1 first, and the dismiss
     * listener attached at the end clears it.
     */
    public void showLanguageDialog() {
        try {
            final Dialog languageDialog = new Dialog(context);
            languageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            languageDialog.setContentView(R.layout.popup_languages);

            // Each opening of the dialog is reported to analytics as its own screen, separately
            // from the audio screen sent in onCreate.
            mApp.sendScreenName(context.getString(R.string.analytics_language_screen), TAG);

            CustomTextView btnCancel = languageDialog.findViewById(R.id.btnCancel);
            CustomTextView btnDone = languageDialog.findViewById(R.id.btnDone);
            ListView listLanguage = languageDialog.findViewById(R.id.listLanguage);

            ArrayList<Language> languages = new ArrayList<>();

            // Names and codes are paired by index, so language_codes needs at least as many
            // entries as language_names; the list order follows the names array.
            String language_names[] = getResources().getStringArray(R.array.language_names);
            String language_codes[] = getResources().getStringArray(R.array.language_codes);

            for (int i = 0; i < language_names.length; i++) {
                Language language = new Language();
                language.setLanguage_name(language_names[i]);
                language.setLanguage_code(language_codes[i]);
                languages.add(language);
            }

            final LanguageListAdapter languageAdapter = new LanguageListAdapter(this, languages);
            listLanguage.setAdapter(languageAdapter);

            listLanguage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Saves the tapped language as JSON under "preferred_lang" right away and
                    // redraws the list.
                    Language selectedLanguage = (Language) parent.getItemAtPosition(position);
                    mApp.getPrefs().putString("preferred_lang", new Gson().toJson(selectedLanguage));
                    languageAdapter.notifyDataSetChanged();
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    languageDialog.dismiss();
                }
            });

            btnDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Takes the adapter's in-memory selection, which starts as the stored
                    // preference and changes whenever a row is tapped.
                    Language selectedLanguage = languageAdapter.getSelectedLanguage();
                    mApp.getPrefs().putString("preferred_lang", new Gson().toJson(selectedLanguage));
                    mApp.updateLanguageFromPrefs();
                    UtilitySYF.SELECTED_LANGUAGE = selectedLanguage;

                    // The stored code "zh-rTW" is written in resource-folder style, so it is
                    // replaced by Locale.TRADITIONAL_CHINESE; the Locale constructor would
                    // otherwise treat the whole string as a language name.
                    Locale locale = new Locale(selectedLanguage.getLanguage_code());

                    if (selectedLanguage.getLanguage_code().equalsIgnoreCase("zh-rTW"))
                        locale = Locale.TRADITIONAL_CHINESE;

                    languageDialog.dismiss();
                    // Setting the default locale and updating the base context's resource
                    // configuration makes later getString calls, including the ones in
                    // setInitialText below, return strings for the chosen language.
                    Locale.setDefault(locale);
                    Configuration config = new Configuration();
                    config.locale = locale;
                    getBaseContext().getResources().updateConfiguration(config,
                            getBaseContext().getResources().getDisplayMetrics());

                    setInitialText();
                }
            });

            languageDialog.show();
            // Any dismissal, including the ones from Cancel and Done, resets dialogCount so the
            // language row can open the dialog again.
            languageDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dialogCount = 0;
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
