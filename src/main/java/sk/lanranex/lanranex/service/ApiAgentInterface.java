/*
 * Retrofit calls for new POIs. Both post their request as a JSON body, and one gets back a bare
 * integer count while the other gets a page of POIs.
 */
package sk.lanranex.lanranex.service;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import sk.lanranex.lanranex.service.model.agent.AgentListRequest;
import sk.lanranex.lanranex.service.model.agent.AgentRequest;
import sk.lanranex.lanranex.service.model.poi.list.PoiResponse;

/**
 * POIs created after a date: their count and their list.
 */
public interface ApiAgentInterface {

    @POST("agent/count")
    Call<Integer> getAgentNumber(@Body AgentRequest request);

    @POST("agent/list")
    Call<PoiResponse> getAgentList(@Body AgentListRequest request);
}
