/*
 * Shows video links in a RecyclerView, each row with its title and a thumbnail built from the
 * link's video id, and lets a search text narrow the rows by title. The full list from the
 * constructor is kept apart from the shown list, which binding, counting and clicks all read. The
 * Filter builds a new shown list and publishResults swaps it in and redraws. A tap passes the
 * row's item from the shown list to the listener given at construction.
 */
package com.lorbefen.ShareYourFaith.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbefen.ShareYourFaith.R;
import com.lorbefen.ShareYourFaith.models.VideoLinksList;
import com.lorbefen.ShareYourFaith.utils.GlideApp;

import java.util.ArrayList;
import java.util.List;

public class RvVideoAdapter extends RecyclerView.Adapter<RvVideoAdapter.RvSearchOrganizationHolder>
        implements Filterable {

    private List<VideoLinksList> videoLinksList;
    /**
     * Starts as the very same list object as videoLinksList, so until a filter publishes, both
     * fields show every item.
     */
    private List<VideoLinksList> videoLinksCopyFiltered;
    private RvVideoAdapterListener listener;
    private LayoutInflater inflater;
    private Context mContext;

    public interface RvVideoAdapterListener {
        void onRvVideoAdapterListener(VideoLinksList videoLinksList);
    }

    public RvVideoAdapter(Context mContext, List<VideoLinksList> videoLinksList, RvVideoAdapterListener listener) {
        this.videoLinksList = videoLinksList;
        this.videoLinksCopyFiltered = videoLinksList;
        this.listener = listener;
        this.mContext = mContext;
        // The inflater is fetched once here and reused for every row created.
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public RvSearchOrganizationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        return new RvSearchOrganizationHolder(inflater.inflate(R.layout.item_videolist, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RvSearchOrganizationHolder holder, int position) {
        // Positions index the shown list, not the full one, so row 0 after filtering is the first
        // match.
        holder.bind(videoLinksCopyFiltered.get(position).getVideoTitle(), videoLinksCopyFiltered.get(position).getVideoURL());
    }

    @Override
    public int getItemCount() {
        // The count follows the shown list, keeping it in step with the positions used in binding
        // and clicks.
        return videoLinksCopyFiltered.size();
    }

    public class RvSearchOrganizationHolder extends RecyclerView.ViewHolder {
        private final TextView lblVideo;
        private final ImageView imgVideo;

        public RvSearchOrganizationHolder(@NonNull final View itemViews) {
            super(itemViews);
            lblVideo = itemViews.findViewById(R.id.lblVideo);
            imgVideo = itemViews.findViewById(R.id.imgVideo);
            itemViews.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition() is NO_POSITION (-1) while a layout update is pending,
                    // and the tap is then ignored.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION)
                        listener.onRvVideoAdapterListener(videoLinksCopyFiltered.get(getAdapterPosition()));
                }
            });
        }

        public void bind(String videoTitle, String videoURL) {
            String videoId = null;
            lblVideo.setText(videoTitle);
            // An empty or null URL leaves the id null; a null id loads nothing, so a recycled
            // view shows the placeholder instead of the old thumbnail.
            if (videoURL != null && !videoURL.equalsIgnoreCase("")) {
                // For a short link the id is the last path segment, so "?t=71" is dropped. For
                // other links it is the "v" query value; without it the placeholder is shown.
                if (videoURL.contains("youtu.be")) {
                    //https://youtu.be/9LMENeQtvv8?t=71
                    Uri u = Uri.parse(videoURL);
                    videoId = u.getLastPathSegment();
                } else {
                    //https://www.youtube.com/watch?v=I-ZNYLW2To4
                    Uri u = Uri.parse(videoURL);
                    videoId = u.getQueryParameter("v");
                }
            }

            // The id is put into the youtube_thumb_url string resource as its format argument, and
            // the placeholder shows while the image loads.
            GlideApp
                    .with(mContext)
                    .load(videoId == null ? null : mContext.getString(R.string.youtube_thumb_url, videoId))
                    .placeholder(R.drawable.logo)
                    .into(imgVideo);
        }
    }

    @Override
    public Filter getFilter() {
        // Each call returns a new Filter, which reads both list fields of this adapter.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // This runs on the filter's worker thread, so the shown list is left to
                // publishResults on the main thread.
                List<VideoLinksList> resultList;
                if (charString.isEmpty()) {
                    // An empty query brings back the full list itself, with no copy made.
                    resultList = videoLinksList;
                } else {
                    List<VideoLinksList> filteredList = new ArrayList<>();
                    for (VideoLinksList videoLinks : videoLinksList) {
                        // Matching ignores case and looks for the text anywhere in the title, so
                        // "hope" matches "Living in Hope".
                        if (videoLinks.getVideoTitle().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(videoLinks);
                        }
                    }

                    resultList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults filterResults) {
                // The shown list is replaced, and notifyDataSetChanged rebinds every row, since no
                // per-item change is worked out.
                videoLinksCopyFiltered = (ArrayList<VideoLinksList>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
