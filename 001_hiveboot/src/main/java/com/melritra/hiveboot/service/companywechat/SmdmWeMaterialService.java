/*
 * Manages material records: paged search, lookup by Long id, update, and batch delete. Records are
 * created in three ways: from an uploaded file, from a ready entity, or from a request parameter.
 */
package com.melritra.hiveboot.service.companywechat;

import com.github.pagehelper.PageInfo;
import com.melritra.hiveboot.bean.companywechat.SmdmWeMaterial;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.param.companywechat.WeMaterialParam;

import java.util.List;

import org.springframework.web.multipart.MultipartFile;

public interface SmdmWeMaterialService {

    PageInfo findWeMaterials(WeMaterialParam param);

    SmdmWeMaterial findWeMaterialById(Long materialId);

    int update(SmdmWeMaterial smdmWeMaterial, UserSession userSession);

    void batchDelete(List<Long> materialIdList);

    /**
     * Takes the upload's name, type and file together with both a userId and a UserSession.
     */
    int uploadOssAndSaveUrl(String materialName, String type, MultipartFile file, Integer userId, UserSession userSession);

    int insert(SmdmWeMaterial smdmWeMaterial);

    int add(WeMaterialParam request, UserSession userSession);
}
