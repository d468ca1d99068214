package com.lorbefen.ShareYourFaith.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextPaint;
import android.widget.TextView;

import com.lorbefen.ShareYourFaith.R;
import com.lorbefen.ShareYourFaith.models.Language;

import java.util.ArrayList;

/**
 * State shared by the presentation screens (sound, drawers, the screen back stack by tag) and the
 * narration player.
 */
public class UtilitySYF {
    /**
     * Read when narration starts. Changing it later does not mute a playing narration unless
     * setMute is called.
     */
    public static boolean FLAG_SOUND = true;
    /**
     * The tags of the screens visited, in order. The last one is the screen shown, and back
     * removes it.
     */
    public static ArrayList<String> FRAGMENT_LIST = new ArrayList<>();
    /**
     * English unless another language is chosen. These fields live as long as the process and are
     * not saved.
     */
    public static Language SELECTED_LANGUAGE = new Language("en", "English");
    public static int curPos = 0;
    public static boolean flagSecondTime = false;
    public static boolean flagShareOn = false;
    public static boolean flagShortcutOn = false;

    /**
     * One player, so only one narration plays at a time.
     */
    private static MediaPlayer mediaPlayer;

    /**
     * Plays the narration res/raw/name, muted when sound is off so that setUnmute can bring it
     * back, stopping any narration still playing.
     */
    public static void playAudio(String name, Context context) {
        // The previous narration is stopped and released before a new one is made.
        stopAudio();
        // getIdentifier gives 0 when there is no such raw resource, and then nothing plays.
        int resId = context.getResources().getIdentifier(name, "raw", context.getPackageName());
        if (resId != 0) {
            // MediaPlayer.create returns null if the resource cannot be prepared.
            mediaPlayer = MediaPlayer.create(context, resId);
            if (mediaPlayer != null) {
                // Muting before start means no sound plays when sound is off. The narration still
                // runs, so setUnmute brings it back mid-way.
                if (!FLAG_SOUND) {
                    setMute();
                }
                mediaPlayer.start();
            }
        }
    }

    public static void stopAudio() {
        if (mediaPlayer != null) {
            // After release the player cannot be used again. Nulling it makes setMute and
            // setUnmute do nothing.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public static void setMute() {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(0f, 0f);
        }
    }

    public static void setUnmute() {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(1f, 1f);
        }
    }

    /**
     * The largest text size, at most maxSize, at which each word of the view's text fits the
     * view's width (less padding). An unmeasured view keeps maxSize.
     */
    public static float getMinTextSizeOfWords(TextView textView, float maxSize) {
        // An unmeasured view has width 0, and this check also covers padding wider than the view.
        int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        if (width <= 0) {
            return maxSize;
        }
        TextPaint paint = new TextPaint(textView.getPaint());
        float size = maxSize;
        // The size carries over from word to word and only shrinks, so the result fits the widest
        // word. Example: maxSize 30, a 200px width, and a word 260px wide at 30 bring the size
        // down to about 23.
        for (String word : textView.getText().toString().split("\\s+")) {
            paint.setTextSize(size);
            // The size never goes below 1.
            while (size > 1 && paint.measureText(word) > width) {
                size -= 1;
                paint.setTextSize(size);
            }
        }
        return size;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when there is no active network.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showAlertDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.app_name)
                .setMessage(R.string.no_internet)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
