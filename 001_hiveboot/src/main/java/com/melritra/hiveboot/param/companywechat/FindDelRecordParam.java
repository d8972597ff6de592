/*
 * Paging request parameter with page number, page size and a name filter; Lombok generates
 * accessors and Swagger documents each field.
 */
package com.melritra.hiveboot.param.companywechat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@ApiModel
@Data
public class FindDelRecordParam {
    @ApiModelProperty("页码")
    private Integer pageNum;
    @ApiModelProperty("每页条数")
    private Integer pageSize;
    @ApiModelProperty("名称")
    private String name;
}
