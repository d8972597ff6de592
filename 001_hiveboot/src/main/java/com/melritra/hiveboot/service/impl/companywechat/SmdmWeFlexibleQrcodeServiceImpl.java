/*
 * Manages flexible qrcodes and their linked actual qrcodes. add inserts the flexible code, uses
 * its new id to build the scan url and the qrcode image url, then inserts one actual qrcode per
 * request entry through SmdmWeActualQrcodeService. delete removes both sides, and findPage
 * attaches each page row's actual codes. Creator and updater names come from the UserSession.
 */
package com.melritra.hiveboot.service.impl.companywechat;

import cn.hutool.core.collection.CollectionUtil;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.melritra.hiveboot.bean.companywechat.SmdmWeActualQrcode;
import com.melritra.hiveboot.bean.companywechat.SmdmWeFlexibleQrcode;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.utils.QRCodeUtils;
import com.melritra.hiveboot.dao.companywechat.SmdmWeFlexibleQrcodeMapper;
import com.melritra.hiveboot.param.companywechat.SmdmWeActualQrcodeAddParam;
import com.melritra.hiveboot.param.companywechat.WeFlexibleQrcodeAddParam;
import com.melritra.hiveboot.service.companywechat.SmdmWeActualQrcodeService;
import com.melritra.hiveboot.service.companywechat.SmdmWeFlexibleQrcodeService;
import com.melritra.hiveboot.vo.companywechat.WeActualQrcodeVO;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * @description 企业微信渠道码
 */
@Service
public class SmdmWeFlexibleQrcodeServiceImpl implements SmdmWeFlexibleQrcodeService {
    /**
     * Pattern from the wx.cp.weFlexibleQRCodeUrl setting; String.format fills in the flexible code
     * id.
     */
    @Value("${wx.cp.weFlexibleQRCodeUrl}")
    private String weFlexibleQRCodeUrl;

    @Autowired
    private SmdmWeFlexibleQrcodeMapper weFlexibleQrcodeMapper;

    @Autowired
    private SmdmWeActualQrcodeService weActualQrcodeService;

    @Override
    public void add(WeFlexibleQrcodeAddParam param, UserSession session)
    {
        // 渠道码
        SmdmWeFlexibleQrcode flexibleQrcode = new SmdmWeFlexibleQrcode();
        BeanUtils.copyProperties(param, flexibleQrcode);
        flexibleQrcode.setCreateTime(new Date());
        flexibleQrcode.setCreateBy(session.getName());
        // The insert must come first, because the id it leaves on flexibleQrcode feeds both the
        // url and the qrcodeId of every actual code. The mapper is therefore expected to write
        // back the generated key.
        weFlexibleQrcodeMapper.insertSelective(flexibleQrcode);
        // 生成url
        String url = QRCodeUtils.generate(String.format(weFlexibleQRCodeUrl, flexibleQrcode.getId()), param.getLogoUrl());
        flexibleQrcode.setUrl(url);
        // A second write stores the generated url, which could not be built before the id existed.
        weFlexibleQrcodeMapper.updateByPrimaryKeySelective(flexibleQrcode);
        for (SmdmWeActualQrcodeAddParam addActualQrcodeParam : param.getActualQrcodes()) {
            SmdmWeActualQrcode actualQrcode = new SmdmWeActualQrcode();
            BeanUtils.copyProperties(addActualQrcodeParam, actualQrcode);
            actualQrcode.setQrcodeId(flexibleQrcode.getId());
            actualQrcode.setCreateBy(session.getName());
            actualQrcode.setCreateTime(new Date());
            // For a USER_QRCODE flexible code the relation is the member's userid; for any other
            // type it is the request's relationId. type must be non-null, since equals is called
            // on it.
            actualQrcode.setRelationId(flexibleQrcode.getType().equals(SmdmWeFlexibleQrcode.Type.USER_QRCODE.getValue()) ? addActualQrcodeParam.getUserid() : addActualQrcodeParam.getRelationId());
            weActualQrcodeService.insert(actualQrcode);
        }
    }

    @Override
    public void update(SmdmWeFlexibleQrcode flexibleQrcode, UserSession session) {
        // The stored row is read to compare logos; an id with no row gives null and a
        // NullPointerException on the next line.
        SmdmWeFlexibleQrcode oldObj = weFlexibleQrcodeMapper.selectByPrimaryKey(flexibleQrcode.getId());
        // 如果logo变动 那么需要重新获取url
        if (!Objects.equals(oldObj.getLogoUrl(), flexibleQrcode.getLogoUrl())) {
            // Only a changed logo regenerates the image url; otherwise url stays as sent, and a
            // null url is skipped by the selective update.
            flexibleQrcode.setUrl(QRCodeUtils.generate(String.format(weFlexibleQRCodeUrl, flexibleQrcode.getId()), flexibleQrcode.getLogoUrl()));
        }
        flexibleQrcode.setUpdateBy(session.getName());
        flexibleQrcode.setUpdateTime(new Date());
        weFlexibleQrcodeMapper.updateByPrimaryKeySelective(flexibleQrcode);

    }

    @Override
    public void delete(List<Integer> ids) {
        if (CollectionUtil.isEmpty(ids)) {
            return;
        }
        for (Integer id : ids) {
            // Rows are deleted one per statement, then the linked actual codes are removed in one
            // query by qrcodeId.
            weFlexibleQrcodeMapper.deleteByPrimaryKey(id);
        }

        // 删除关联的实际码
        weActualQrcodeService.deleteByQrcodeId(ids);
    }

    @Override
    public PageInfo findPage(SmdmWeFlexibleQrcode params) {
        // startPage pages only the next query on this thread, so it must stay directly before
        // findPage; the per-row actual code lookups after it are not paged.
        PageHelper.startPage(params.getPageNum(), params.getPageSize());
        List<SmdmWeFlexibleQrcode> flexibleQrcodes = weFlexibleQrcodeMapper.findPage(params);
        if (CollectionUtil.isNotEmpty(flexibleQrcodes)) {
            for (SmdmWeFlexibleQrcode flexibleQrcode : flexibleQrcodes) {
                List<WeActualQrcodeVO> actualQrcodeVOS = weActualQrcodeService.findByFlexibleQrcodeId(flexibleQrcode.getId(), flexibleQrcode.getType());
                flexibleQrcode.setActualQrcodeVOS(actualQrcodeVOS);
            }
        }
        return new PageInfo(flexibleQrcodes);
    }

    @Override
    public SmdmWeFlexibleQrcode findById(Integer id) {
        return weFlexibleQrcodeMapper.selectByPrimaryKey(id);
    }

    @Override
    public void addScanNum(SmdmWeFlexibleQrcode flexibleQrcode) {
        // The count comes from the caller's object, not a fresh read, so a scanNum of 5 is written
        // as 6; scanNum must be non-null.
        flexibleQrcode.setScanNum(flexibleQrcode.getScanNum() + 1);
        weFlexibleQrcodeMapper.updateByPrimaryKeySelective(flexibleQrcode);
    }

}
