package com.melritra.common.utils.page;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * One page of results: page number, page size, total row count and the rows of the page.
 */
@Data
public class PageData<T> implements Serializable {

    private Integer pageNo;

    private Integer pageSize;

    /**
     * Total rows matching the query across all pages, not the size of pageData.
     */
    private Integer dataTotal;

    private List<T> pageData;

    public PageData() {
    }

    public PageData(Integer pageNo, Integer pageSize, Integer dataTotal, List<T> pageData) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.dataTotal = dataTotal;
        this.pageData = pageData;
    }
}
