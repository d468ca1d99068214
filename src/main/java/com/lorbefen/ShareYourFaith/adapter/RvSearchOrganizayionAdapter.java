/*
 * Shows a searchable list of organisation names and reports the tapped organisation to a listener.
 * It keeps the full source list and a separate shown list, and both start as the same list object.
 * The Filter from getFilter computes matches off the main thread, then swaps in the shown list and
 * redraws. Binding, the item count and click lookups all index the shown list, so they agree with
 * what is on screen.
 */
package com.lorbefen.ShareYourFaith.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbefen.ShareYourFaith.R;
import com.lorbefen.ShareYourFaith.models.OrganisationList_;

import java.util.ArrayList;
import java.util.List;

public class RvSearchOrganizayionAdapter extends RecyclerView.Adapter<RvSearchOrganizayionAdapter.RvSearchOrganizationHolder> implements Filterable {
    /**
     * Full, unfiltered source list; filtering reads from it and never changes it.
     */
    private List<OrganisationList_> organisation;
    /**
     * The list currently displayed, and the only one used for binding, the item count and click
     * lookups.
     */
    private List<OrganisationList_> organisationCopyFiltered;
    private OrganisationListAdapterListener listener;
    private LayoutInflater inflater;

    public RvSearchOrganizayionAdapter(Context context, List<OrganisationList_> organisation, OrganisationListAdapterListener listener) {

        this.organisation = organisation;
        // Until a filter runs, the shown list is the source list itself, so every organisation
        // appears.
        this.organisationCopyFiltered = organisation;
        this.listener = listener;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public RvSearchOrganizationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view =inflater.inflate(R.layout.item_organisationlist, parent, false);
        return new RvSearchOrganizationHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RvSearchOrganizationHolder holder, int position) {
        // Binds by position in the shown list, so after filtering, position 0 is the first match
        // rather than the first organisation.
        holder.bind(organisationCopyFiltered.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return organisationCopyFiltered.size();
    }

    public class RvSearchOrganizationHolder extends RecyclerView.ViewHolder {
        private final TextView tvName;
        public RvSearchOrganizationHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);

            // click listener
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // send selected organisation in callback; no position while an update is pending
                    if (getAdapterPosition() != RecyclerView.NO_POSITION)
                        listener.onOrganisationListSelected(organisationCopyFiltered.get(getAdapterPosition()));
                }
            });
        }

        public void bind(String organizationName) {
            tvName.setText(organizationName);
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // This runs on the filter's worker thread, so the shown list is left to
                // publishResults on the main thread.
                List<OrganisationList_> resultList;
                // An empty query restores the full source list.
                if (charString.isEmpty()) {
                    resultList = organisation;
                } else {
                    List<OrganisationList_> filteredList = new ArrayList<>();

                    // Example: with the names "Grace Church" and "Hope Centre", the query "GR"
                    // lowers to "gr", which is contained only in "grace church", so just that row
                    // remains. Lower-casing uses the default locale.
                    for (OrganisationList_ rowOrganisation : organisation) {
                        // case-insensitive name match
                        if (rowOrganisation.getName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(rowOrganisation);
                        }
                    }

                    resultList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replacing the shown list and notifying on the main thread keeps the item count
                // and the bound rows consistent with the new results.
                organisationCopyFiltered = (ArrayList<OrganisationList_>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Callback that receives the organisation object behind the tapped row.
     */
    public interface OrganisationListAdapterListener {
        void onOrganisationListSelected(OrganisationList_ organisation);
    }
}
