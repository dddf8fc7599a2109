/*
 * A Retrofit service interface for the backend's REST endpoints. Each method returns a Call, and
 * the request is sent only when that Call is executed or enqueued. Each path is resolved against
 * the base URL of the Retrofit instance that builds this interface.
 */
package it.talnolia.mobile.scoprireingegneria.network;

import it.talnolia.mobile.scoprireingegneria.dao.Comando;
import it.talnolia.mobile.scoprireingegneria.dao.Conf;
import it.talnolia.mobile.scoprireingegneria.dao.Mostra;
import it.talnolia.mobile.scoprireingegneria.dao.Partner;
import it.talnolia.mobile.scoprireingegneria.dao.ProgrammaResponse;
import it.talnolia.mobile.scoprireingegneria.dao.Push;
import it.talnolia.mobile.scoprireingegneria.dao.Reading;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface NetworkInterface {

    @GET("conf")
    Call<List<Conf>> getConf();
    @GET("mostra")
    Call<List<Mostra>> getMostre();
    @GET("sponsor")
    Call<List<Partner>> getPartners();
    @GET("evento/programma")
    Call<ProgrammaResponse> getProgramma();
    /**
     * Retrofit fills the {ids} segment with the string form of the Integer argument.
     */
    @GET("comandi/stato/{ids}")
    Call<List<Comando>> getStatoBottoni(@Path("ids") Integer ids);
    /**
     * Both arguments are placed into the path in order, for example ids 3 and tipo "day" give
     * reading/storico/3/day.
     */
    @GET("reading/storico/{ids}/{tipo}")
    Call<List<Reading>> getStorico(@Path("ids") Integer ids, @Path("tipo") String tipo);
    /**
     * The Push object is serialized into the request body by the converter configured on Retrofit.
     */
    @POST("push/entry")
    Call<Push> postSplash(@Body Push push);
    @POST("comandi/send")
    Call<List<Comando>>  postCommand(@Body Comando comando);
    @GET("reading/{id}/last")
    Call<List<Reading>> getReadingSensore(@Path("id") Integer id);
    @GET("reading/preview")
    Call<List<Reading>> getPreviewSensori();
}
