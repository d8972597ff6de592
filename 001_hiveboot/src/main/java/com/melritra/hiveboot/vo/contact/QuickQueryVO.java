/*
 * Holds a quick-locate search: a keyword, a search type, an optional task id and paging values.
 */
package com.melritra.hiveboot.vo.contact;

import com.melritra.common.vo.BaseVO;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.util.Date;
import java.util.List;
import lombok.Data;

/**
 * 快速定位查询条件
 */
@ApiModel
@Data
public class QuickQueryVO extends BaseVO {
    @ApiModelProperty("搜索关键字")
    private String searchKey;
    @ApiModelProperty("搜索类型")
    private Integer type;
    @ApiModelProperty("任务id")
    private Integer taskId;
    /**
     * The initialisers give page 1 and 10 rows when a request omits them, but an explicit null
     * still replaces them.
     */
    @ApiModelProperty("页码")
    private Integer pageNum = 1;
    @ApiModelProperty("每页条数")
    private Integer pageSize = 10;
}
