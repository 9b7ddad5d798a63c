/*
 * Retrofit calls for news: a paged list posted as a JSON body, and one article fetched by its nid,
 * which HtmlActivity also uses for the app's pages.
 */
package sk.lanranex.lanranex.service;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import sk.lanranex.lanranex.service.model.news.Article;
import sk.lanranex.lanranex.service.model.news.NewsListRequest;
import sk.lanranex.lanranex.service.model.news.NewsListResponse;

/**
 * News articles, and any other node by its nid.
 */
public interface ApiNewsInterface {

    @POST("news/list")
    Call<NewsListResponse> getNewsList(@Body NewsListRequest request);

    @GET("news/{nid}")
    Call<Article> getNewsDetail(@Path("nid") int nid);
}
