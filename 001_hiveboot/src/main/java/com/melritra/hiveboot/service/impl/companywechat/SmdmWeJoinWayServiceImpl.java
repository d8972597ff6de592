/*
 * Manages join-way contact codes that exist both on the remote service and as local rows. add and
 * update turn the optional source into the remote state and remark, push the config to the remote
 * service, and only then write the local row. add also reads the new config back to store its QR
 * code. delete removes the remote config before the local row, and findPage adds group names for
 * each row's chat ids through SmdmWeGroupChatService.
 */
package com.melritra.hiveboot.service.impl.companywechat;

import cn.hutool.core.util.ObjectUtil;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.melritra.hiveboot.bean.companywechat.SmdmWeJoinWay;
import com.melritra.hiveboot.bean.companywechat.SmdmWeSource;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.utils.SupplementBasicUtil;
import com.melritra.hiveboot.dao.companywechat.SmdmWeJoinWayMapper;
import com.melritra.hiveboot.dto.companywechat.user.AddJoinWayDTO;
import com.melritra.hiveboot.dto.companywechat.user.GetJoinWayDTO;
import com.melritra.hiveboot.service.companywechat.CompanyWechatService;
import com.melritra.hiveboot.service.companywechat.SmdmWeGroupChatService;
import com.melritra.hiveboot.service.companywechat.SmdmWeJoinWayService;
import com.melritra.hiveboot.service.companywechat.SmdmWeSourceService;
import com.melritra.hiveboot.vo.companywechat.SmdmWeJoinWayVO;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description 企微连接码
 */
@Service
public class SmdmWeJoinWayServiceImpl implements SmdmWeJoinWayService {

    @Autowired
    private SmdmWeJoinWayMapper weJoinWayMapper;
    @Autowired
    private CompanyWechatService companyWechatService;
    @Autowired
    private SmdmWeSourceService weSourceService;
    @Autowired
    private SmdmWeGroupChatService weGroupChatService;

    @Override
    public int add(SmdmWeJoinWay params, UserSession session) {
        // 根据sourceId获取来源
        String state = null;
        String remark = null;
        // With no sourceId, state and remark stay null; a sourceId that matches no source makes
        // the getter calls throw.
        if (ObjectUtil.isNotNull(params.getSourceId())) {
            SmdmWeSource weSource = weSourceService.findById(params.getSourceId());
            state = weSource.getSourceKey();
            remark = weSource.getSourceName();
        }

        // 请求企微接口，生成联系码
        AddJoinWayDTO.Params joinWayParams = AddJoinWayDTO.Params.builder()
                .scene(Objects.isNull(params.getScene()) ? 2 : params.getScene())
                .state(state)
                .remark(remark)
                .chat_id_list(params.getChatIdList())
                .auto_create_room(params.getAutoCreateRoom())
                .room_base_id(params.getRoomBaseId())
                .room_base_name(params.getRoomBaseName())
                .build();
        // Both remote calls finish before the local insert, so if the insert fails, the remote
        // config already exists.
        AddJoinWayDTO.Result result = companyWechatService.addJoinWay(joinWayParams);
        String configId = result.getConfig_id();

        // 获取群二维码
        GetJoinWayDTO getJoinWayDTO = companyWechatService.getJoinWay(configId);
        String qrCode = getJoinWayDTO.getJoin_way().getQr_code();

        params.setConfigId(configId);
        params.setQrCode(qrCode);
        SupplementBasicUtil.supplementBasic(params, session);
        return weJoinWayMapper.insertSelective(params);
    }

    @Override
    public int delete(Integer id) {
        // 先通过连接码的id，请求企微接口，删除企微中的联系码
        SmdmWeJoinWay weJoinWay = weJoinWayMapper.selectByPrimaryKey(id);
        companyWechatService.delJoinWay(weJoinWay.getConfigId());
        return weJoinWayMapper.deleteByPrimaryKey(weJoinWay.getId());
    }

    @Override
    public int update(SmdmWeJoinWay params, UserSession session) {
        // 根据sourceId获取来源
        String state = null;
        String remark = null;
        if (ObjectUtil.isNotNull(params.getSourceId())) {
            SmdmWeSource weSource = weSourceService.findById(params.getSourceId());
            state = weSource.getSourceKey();
            remark = weSource.getSourceName();
        }

        // 调用企业微信接口，更新联系码
        GetJoinWayDTO.JoinWay joinWayParams = GetJoinWayDTO.JoinWay.builder()
                .config_id(params.getConfigId())
                .scene(Objects.isNull(params.getScene()) ? 2 : params.getScene())
                .state(state)
                .remark(remark)
                .chat_id_list(params.getChatIdList())
                .auto_create_room(params.getAutoCreateRoom())
                .room_base_id(params.getRoomBaseId())
                .room_base_name(params.getRoomBaseName())
                .build();
        companyWechatService.updateJoinWay(joinWayParams);

        SupplementBasicUtil.supplementLastUpdate(params, session);
        return weJoinWayMapper.updateByPrimaryKeySelective(params);
    }

    @Override
    public PageInfo findPage(SmdmWeJoinWay params) {
        PageHelper.startPage(params.getPageNum(), params.getPageSize());
        List<SmdmWeJoinWayVO> list = weJoinWayMapper.findPage(params);
        for (SmdmWeJoinWayVO vo : list) {
            // Each listed row is read again by primary key to get its chat-id array, so every row
            // costs one extra select plus one name lookup; the array must be non-null for
            // Arrays.asList.
            SmdmWeJoinWay joinWay = weJoinWayMapper.selectByPrimaryKey(vo.getId());
            List<String> chatIdList = Arrays.asList(joinWay.getChatIdList());
            List<String> chatNameList = weGroupChatService.findNamesByChatIds(chatIdList);
            vo.setChatIdList(chatIdList);
            vo.setChatNameList(chatNameList);
        }
        return new PageInfo(list);
    }
}
