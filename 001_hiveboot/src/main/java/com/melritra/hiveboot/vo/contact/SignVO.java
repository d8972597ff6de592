/*
 * Groups the account id, a yyyyMMddHHmmss timestamp, the signature and the Authorization header
 * value for call-center requests; it only holds these values and computes none of them.
 */
package com.melritra.hiveboot.vo.contact;

import com.melritra.common.vo.BaseVO;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.util.Date;
import java.util.List;
import lombok.Data;

/**
 * 呼叫中心接口签名
 */
@ApiModel
@Data
public class SignVO extends BaseVO {
    @ApiModelProperty("账号")
    private String accountId;
    @ApiModelProperty("时间戳yyyyMMddHHmmss")
    private String timestamp;
    @ApiModelProperty("签名")
    private String sig;
    @ApiModelProperty("Authorization头")
    private String authorization;
}
