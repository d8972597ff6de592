/*
 * Holds one group-join setting for API responses: its source, name, scene, automatic room creation
 * settings, config id, QR code, creator, and the chats it targets.
 */
package com.melritra.hiveboot.vo.companywechat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import java.util.Date;
import java.util.List;
import lombok.Data;

@ApiModel
@Data
public class SmdmWeJoinWayVO implements Serializable {
    @ApiModelProperty("id")
    private Integer id;
    @ApiModelProperty("来源id")
    private Integer sourceId;
    @ApiModelProperty("来源名称")
    private String sourceName;
    @ApiModelProperty("名称")
    private String name;
    @ApiModelProperty("场景")
    private Integer scene;
    /**
     * autoCreateRoom is an Integer rather than a Boolean; roomBaseName and roomBaseId give the
     * name and starting number for rooms that are created automatically.
     */
    @ApiModelProperty("是否自动建群")
    private Integer autoCreateRoom;
    @ApiModelProperty("自动建群名称")
    private String roomBaseName;
    @ApiModelProperty("自动建群起始序号")
    private Integer roomBaseId;
    @ApiModelProperty("配置id")
    private String configId;
    @ApiModelProperty("二维码")
    private String qrCode;
    @ApiModelProperty("创建人")
    private String createBy;
    @ApiModelProperty("创建时间")
    private Date createTime;
    /**
     * chatIdList and chatNameList are kept as two separate lists.
     */
    @ApiModelProperty("群id")
    private List<String> chatIdList;
    @ApiModelProperty("群名称")
    private List<String> chatNameList;
}
