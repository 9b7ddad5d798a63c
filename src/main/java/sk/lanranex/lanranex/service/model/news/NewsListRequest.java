package sk.lanranex.lanranex.service.model.news;

/**
 * One page of the news list, newest first. Pages start at 0.
 */
public class NewsListRequest {
    private int pageNum = 0;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
}
