/*
 * Keeps the chosen organisation, its URL and the first-launch flag in one private preferences
 * file. It also builds the dialogs the screens share. The show and dismiss helpers are paired: a
 * caller keeps the returned dialog and later passes it back to be dismissed, which tolerates null
 * and dialogs already closed.
 */
package com.lorbefen.ShareYourFaith.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.lorbefen.ShareYourFaith.R;
import com.lorbefen.ShareYourFaith.interfaces.OnAlertListener;
import com.lorbefen.ShareYourFaith.utility.UtilitySYF;

/**
 * The saved organisation, its website and the setup flag, plus the app's common dialogs.
 */
public class Utils {
    /**
     * A different file from PrefsManager's, so these keys never collide with the language setting.
     */
    private static final String PREF_NAME = "SYF_ORGANISATION";
    private static final String KEY_ORG_ID = "org_id";
    private static final String KEY_ORG_NAME = "org_name";
    private static final String KEY_URL = "org_url";
    private static final String KEY_IS_FIRST = "is_first";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void saveOrg(Context context, int id, String name) {
        // commit writes synchronously, so the id and name are stored together before the call
        // returns.
        prefs(context).edit().putInt(KEY_ORG_ID, id).putString(KEY_ORG_NAME, name).commit();
    }

    public static int getOrgId(Context context) {
        // With nothing saved, the id reads 0.
        return prefs(context).getInt(KEY_ORG_ID, 0);
    }

    public static String getOrgName(Context context) {
        return prefs(context).getString(KEY_ORG_NAME, "");
    }

    public static void saveUrl(Context context, String url) {
        prefs(context).edit().putString(KEY_URL, url).commit();
    }

    public static String getUrl(Context context) {
        return prefs(context).getString(KEY_URL, "");
    }

    /**
     * False once setup is done; a first launch reads true.
     */
    public static void saveIsFirst(Context context, boolean isFirst) {
        // Written synchronously with commit.
        prefs(context).edit().putBoolean(KEY_IS_FIRST, isFirst).commit();
    }

    public static boolean getIsFirst(Context context) {
        // Defaults to true, so a fresh install counts as a first launch.
        return prefs(context).getBoolean(KEY_IS_FIRST, true);
    }

    public static ProgressDialog showProgressDialog(Context context, String message, boolean cancelable) {
        // Shown at once. The caller keeps the returned dialog so it can later pass it to
        // dismissProgressDialog.
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    public static void dismissProgressDialog(ProgressDialog dialog) {
        // Accepts null or an already-closed dialog, so callers can dismiss without tracking state.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * True when connected; when not, and showAlert is set, says so in a dialog.
     */
    public static boolean isOnline(Context context, boolean showAlert) {
        // Same check as checkInternet. The flag only decides whether an offline result also shows
        // the no-internet alert.
        boolean online = checkInternet(context);
        if (!online && showAlert) {
            UtilitySYF.showAlertDialog(context);
        }
        return online;
    }

    public static boolean checkInternet(Context context) {
        return UtilitySYF.isNetworkAvailable(context);
    }

    /**
     * A dialog, not yet shown, that offers the system's network settings.
     */
    public static AlertDialog displayInternetSetings(final Context context) {
        // Not cancelable, so the back key leaves it up. It closes through one of its two buttons,
        // or through dismissAlertDialog.
        return new AlertDialog.Builder(context)
                .setTitle(R.string.app_name)
                .setMessage(R.string.no_internet)
                .setCancelable(false)
                .setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Uses the context passed in when the dialog was built, which opens the
                        // system's wireless settings screen.
                        context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    public static void dismissAlertDialog(AlertDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * A plain message box; pressing OK just closes it.
     */
    public static void displayInfo(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Like displayInfo, and tells the listener when OK is pressed.
     */
    public static void showAlert(Context context, String title, String message, final OnAlertListener listener) {
        // Not cancelable, so OK is the only way out and the listener always hears about it. The
        // listener must not be null.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onSuccess();
                    }
                })
                .show();
    }
}
