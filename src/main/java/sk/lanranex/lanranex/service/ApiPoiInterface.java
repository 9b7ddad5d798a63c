/*
 * Retrofit calls for POIs. Every call except the map list sends the user's token as a "token"
 * header, and because Retrofit drops a header whose value is null, the same methods serve users
 * who are not logged in.
 */
package sk.lanranex.lanranex.service;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

import sk.lanranex.lanranex.service.model.poi.detail.DetailPoi;
import sk.lanranex.lanranex.service.model.poi.list.PoiListRequest;
import sk.lanranex.lanranex.service.model.poi.list.PoiResponse;
import sk.lanranex.lanranex.service.model.poi.map.MapPoi;
import sk.lanranex.lanranex.service.model.poi.personal.MakePersonalRequest;
import sk.lanranex.lanranex.service.model.poi.personal.MakePersonalResponse;
import sk.lanranex.lanranex.service.model.poi.personal.PoiPersonalizedRequest;
import sk.lanranex.lanranex.service.model.poi.personal.RatingRequest;

/**
 * POI lists, detail and the user's marks. A null token leaves the header out.
 */
public interface ApiPoiInterface {

    @POST("poi/list")
    Call<PoiResponse> getPoiList(@Header("token") String token, @Body PoiListRequest request);

    @POST("poi/personalized")
    Call<PoiResponse> getPersonalizedPoiList(@Header("token") String token, @Body PoiPersonalizedRequest request);

    /**
     * Takes the same filter request as the list, but sends no token and gets back a bare JSON
     * array of map POIs.
     */
    @POST("poi/map")
    Call<List<MapPoi>> getMapPoiList(@Body PoiListRequest request);

    @GET("poi/{nid}")
    Call<DetailPoi> getPoiDetail(@Header("token") String token, @Path("nid") String nid);

    @POST("poi/personal")
    Call<MakePersonalResponse> makePersonal(@Header("token") String token, @Body MakePersonalRequest request);

    /**
     * The answer has no body to read, so success shows only in the status code.
     */
    @POST("poi/rating")
    Call<Void> ratePoi(@Header("token") String token, @Body RatingRequest request);
}
