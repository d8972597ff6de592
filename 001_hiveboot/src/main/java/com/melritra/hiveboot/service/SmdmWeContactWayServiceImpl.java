/*
 * Keeps local channel QR-code rows in step with the company WeChat contact-way API. add, update
 * and delete call the remote service first and write through the mapper afterwards, so an
 * exception from the remote call stops the database write. Source records supply the state and
 * remark sent remotely. findPage pages the local list and fills each row's user ids and names.
 * findBySourceKey resolves a source key to its source and then to the first contact way linked to
 * it.
 */
package com.melritra.hiveboot.service;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.melritra.hiveboot.bean.companywechat.SmdmWeContactWay;
import com.melritra.hiveboot.bean.companywechat.SmdmWeContactWayExample;
import com.melritra.hiveboot.bean.companywechat.SmdmWeSource;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.utils.SupplementBasicUtil;
import com.melritra.hiveboot.dao.companywechat.SmdmWeContactWayMapper;
import com.melritra.hiveboot.dto.companywechat.user.AddContactWayDTO;
import com.melritra.hiveboot.dto.companywechat.user.UpdateContactWayDTO;
import com.melritra.hiveboot.service.basic.SmdmUserService;
import com.melritra.hiveboot.service.companywechat.CompanyWechatService;
import com.melritra.hiveboot.service.companywechat.SmdmWeContactWayService;
import com.melritra.hiveboot.service.companywechat.SmdmWeSourceService;
import com.melritra.hiveboot.vo.companywechat.SmdmWeContactWayVO;

import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 渠道二维码表 服务层实现
 */
@Service
public class SmdmWeContactWayServiceImpl implements SmdmWeContactWayService {

    @Autowired
    private SmdmWeContactWayMapper weContactWayMapper;

    @Autowired
    private CompanyWechatService companyWechatService;

    @Autowired
    private SmdmWeSourceService weSourceService;

    @Autowired
    private SmdmUserService userService;

    /**
     * 创建二维码
     *
     * @param params  二维码参数
     * @param session 用户session
     * @return 影响行数
     */
    @Override
    public int add(SmdmWeContactWay params, UserSession session) {
        /*渠道值*/
        String state = null;
        /*企业微信备注*/
        String remark = null;
        // sourceId is optional; without it, state and remark are sent as null.
        if (ObjectUtil.isNotNull(params.getSourceId())) {
            SmdmWeSource weSource = weSourceService.findById(params.getSourceId());
            state = weSource.getSourceKey();
            remark = weSource.getSourceName();
        }
        // Exactly one user gives type 1 and anything else gives 2, e.g. ["a"] gives 1 and
        // ["a","b"] gives 2.
        int type = ObjectUtil.equal(params.getUser().length, 1) ? 1 : 2;
        AddContactWayDTO.Params addContactWayParams = AddContactWayDTO.Params.builder()
                .type(type)
                .scene(2)
                .state(state)
                .remark(remark)
                .user(params.getUser())
                .build();
        AddContactWayDTO.Result result = companyWechatService.addContactWay(addContactWayParams);
        // The returned config id and QR code are stored before the insert so that later remote
        // update and delete calls can address this configuration.
        params.setConfigId(result.getConfig_id());
        params.setQrCode(result.getQr_code());
        /*补充必要信息*/
        SupplementBasicUtil.supplementBasic(params, session);
        return weContactWayMapper.insertSelective(params);
    }

    /**
     * 删除二维码
     */
    @Override
    public int delete(SmdmWeContactWay params) {
        // The stored row is read first because the remote delete needs its configId; the remote
        // delete runs before the local row is removed.
        SmdmWeContactWay contactWay = weContactWayMapper.selectByPrimaryKey(params.getId());
        companyWechatService.deleteContactWay(contactWay.getConfigId());
        return weContactWayMapper.deleteByPrimaryKey(params.getId());
    }

    /**
     * 更新二维码配置
     */
    @Override
    public int update(SmdmWeContactWay params, UserSession session) {
        /*渠道值*/
        String state = null;
        /*企业微信备注*/
        String remark = null;
        if (ObjectUtil.isNotNull(params.getSourceId())) {
            SmdmWeSource weSource = weSourceService.findById(params.getSourceId());
            state = weSource.getSourceKey();
            remark = weSource.getSourceName();
        }
        // The config id comes from the caller's params, not from the stored row, so the caller
        // must supply it.
        UpdateContactWayDTO.Params updateParams = UpdateContactWayDTO.Params.builder()
                .config_id(params.getConfigId())
                .state(state)
                .remark(remark)
                .user(params.getUser())
                .build();
        companyWechatService.updateContactWay(updateParams);
        /*补充必要信息*/
        SupplementBasicUtil.supplementLastUpdate(params, session);
        // The selective update writes only non-null fields, so fields the caller left unset keep
        // their stored values.
        return weContactWayMapper.updateByPrimaryKeySelective(params);
    }

    /**
     * 渠道二维码列表
     */
    @Override
    public PageInfo findPage(SmdmWeContactWay params) {
        // PageHelper pages only the next query issued on this thread, so the findPage call must
        // follow directly; the lookups inside the loop are not paged.
        PageHelper.startPage(params.getPageNum(), params.getPageSize());
        List<SmdmWeContactWayVO> list = weContactWayMapper.findPage(params);
        for (SmdmWeContactWayVO vo : list) {
            // Each row is read again to get its user array and then resolved to names, so a page
            // of n rows costs 2n extra queries.
            SmdmWeContactWay contactWay = weContactWayMapper.selectByPrimaryKey(vo.getId());
            List<String> users = Arrays.asList(contactWay.getUser());
            List<String> usernames = userService.findNameByWeixinNos(users);
            vo.setUser(users);
            vo.setUsernames(usernames);
        }
        // PageInfo built from the paged list carries that query's total count.
        return new PageInfo(list);
    }

    /**
     * 通过sourceKey查询渠道二维码
     *
     * @param sourceKey 渠道key
     */
    @Override
    public SmdmWeContactWay findBySourceKey(String sourceKey) {
        SmdmWeSource weSource = weSourceService.findBySourceKey(sourceKey);
        if (ObjectUtil.isNotNull(weSource)) {
            return findBySourceId(weSource.getId());
        }
        return null;
    }

    private SmdmWeContactWay findBySourceId(Long id) {
        SmdmWeContactWayExample example = new SmdmWeContactWayExample();
        // The Long id is narrowed to int to match the sourceId criterion.
        example.createCriteria().andSourceIdEqualTo(id.intValue());
        List<SmdmWeContactWay> list = weContactWayMapper.selectByExample(example);
        if (CollUtil.isNotEmpty(list)) {
            // If several rows share a source, only the first returned is used.
            return list.get(0);
        }
        return null;
    }

}
