/*
 * Supplies the rows of the language dialog, one per Language, and puts a check mark on the row
 * whose code matches the current selection. The selection starts from the JSON stored under
 * "preferred_lang". Tapping a row's root layout replaces the selection in memory and redraws the
 * list. getSelectedLanguage then hands that choice to the caller, which saves it.
 */
package com.lorbefen.ShareYourFaith.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.lorbefen.ShareYourFaith.R;
import com.lorbefen.ShareYourFaith.SYFApp;
import com.lorbefen.ShareYourFaith.models.Language;
import com.lorbefen.ShareYourFaith.utility.CustomTextView;

import java.util.List;

public class LanguageListAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    private List<Language> languageItems;
    private SYFApp mApp;
    /**
     * Null when the stored preference parses to nothing. In that case no row is checked, and
     * getSelectedLanguage returns null until a row is tapped.
     */
    private Language mSelectedLanguage;

    public LanguageListAdapter(Activity activity, List<Language> languageItems) {
        this.activity = activity;
        this.languageItems = languageItems;

        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mApp = (SYFApp) activity.getApplication();

        mSelectedLanguage = new Gson().fromJson(mApp.getPrefs().getString("preferred_lang", ""), Language.class);
    }

    @Override
    public int getCount() {
        return languageItems.size();
    }

    @Override
    public Language getItem(int location) {
        return languageItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A recycled row carries its ViewHolder as the view tag, which the ViewHolder constructor
        // sets, so lookups by id happen only when a row is first inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.language_item, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Language language = languageItems.get(position);

        holder.tvLanguageName.setText(language.getLanguage_name());

        // INVISIBLE rather than GONE keeps the check mark's space, so the names stay aligned
        // whether or not a row is selected.
        if (isSelectedLanguage(language)) {
            holder.ivSelected.setImageResource(R.drawable.right_green);
            holder.ivSelected.setVisibility(View.VISIBLE);
        } else {
            holder.ivSelected.setVisibility(View.INVISIBLE);
        }

        // The listener is reattached on every bind, so a recycled row always selects the language
        // it currently shows.
        holder.llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectedLanguage = language;
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    private class ViewHolder {
        private LinearLayout llRoot;
        private ImageView ivSelected;
        private CustomTextView tvLanguageName;

        public ViewHolder(View view) {
            llRoot = view.findViewById(R.id.llRoot);
            ivSelected = view.findViewById(R.id.ivSelected);
            tvLanguageName = view.findViewById(R.id.tvLanguageName);
            view.setTag(this);
        }
    }

    public Language getSelectedLanguage() {
        return mSelectedLanguage;
    }

    private Drawable getDrawableByName(String name) {
        Resources resources = activity.getResources();
        final int resourceId = resources.getIdentifier(name, "drawable",
                activity .getPackageName());

        return resources.getDrawable(resourceId);
    }

    /**
     * Compares language codes rather than objects, so a Language rebuilt from stored JSON still
     * matches the list item built from the resource arrays.
     */
    private boolean isSelectedLanguage(Language language) {
        return mSelectedLanguage != null && mSelectedLanguage.getLanguage_code().equals(language.getLanguage_code());
    }
}
