/*
 * Serializable holder for one search entry: the keyword, a target link, and whether it should go
 * into history, which is true unless cleared.
 */
package search.entity;

import java.io.Serializable;

public class SearchListData implements Serializable {
    public String keyword;//搜索词
    public String url;//跳转链接
    public boolean addHistory = true;//是否添加历史纪录

    public String getKeyword() {
        return keyword;
    }

    public String getUrl() {
        return url;
    }

    public boolean isAddHistory() {
        return addHistory;
    }

    public void setAddHistory(boolean addHistory) {
        this.addHistory = addHistory;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
