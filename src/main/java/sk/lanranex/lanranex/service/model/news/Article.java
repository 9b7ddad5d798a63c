/*
 * Gson model of an article or a page. Each field is read from the JSON key of the same name, and
 * it is only read through getters.
 */
package sk.lanranex.lanranex.service.model.news;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * A news article or a page. The previous and next ids are 0 where there is no such article.
 */
public class Article {
    @SerializedName("articleId")
    private int articleId;
    @SerializedName("title")
    private String title;
    @SerializedName("perex")
    private String perex;
    @SerializedName("body")
    private String body;
    @SerializedName("image")
    private String image;
    @SerializedName("url")
    private String url;
    /**
     * Parsed by the Gson set up in ApiClient, so the server's value must follow
     * "yyyy-MM-dd'T'HH:mm:ss".
     */
    @SerializedName("created")
    private Date created;
    /**
     * A missing key leaves these ints at 0, which is the same value that means there is no
     * neighbouring article.
     */
    @SerializedName("previousArticleId")
    private int previousArticleId;
    @SerializedName("nextArticleId")
    private int nextArticleId;

    public int getArticleId() {
        return articleId;
    }

    public String getTitle() {
        return title;
    }

    public String getPerex() {
        return perex;
    }

    public String getBody() {
        return body;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public Date getCreated() {
        return created;
    }

    public int getPreviousArticleId() {
        return previousArticleId;
    }

    public int getNextArticleId() {
        return nextArticleId;
    }
}
