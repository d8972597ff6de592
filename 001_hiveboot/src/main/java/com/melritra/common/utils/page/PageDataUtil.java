package com.melritra.common.utils.page;

import java.util.List;

public class PageDataUtil {

    /**
     * Copies the paging fields of source into target and puts vos in as its rows.
     */
    public static <T> PageData<T> conversionPageDataVo(PageData<?> source, PageData<T> target, List<T> vos) {
        target.setPageNo(source.getPageNo());
        target.setPageSize(source.getPageSize());
        target.setDataTotal(source.getDataTotal());
        // target is changed in place and also returned. The rows of source are not carried over;
        // vos takes their place.
        target.setPageData(vos);
        return target;
    }
}
