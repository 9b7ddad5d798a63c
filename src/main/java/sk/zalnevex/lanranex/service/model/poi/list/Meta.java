/*
 * Paging metadata from a list response; both values are primitive ints, so a missing key reads as
 * 0.
 */
package sk.zalnevex.lanranex.service.model.poi.list;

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
