/*
 * Lists an organisation's content pages below a fixed header of shortcut buttons, hosted in
 * HomeActivity. Position 0 is always the header, and each later position n shows page n-1, so the
 * item count is the page count plus one. An empty page list still yields the header alone. Tapping
 * a page reports its CMSPageList to the listener. The header's buttons start the tour, audio,
 * about and video screens, or ask HomeActivity to open its language dialog.
 */
package com.lorbefen.ShareYourFaith.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbefen.ShareYourFaith.R;
import com.lorbefen.ShareYourFaith.activity.AboutActivity;
import com.lorbefen.ShareYourFaith.activity.HomeActivity;
import com.lorbefen.ShareYourFaith.activity.VideoActivity;
import com.lorbefen.ShareYourFaith.activity.VirtualTourActivity;
import com.lorbefen.ShareYourFaith.activity.VoiceActivity;
import com.lorbefen.ShareYourFaith.models.CMSPageList;
import com.lorbefen.ShareYourFaith.models.OrganisationDetail;

import java.util.ArrayList;
import java.util.List;

public class RvSearchOrganizayionDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OrganisationDetailAdapterListener listener;
    private List<CMSPageList> mCmsPageLists;
    private LayoutInflater inflater;
    /**
     * View type for position 0. Every other position uses the default type from super, which is 0
     * here since no other types are declared.
     */
    private static final int HEADER_VIEW = 1;
    /**
     * Held as HomeActivity rather than a plain Context because the header's language button calls
     * its dialog counter and showLanguageDialog.
     */
    private HomeActivity mContext;
    private OrganisationDetail mOrganisationDetail;

    /**
     * Uses the given list as it is and leaves mOrganisationDetail null, so the About button then
     * starts AboutActivity without a website extra.
     */
    public RvSearchOrganizayionDetailAdapter(HomeActivity context, List<CMSPageList> cmsPageLists, OrganisationDetailAdapterListener listener) {

        this.mCmsPageLists = cmsPageLists;
        this.listener = listener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mContext = context;
    }

    public RvSearchOrganizayionDetailAdapter(HomeActivity context,
                                             OrganisationDetail mOrganisationDetail, OrganisationDetailAdapterListener listener) {
        this.mOrganisationDetail = mOrganisationDetail;
        // A null detail, a null page list or an empty page list all fall back to a new empty list,
        // so only the header is shown.
        if (null != mOrganisationDetail && null != mOrganisationDetail.getcMSPageList() && mOrganisationDetail.getcMSPageList().size() > 0) {
            mCmsPageLists = mOrganisationDetail.getcMSPageList();
        } else {
            mCmsPageLists = new ArrayList<>();
        }
        this.listener = listener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mContext = context;
    }

    /**
     * Only swaps the data; nothing here notifies observers, so refreshing the RecyclerView is left
     * to the caller.
     */
    public void setData(OrganisationDetail result) {
        this.mOrganisationDetail = result;
        if (null != mOrganisationDetail && null != mOrganisationDetail.getcMSPageList() && mOrganisationDetail.getcMSPageList().size() > 0) {
            mCmsPageLists = mOrganisationDetail.getcMSPageList();
        } else {
            mCmsPageLists = new ArrayList<>();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEADER_VIEW;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER_VIEW) {
            View headerView = LayoutInflater.from(mContext).inflate(R.layout.list_item_header, parent, false);
            return new HeaderViewHolder(headerView);
        } else {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_homelist, parent, false);
            return new RvSearchOrganizationHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {

            // Offset by one for the header: with three pages, positions 1 to 3 bind pages 0 to 2.
            if (holder instanceof RvSearchOrganizationHolder) {
                ((RvSearchOrganizationHolder) holder).bind(mCmsPageLists.get(position - 1).getPageName());
            } else if (holder instanceof HeaderViewHolder) {
                // The header binds nothing per position, because its listeners are set once in the
                // HeaderViewHolder constructor.
                HeaderViewHolder mHeaderViewHolder = ((HeaderViewHolder) holder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void bindView(int position) {
        }
    }

    /**
     * Example: a null list gives 0 rows, an empty list gives 1 (the header only), and 4 pages give
     * 5.
     */
    @Override
    public int getItemCount() {
        if (null == mCmsPageLists) {
            return 0;
        } else if (mCmsPageLists.size() == 0) {
            return 1;
        } else {
            return mCmsPageLists.size() + 1;
        }
    }

    public class RvSearchOrganizationHolder extends ViewHolder {
        private final TextView lblCms;
        private final ImageView imgCms;

        public RvSearchOrganizationHolder(@NonNull View itemView) {
            super(itemView);
            lblCms = itemView.findViewById(R.id.lblCms);
            imgCms = itemView.findViewById(R.id.imgCms);

            // click listener
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // send selected page in callback; position 0 is the header, and there is no
                    // position while an update is pending
                    if (getAdapterPosition() != RecyclerView.NO_POSITION)
                        listener.onOrganisationDetailSelected(mCmsPageLists.get(getAdapterPosition() - 1));
                }
            });
        }

        public void bind(String pageName) {
            // Page names are shown in upper case using the default locale; a null name shows none.
            lblCms.setText(pageName == null ? "" : pageName.toUpperCase());
        }
    }

    public class HeaderViewHolder extends ViewHolder {
        private LinearLayout llTour, llVoice, llAbout, llLanguage, llVideo;

        public HeaderViewHolder(View view) {
            super(view);
            llTour = view.findViewById(R.id.llTour);
            llVoice = view.findViewById(R.id.llVoice);
            llAbout = view.findViewById(R.id.llAbout);
            llLanguage = view.findViewById(R.id.llLanguage);
            llVideo = view.findViewById(R.id.llVideo);

            // The tour is opened with "external_tour" set to false.
            llTour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent tourIntent = new Intent(mContext, VirtualTourActivity. class).putExtra("external_tour", false);
                    mContext.startActivity(tourIntent);
                }
            });

            llVoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent voiceIntent = new Intent(mContext, VoiceActivity.class);
                    mContext.startActivity(voiceIntent);
                }
            });

            llAbout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent aboutIntent = new Intent(mContext, AboutActivity.class);
                    // The website is passed to AboutActivity only when an organisation detail with
                    // a non-null website is loaded.
                    if (mOrganisationDetail != null && mOrganisationDetail.getWebSite() != null)
                        aboutIntent.putExtra("website", mOrganisationDetail.getWebSite());
                    mContext.startActivity(aboutIntent);
                }
            });

            llLanguage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the dialog only while HomeActivity reports a count of 0, and sets the
                    // count to 1 first so further taps see 1. This mirrors the dialogCount guard
                    // in VoiceActivity. notifyDataSetChanged then redraws every row, the header
                    // included.
                    if (mContext.getDialogCount() == 0) {
                        mContext.setDialogCount(1);

                        mContext.showLanguageDialog();

                        notifyDataSetChanged();
                    }
                }
            });

            llVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent videoIntent = new Intent(mContext, VideoActivity.class);
                    mContext.startActivity(videoIntent);
                }
            });
        }
    }

    /**
     * Callback that receives the CMSPageList behind a tapped page row; the header rows have no
     * click handler that calls it.
     */
    public interface OrganisationDetailAdapterListener {
        void onOrganisationDetailSelected(CMSPageList cmsPageList);
    }
}
