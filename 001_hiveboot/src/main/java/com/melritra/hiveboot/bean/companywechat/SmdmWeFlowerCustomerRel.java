/*
 * Holds one row linking an enterprise member (userId) to an external customer (externalUserid),
 * with that member's notes about the customer, how and when the contact was added, and a status
 * flag. Lombok's @Data generates the getters, setters, equals, hashCode and toString, and @Builder
 * creates a builder that passes every field to the all-arguments constructor below. The add-way
 * and status codes are kept as strings, so comparisons must use values such as "1", not the number
 * 1.
 */
package com.melritra.hiveboot.bean.companywechat;

import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Builder;
import lombok.Data;

import java.util.Date;

/**
 * 企业成员与客户的关系表
 */
@Builder
@ApiModel
@Data
public class SmdmWeFlowerCustomerRel extends BaseBean {

    /**
     * Boxed Long, so it stays null until it is set, for example before the row has been stored.
     */
    @ApiModelProperty("")
    private Long id;

    /**
     * 添加了此外部联系人的企业成员userid
     */
    @ApiModelProperty("添加了此外部联系人的企业成员userid")
    private String userId;

    /**
     * 客户id
     */
    @ApiModelProperty("客户id")
    private String externalUserid;

    /**
     * 该成员对此外部联系人的备注
     */
    @ApiModelProperty("该成员对此外部联系人的备注")
    private String remark;

    /**
     * 该成员对此外部联系人的描述
     */
    @ApiModelProperty("该成员对此外部联系人的描述")
    private String description;

    /**
     * 该成员添加此外部联系人的时间
     */
    @ApiModelProperty("该成员添加此外部联系人的时间")
    private Date createTime;

    /**
     * 该成员对此客户备注的企业名称
     */

    @ApiModelProperty("该成员对此客户备注的企业名称")
    private String remarkCorpName;

    /**
     * 该成员对此客户备注的手机号码
     */

    @ApiModelProperty("该成员对此客户备注的手机号码")
    private String remarkMobiles;

    /**
     * 发起添加的userid, 如果成员主动添加，为成员的userid；如果是客户主动添加，则为客户的外部联系人userid；如果是内部成员共享/管理员分配，则为对应的成员/管理员userid
     */

    @ApiModelProperty("发起添加的userid，如果成员主动添加，为成员的userid；如果是客户主动添加，则为客户的外部联系人userid；如果是内部成员共享/管理员分配，则为对应的成员/管理员userid")
    private String operUserid;

    /**
     * 客户qq
     */

    @ApiModelProperty("客户QQ")
    private String qq;

    /**
     * 客户地址
     */

    @ApiModelProperty("客户地址")
    private String address;

    /**
     * 邮件
     */

    @ApiModelProperty("邮件")
    private String email;

    /**
     * 该成员添加此客户的来源，0：未知来源，1：扫描二维码， 2：搜索手机号，3：名片分享，4：群聊，5：手机通讯录，6：微信联系人，7：来自微信的添加好友申请，8：  安装第三方应用时自动添加的客服人员，9：搜索邮箱，10：视频号主页添加，201：内部成员共享，202： 管理员/负责人分配
     */

    @ApiModelProperty("该成员添加此客户的来源，0：未知来源，1：扫描二维码， 2：搜索手机号，3：名片分享，4：群聊，5：手机通讯录，6：微信联系人，7：来自微信的添加好友申请，8：  安装第三方应用时自动添加的客服人员，9：搜索邮箱，10：视频号主页添加，201：内部成员共享，202： 管理员/负责人分配")
    private String addWay;

    /**
     * 企业自定义的state参数，用于区分客户具体是通过哪个「联系我」添加，由企业通过创建「联系我」方式指定
     */

    @ApiModelProperty("企业自定义的state参数，用于区分客户具体是通过哪个「联系我」添加，由企业通过创建「联系我」方式指定")
    private String state;

    /**
     * 状态（0正常 1删除）
     */

    @ApiModelProperty("状态（0正常 1删除）")
    private String status;

    /**
     * Lets callers create an empty instance and fill it through the generated setters.
     */
    public SmdmWeFlowerCustomerRel() {
    }

    public SmdmWeFlowerCustomerRel(Long id, String userId,
                                   String externalUserid, String remark, String description,
                                   Date createTime, String remarkCorpName, String remarkMobiles,
                                   String operUserid, String qq, String address,
                                   String email, String addWay, String state, String status) {
        // Copies each argument straight to its field with no checks, so null is accepted for any
        // value.
        this.id = id;
        this.userId = userId;
        this.externalUserid = externalUserid;
        this.remark = remark;
        this.description = description;
        this.createTime = createTime;
        this.remarkCorpName = remarkCorpName;
        this.remarkMobiles = remarkMobiles;
        this.operUserid = operUserid;
        this.qq = qq;
        this.address = address;
        this.email = email;
        this.addWay = addWay;
        this.state = state;
        this.status = status;
    }
}
