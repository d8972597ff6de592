package com.melritra.hiveboot.vo.companywechat;

import com.melritra.common.vo.VO;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 消息模版
 */
@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
public class WeMsgTlpVO extends VO implements Serializable {

    /**
     * 主键
     */
    private Long id;

    /**
     * 消息类型(1:h5,2:海报)
     */
    private Integer attachType;

    /**
     * 内容
     */
    private String content;

    /**
     * 标题
     */
    private String title;

    /**
     * 摘要
     */
    private String desc;

    /**
     * 图片url
     */
    private String attachUrl;

    /**
     * 小程序appid
     */
    private String appid;

    /**
     * 生成链接
     */
    private String toUrl;

    /**
     * 是否生成自动链接(0:否,1:是)
     */
    private Integer generateRadarLink;

    /**
     * 创建人
     */
    private String createBy;

    /**
     * 创建时间
     */
    private String createTime;

    /**
     * 实际发送人企微号
     */
    private List<String> weixinNos;

    /**
     * 实际发送人 name,weixinNos元素顺序一一对应
     */
    private List<String> usernames;

}
