package com.melritra.hiveboot.common.utils;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * Replaces the rows of a PageHelper page while keeping its paging figures.
 */
public class PageInfoUtil {

    /**
     * Copies the paging figures (page number and size, totals, navigation) of source into target,
     * sets list as target's rows and returns target.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static PageInfo conversion(PageInfo source, PageInfo target, List list) {
        target.setPageNum(source.getPageNum());
        target.setPageSize(source.getPageSize());
        target.setSize(source.getSize());
        target.setStartRow(source.getStartRow());
        target.setEndRow(source.getEndRow());
        target.setPages(source.getPages());
        target.setPrePage(source.getPrePage());
        target.setNextPage(source.getNextPage());
        target.setIsFirstPage(source.isIsFirstPage());
        target.setIsLastPage(source.isIsLastPage());
        target.setHasPreviousPage(source.isHasPreviousPage());
        target.setHasNextPage(source.isHasNextPage());
        target.setNavigatePages(source.getNavigatePages());
        target.setNavigatepageNums(source.getNavigatepageNums());
        target.setNavigateFirstPage(source.getNavigateFirstPage());
        target.setNavigateLastPage(source.getNavigateLastPage());
        target.setTotal(source.getTotal());
        target.setList(list);
        return target;
    }
}
