/*
 * Paging data from a POI list response, giving the page size and the page number the server
 * returned.
 */
package sk.lanranex.lanranex.service.model.poi.list;

import com.google.gson.annotations.SerializedName;

public class Meta {
    @SerializedName("itemsPerPage")
    private int itemsPerPage;
    @SerializedName("pageNum")
    private int pageNum;

    public int getItemsPerPage() {
        return itemsPerPage;
    }

    public int getPageNum() {
        return pageNum;
    }
}
