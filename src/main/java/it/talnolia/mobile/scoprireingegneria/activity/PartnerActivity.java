/*
 * Shows the partners in a two-column grid grouped under four section headers. Each onStart
 * requests the list over Retrofit behind a progress indicator; on success PartnerAdapter sorts the
 * partners by type into buckets and lays them out with a header entry before each bucket. The
 * adapter's view type chooses the row layout and, through the span lookup, how many columns an
 * item takes. Tapping a partner tile opens its URL when it has one.
 */
package it.talnolia.mobile.scoprireingegneria.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import it.talnolia.mobile.scoprireingegneria.R;
import it.talnolia.mobile.scoprireingegneria.dao.Partner;
import it.talnolia.mobile.scoprireingegneria.network.NetworkInterface;
import it.talnolia.mobile.scoprireingegneria.network.NetworkManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class PartnerActivity extends NavigationBaseActivity {
    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // flVista is set by the base onCreate, so the content can only be inflated after the super
        // call.
        getLayoutInflater().inflate(R.layout.activity_partner, flVista);
        header.setTitle("Sponsors");
        // This private bind runs in addition to the base class's one and looks up views from the
        // freshly inflated content.
        bind();
        setLayoutColor(R.color.white);
    }

    private void bind() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Two columns in a vertical grid; the span lookup below decides which items take both.
        gridLayoutManager = new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int pos) {
                // the view type doubles as span size: headers span both columns, rows one.
                // This relies on ROW being 1 and HEADER being 2; changing either constant changes
                // the column widths.
                return recyclerView.getAdapter().getItemViewType(pos);
            }
        });

        recyclerView.setLayoutManager(gridLayoutManager);

    }


    @Override
    protected void onStart() {
        super.onStart();
        // Requested on every start, so returning to the screen fetches again and replaces the
        // adapter.
        getSponsors();

    }

    private void getSponsors() {
        Call<List<Partner>> call = NetworkManager.getInstance().getRetrofit().create(NetworkInterface.class).getPartners();
        showProgressHud();
        call.enqueue(new retrofit2.Callback<List<Partner>>() {
                         @Override
                         public void onResponse(Call<List<Partner>> call, Response<List<Partner>> response) {
                             // The reply can arrive after the screen is closing or destroyed, in
                             // which case no view is touched.
                             if (isDestroyed() || isFinishing())
                                 return;

                             dismissProgressHud();
                             if (response.isSuccessful()) {
                                 // A successful reply with no body becomes an empty list, which
                                 // still shows the four section headers.
                                 recyclerView.setAdapter(new PartnerAdapter(response.body() != null ? response.body() : new ArrayList<Partner>()));
                             } else {
                                 showResponseError(response, null);
                             }
                         }

                         @Override
                         public void onFailure(Call<List<Partner>> call, Throwable t) {
                             if (isDestroyed() || isFinishing())
                                 return;

                             dismissProgressHud();
                             showResponseFailure(null);
                         }
                     }
        );
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView sectionTitle;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            sectionTitle = (TextView) itemView.findViewById(R.id.sectionTitle);
        }
    }

    private class PartnerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public static final int ROW = 1;
        public static final int HEADER = 2;
        /**
         * Square tile side in pixels: half of the screen width minus dp20, using integer division;
         * with a 1080 px screen and dp20 at 60 px, each tile is 510 px.
         */
        int w = (getResources().getDisplayMetrics().widthPixels - getResources().getDimensionPixelSize(R.dimen.dp20)) / 2;
        List<Partner> partners = new ArrayList<>();


        /**
         * Each partner goes into the first bucket whose type name it matches, ignoring case; a
         * partner whose type matches none of the four names is not shown.
         */
        public PartnerAdapter(List<Partner> partners) {
            List<Partner> sponsors = new ArrayList<>();
            List<Partner> organizzatore = new ArrayList<>();
            List<Partner> partecipanti = new ArrayList<>();
            List<Partner> patrocinio = new ArrayList<>();

            for (Partner p : partners) {
                if (p.getType().equalsIgnoreCase("organizzatore")) {
                    organizzatore.add(p);
                    continue;
                }

                if (p.getType().equalsIgnoreCase("partecipante")) {
                    partecipanti.add(p);
                    continue;
                }

                if (p.getType().equalsIgnoreCase("patrocino")) {
                    patrocinio.add(p);
                    continue;
                }

                if (p.getType().equalsIgnoreCase("sponsor")) {
                    sponsors.add(p);
                }
            }

            // Sections always appear in this order and each header is added even when its bucket
            // is empty; each header is an entry built from the section name alone, read back
            // through getSezioneTitle when its view type is HEADER.
            this.partners.add(new Partner("organizzatore"));
            this.partners.addAll(organizzatore);
            this.partners.add(new Partner("sponsor"));
            this.partners.addAll(sponsors);
            this.partners.add(new Partner("patrocino"));
            this.partners.addAll(patrocinio);
            this.partners.add(new Partner("partecipante"));
            this.partners.addAll(partecipanti);
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // HEADER gets the section title layout and every other type the partner tile, so
            // onBindViewHolder's casts hold only if getItemViewType returns the same type for the
            // position.
            return viewType == HEADER ? new HeaderViewHolder(getLayoutInflater().inflate(R.layout.header_section_layout, parent, false)) : new PartnersViewHolder(getLayoutInflater().inflate(R.layout.partner_row_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == HEADER) {
                ((HeaderViewHolder) holder).sectionTitle.setText(partners.get(position).getSezioneTitle());
            } else {
                // Glide loads the partner image resized to the w by w tile.
                Glide.with(getBaseContext()).load(partners.get(position).getImg()).override(w, w).into(((PartnersViewHolder) holder).img);
            }
        }

        @Override
        public int getItemCount() {
            return partners.size();
        }

        @Override
        public int getItemViewType(int position) {
            // isSezione picks the type, which also serves as the span size in the grid.
            return partners.get(position).isSezione() ? HEADER : ROW;
        }

        private class PartnersViewHolder extends RecyclerView.ViewHolder {

            private ImageView img;
            private LinearLayout row;

            public PartnersViewHolder(View itemView) {
                super(itemView);
                img = (ImageView) itemView.findViewById(R.id.imgPartner);
                row = (LinearLayout) itemView.findViewById(R.id.row);
                // Forces the tile to a w by w square so that two fit side by side.
                row.getLayoutParams().height=w;
                row.getLayoutParams().width=w;
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition is read at click time, so the partner matches the
                        // row's current position; a null or empty URL makes the tap do nothing.
                        String url = partners.get(getAdapterPosition()).getUrl();
                        if (url != null && !url.isEmpty())
                            openUrl(url);
                    }
                });
            }
        }

    }
}
