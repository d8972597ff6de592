/*
 * Manages stored material records: paged search, lookup by id, partial update, batch delete and
 * creation. Lookup returns only rows whose delete flag is 0. Updates are stamped with the session
 * user's name and the current time. The upload path stores text material directly. Other media
 * types are first uploaded to object storage under a path built from the file name and media type,
 * and the returned URL is saved as the material URL. Both creation paths call supplementBasic
 * before insert.
 */
package com.melritra.hiveboot.service.impl.companywechat;

import cn.hutool.core.collection.CollectionUtil;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.melritra.common.utils.OssUtil;
import com.melritra.hiveboot.bean.companywechat.SmdmWeMaterial;
import com.melritra.hiveboot.bean.companywechat.SmdmWeMaterialExample;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.enums.WeMediaType;
import com.melritra.hiveboot.common.utils.OssUrlUtil;
import com.melritra.hiveboot.common.utils.SupplementBasicUtil;
import com.melritra.hiveboot.dao.companywechat.SmdmWeMaterialMapper;
import com.melritra.hiveboot.param.companywechat.WeMaterialParam;
import com.melritra.hiveboot.service.companywechat.SmdmWeMaterialService;
import com.melritra.hiveboot.vo.companywechat.WeMaterialVO;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class SmdmWeMaterialServiceImpl implements SmdmWeMaterialService {

	@Autowired
	private SmdmWeMaterialMapper weMaterialMapper;

	@Value("${bucketName}")
	private String bucketName;

	@Override
	public PageInfo findWeMaterials(WeMaterialParam param) {
		// PageHelper.startPage pages only the next query on this thread, so it must come right
		// before the mapper call; PageInfo then reads the totals from the returned list.
		PageHelper.startPage(param.getPageNum(), param.getPageSize());
		List<WeMaterialVO> list = weMaterialMapper.findWeMaterials(param.getSearch(), param.getMediaType());
		return new PageInfo(list);
	}

	@Override
	public SmdmWeMaterial findWeMaterialById(Long id) {
		SmdmWeMaterialExample example = new SmdmWeMaterialExample();
		SmdmWeMaterialExample.Criteria criteria = example.createCriteria();
		// Delete flag 0 excludes deleted rows, so a deleted id gives null, the same as an unknown
		// id.
		criteria.andIdEqualTo(id).andDelFlagEqualTo(0);
		List<SmdmWeMaterial> list = weMaterialMapper.selectByExample(example);
		if (CollectionUtil.isNotEmpty(list)){
			return list.get(0);
		}
		return null;
	}

	@Override
	public int update(SmdmWeMaterial material, UserSession session) {
		SmdmWeMaterial weMaterial = weMaterialMapper.selectByPrimaryKey(material.getId());
		// copyProperties also copies null fields from the input over the loaded entity. The
		// selective update below then skips those nulls, so their columns keep their stored
		// values.
		BeanUtils.copyProperties(material, weMaterial);
		// The audit fields are set after the copy, so values sent by the caller cannot replace
		// them.
		weMaterial.setUpdateBy(session.getName());
		weMaterial.setUpdateTime(new Date());
		return weMaterialMapper.updateByPrimaryKeySelective(weMaterial);
	}

	@Override
	public void batchDelete(List<Long> ids) {
		weMaterialMapper.batchDelete(ids);
	}

	@Override
	public int uploadOssAndSaveUrl(String title, String content, MultipartFile file, Integer mediaType, UserSession session) {
		// The media type is compared as a string with TEXT's type. A text record keeps only
		// mediaType, content and the basic fields, and the file is not touched in this branch.
		if (WeMediaType.TEXT.getType().equals(mediaType.toString())){
			SmdmWeMaterial textMaterial = SmdmWeMaterial.builder().mediaType(mediaType).content(content).build();
			SupplementBasicUtil.supplementBasic(textMaterial, session);
			return insert(textMaterial);
		}
		try {
			// The storage path comes from the original file name and the media type. The URL
			// returned by uploadObject becomes materialUrl.
			String filePath = OssUrlUtil.getWeMaterialFilePath(file.getOriginalFilename(), WeMediaType.of(mediaType));
			String fileUrl = OssUtil.uploadObject(file.getInputStream(), filePath,bucketName);
			SmdmWeMaterial material = SmdmWeMaterial.builder().mediaType(mediaType).title(title).content(content).materialUrl(fileUrl).build();
			SupplementBasicUtil.supplementBasic(material, session);
			return insert(material);


		}catch (IOException e){
			// If the file stream cannot be read, the stack trace is printed and 0 is returned, so
			// no row is inserted.
			e.printStackTrace();
			return 0;
		}
	}

	@Override
	public int insert(SmdmWeMaterial weMaterial) {
		return weMaterialMapper.insert(weMaterial);
	}

	@Override
	public int add(WeMaterialParam param, UserSession session) {
		SmdmWeMaterial weMaterial = new SmdmWeMaterial();
		// Only the properties the param shares with the entity are copied into the new record.
		BeanUtils.copyProperties(param, weMaterial);
		SupplementBasicUtil.supplementBasic(weMaterial,session);
		return weMaterialMapper.insert(weMaterial);
	}
}
