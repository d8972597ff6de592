package com.melritra.common.utils.page;

import java.io.Serializable;

import lombok.Data;

/**
 * Argument of a paged mapper statement: the query model (read in the SQL as model.xxx), the page
 * wanted, and the total row count, which {@link PageInterceptor} fills in when the statement runs.
 */
@Data
public class PageParam<T> implements Serializable {

    private T model;

    private Integer pageNo;

    private Integer pageSize;

    /**
     * Null until the statement runs. Read it afterwards for the total across all pages.
     */
    private Integer dataTotal;

    public PageParam(T model, Integer pageNo, Integer pageSize) {
        this.model = model;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }
}
