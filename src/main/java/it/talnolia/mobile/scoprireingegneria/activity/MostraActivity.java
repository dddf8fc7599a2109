/*
 * Loads a list of exhibitions from a network service and shows each one as a card in a vertical
 * RecyclerView; tapping a card opens DettagliActivity with that item. getMostre enqueues an
 * asynchronous Retrofit call and shows a progress indicator until a callback arrives. On success
 * it installs a new MyAdapter over the returned list. bind must run before the layout manager is
 * set, because bind creates it.
 */
package it.talnolia.mobile.scoprireingegneria.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import it.talnolia.mobile.scoprireingegneria.R;
import it.talnolia.mobile.scoprireingegneria.dao.Mostra;
import it.talnolia.mobile.scoprireingegneria.network.NetworkInterface;
import it.talnolia.mobile.scoprireingegneria.network.NetworkManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MostraActivity extends NavigationBaseActivity {

    private RecyclerView.LayoutManager mLayoutManager;
    private MyAdapter mAdapter;

    RecyclerView mRecycler;

    List<Mostra> mostra = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_mostra, flVista);

        header.setTitle("Mostra");
        header.setTypeface(typeGothamMedium);

        bind();

        // The adapter set here is replaced by a new one when getMostre's call succeeds.
        mRecycler.setLayoutManager(mLayoutManager);
        mRecycler.setAdapter(mAdapter);

        getMostre();

    }

    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        List<Mostra> dataset = new ArrayList<>();

        public MyAdapter(List<Mostra> dataset) {
            this.dataset = dataset;
        }

        protected class ViewHolder extends RecyclerView.ViewHolder {

            TextView title;
            TextView descr;
            View colored;
            ImageView imgPlace;
            CardView cardMostra;

            public ViewHolder(View itemView) {
                super(itemView);

                title = (TextView) itemView.findViewById(R.id.txtTitolo);
                descr = (TextView) itemView.findViewById(R.id.txtDescr);
                colored = itemView.findViewById(R.id.coloredView);
                imgPlace = (ImageView) itemView.findViewById(R.id.imgMostra);
                cardMostra = (CardView) itemView.findViewById(R.id.cardMostra);

                title.setTypeface(typeRobotoLight);
                descr.setTypeface(typeRobotoLight);

                // Each holder gets one listener, and getAdapterPosition is read at click time, so
                // a recycled holder opens the item it currently shows. The whole item is passed as
                // the "evento" extra.
                cardMostra.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MostraActivity.this, DettagliActivity.class);

                        intent.putExtra("evento", dataset.get(getAdapterPosition()));
                        startActivity(intent);
                    }
                });

            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_mostra, parent, false);

            return new ViewHolder(itemView);
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // - get element from your dataset at this position
            // - replace the contents of the view with that element

            Mostra m = dataset.get(position);

            if (m != null) {

                // The colour is stored without its leading '#', so "1E88E5" becomes "#1E88E5";
                // Color.parseColor throws IllegalArgumentException on text that isn't a valid
                // colour.
                holder.colored.setBackgroundColor(Color.parseColor("#" + m.getColor()));
                holder.title.setText(m.getTitle());
                holder.descr.setText(m.getAbstr());

                // Glide shows the logo while the image loads, then cross-fades to the loaded
                // image.
                Glide.with(getBaseContext())
                        .load(m.getImg())
                        .placeholder(R.drawable.logo)
                        .crossFade()
                        .into(holder.imgPlace);
            }

        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the recycler shows no rows instead of failing.
            return dataset == null ? 0 : dataset.size();
        }
    }

    private void getMostre() {
        Call<List<Mostra>> call = NetworkManager.getInstance().getRetrofit().create(NetworkInterface.class).getMostre();

        showProgressHud();
        call.enqueue(new retrofit2.Callback<List<Mostra>>() {
            @Override
            public void onResponse(Call<List<Mostra>> call, Response<List<Mostra>> response) {
                // The callback can arrive after the activity is closing or destroyed; the guard
                // keeps it from touching views or the progress indicator then.
                if (!isDestroyed() && !isFinishing()) {
                    dismissProgressHud();

                    if (response.isSuccessful()) {
                        // A new adapter replaces the list on each load. The body of a successful
                        // response may be null, which MyAdapter counts as an empty list.
                        mRecycler.setAdapter(new MyAdapter(response.body()));
                    } else {
                        // Retrofit reports non-2xx responses here, while network errors and
                        // failures to parse the body reach onFailure instead.
                        showResponseError(response, null);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<Mostra>> call, Throwable t) {
                if (!isDestroyed() && !isFinishing()) {
                    dismissProgressHud();
                    showResponseFailure(null);
                }
            }
        });
    }

    private void bind() {

        mRecycler = (RecyclerView) findViewById(R.id.recycler);

        // LinearLayoutManager lays the cards out in a single vertical list by default.
        mLayoutManager = new LinearLayoutManager(getBaseContext());

    }

}
