package sk.lanranex.lanranex.service.model.news;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of articles under the "data" key, as in PoiResponse.
 */
public class NewsListResponse {
    @SerializedName("data")
    private List<Article> articles;

    public List<Article> getArticles() {
        return articles;
    }
}
