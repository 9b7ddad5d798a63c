/*
 * Retrofit GET calls for the search form's code lists. Three category lists, one for each kind of
 * POI, and the facility list each arrive as a JSON array.
 */
package sk.lanranex.lanranex.service;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

import sk.lanranex.lanranex.service.model.poi.detail.Category;
import sk.lanranex.lanranex.service.model.poi.detail.Facility;

/**
 * Code lists for the search form.
 */
public interface ApiListInterface {

    @GET("list/categories/service")
    Call<List<Category>> getServiceCategories();

    @GET("list/categories/event")
    Call<List<Category>> getEventCategories();

    @GET("list/categories/interesting")
    Call<List<Category>> getInterestingCategories();

    @GET("list/facilities")
    Call<List<Facility>> getFacilities();
}
