/*
 * Shows the event programme as a vertical list of cards. onCreate inflates the content, binds the
 * list and requests the programme once over Retrofit behind a progress indicator. MyAdapter
 * flattens the reply's days into one event list, stamping each event with its day's formatted
 * date, and shows that date only where it changes from the previous card.
 */
package it.talnolia.mobile.scoprireingegneria.activity;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import it.talnolia.mobile.scoprireingegneria.R;
import it.talnolia.mobile.scoprireingegneria.dao.Evento;
import it.talnolia.mobile.scoprireingegneria.dao.Programma;
import it.talnolia.mobile.scoprireingegneria.dao.ProgrammaResponse;
import it.talnolia.mobile.scoprireingegneria.network.NetworkInterface;
import it.talnolia.mobile.scoprireingegneria.network.NetworkManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ProgrammaActivity extends NavigationBaseActivity{
    List<ProgrammaResponse> programma = new ArrayList<>();
    RecyclerView mRecycler;

    private RecyclerView.LayoutManager mLayoutManager;
    private MyAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the activity_mostra layout, which has to contain the list with id recycler.
        getLayoutInflater().inflate(R.layout.activity_mostra, flVista);
        header.setTitle("Programma");
        header.setTypeface(typeGothamMedium);

        // bind must run before the request, because the response callback sets the adapter on
        // mRecycler.
        bind();
        getProgramma();
    }

    private void getProgramma() {
        Call<ProgrammaResponse> call = NetworkManager.getInstance().getRetrofit().create(NetworkInterface.class).getProgramma();
        showProgressHud();
        call.enqueue(new retrofit2.Callback<ProgrammaResponse>() {
                         @Override
                         public void onResponse(Call<ProgrammaResponse> call, Response<ProgrammaResponse> response) {
                             // Ignores replies that arrive once the screen is closing or
                             // destroyed.
                             if (isDestroyed() || isFinishing())
                                 return;

                             dismissProgressHud();
                             if (response.isSuccessful()) {
                                 // response.body() may be null here; the adapter then lists
                                 // nothing.
                                 mRecycler.setAdapter(new MyAdapter(response.body()));
                             } else {
                                 showResponseError(response, null);
                             }
                         }

                         @Override
                         public void onFailure(Call<ProgrammaResponse> call, Throwable t) {
                             if (isDestroyed() || isFinishing())
                                 return;

                             dismissProgressHud();
                             showResponseFailure(null);
                         }
                     }
        );
    }

    private void bind() {
        mRecycler = (RecyclerView)findViewById(R.id.recycler);
        mLayoutManager = new LinearLayoutManager(getBaseContext());
        mRecycler.setLayoutManager(mLayoutManager);
    }

    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        List<Evento> eventiList = new ArrayList<>();

        /**
         * Keeps day order and event order within each day: two days with 3 and 2 events give 5
         * items, the first three carrying the first day's date.
         */
        public MyAdapter(ProgrammaResponse programma) {
            // A reply with no body lists nothing.
            if (programma == null)
                return;
            for(Programma p : programma.getProgram()){
                for(Evento dv :  p.getEventi() ) {
                    // Writes the day's date onto the event object itself, which the date
                    // comparison in onBindViewHolder depends on.
                    dv.setDataFormattata(p.getDformat());
                    eventiList.add(dv);
                }
            }
        }

        @Override
        public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_programma, parent, false);

            return new ViewHolder(itemView);
        }


        @Override
        public void onBindViewHolder(MyAdapter.ViewHolder holder, final int position) {
            Evento ev = eventiList.get(position);
            if(null != ev) {
                // the date header is shown only on the first event of each day
                boolean showSection = (position == 0) || !(ev.getDataFormattata().equalsIgnoreCase(eventiList.get(position - 1).getDataFormattata()));
                // Visibility is set in both cases because holders are recycled and could keep a
                // previous row's state.
                holder.data.setVisibility(showSection ? View.VISIBLE : View.GONE);

                holder.data.setText(ev.getDataFormattata());
                holder.title.setText(ev.getTitle());
                holder.descr.setText(ev.getDescr());
                // An empty description hides its view so the card does not keep a blank line.
                holder.descr.setVisibility((!ev.getDescr().isEmpty()? View.VISIBLE :View.GONE )) ;
                // getDate must hold a decimal number, as Long.parseLong throws otherwise; it is
                // shown as hours and minutes, e.g. "09:30".
                holder.orario.setText(BaseActivity.formattedDate(Long.parseLong(ev.getDate()), "HH:mm"));

            }
        }

        @Override
        public int getItemCount() {
            return eventiList.size();
        }

        protected class ViewHolder extends RecyclerView.ViewHolder {

             TextView title,descr,orario,data;
             CardView card;


            public ViewHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.txtTitolo);
                descr = (TextView) itemView.findViewById(R.id.txtDescr);
                orario = (TextView) itemView.findViewById(R.id.txtOrario);
                data = (TextView) itemView.findViewById(R.id.txtData);
                card = (CardView) itemView.findViewById(R.id.cardProgramma);
            }


        }
    }
}
