/*
 * Manages flexible QR codes. Add takes a dedicated parameter object while update takes the entity,
 * and both need the user session. Deletion takes a list of ids, paging returns a raw PageInfo, and
 * addScanNum takes a whole code object.
 */
package com.melritra.hiveboot.service.companywechat;

import com.github.pagehelper.PageInfo;
import com.melritra.hiveboot.bean.companywechat.SmdmWeFlexibleQrcode;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.param.companywechat.WeFlexibleQrcodeAddParam;

import java.util.List;

/**
 * 活码制作
 */
public interface SmdmWeFlexibleQrcodeService {

    /**
     * 活码添加/编辑
     * @param param
     * @param userSession
     */
    void add(WeFlexibleQrcodeAddParam param, UserSession userSession);

    void update(SmdmWeFlexibleQrcode request, UserSession userSession);

    void delete(List<Integer> ids);

    PageInfo findPage(SmdmWeFlexibleQrcode request);

    SmdmWeFlexibleQrcode findById(Integer id);

    /**
     * 增加活码的扫描数
     *
     * @param qrcode
     */
    void addScanNum(SmdmWeFlexibleQrcode qrcode);
}
