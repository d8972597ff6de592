/*
 * Records that the current user viewed a person's mobile number, and files that person into a
 * per-day favorite folder. save builds a folder name from DateUtil's yyyyMMdd output and a fixed
 * suffix, plus a further suffix when type is 1 or 2. It looks the folder up by that name, creating
 * one owned by the current user if none exists, and then insertInfo links the person to the folder
 * and writes a view record. The folder link is deduplicated by folder id, person id and type, but
 * a view record is written on every call.
 */
package com.melritra.hiveboot.controller.contact;

import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.ArrayUtil;
import com.melritra.common.utils.DateUtil;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.hiveboot.bean.contact.SmdmViewMobile;
import com.melritra.hiveboot.bean.favorite.SmdmFavorite;
import com.melritra.hiveboot.bean.favorite.SmdmFavoriteBusinessStaffBaseinfo;
import com.melritra.hiveboot.common.UserSession;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.contact.SmdmViewMobileService;
import com.melritra.hiveboot.service.favorite.SmdmFavoriteBusinessStaffBaseinfoService;
import com.melritra.hiveboot.service.favorite.SmdmFavoriteService;

import io.swagger.annotations.ApiParam;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/viewMobile")
public class SmdmViewMobileController extends BaseController {

  @Autowired
  private SmdmViewMobileService smdmViewMobileService;

  @Autowired
  private SmdmFavoriteService smdmFavoriteService;

  @Autowired
  private SmdmFavoriteBusinessStaffBaseinfoService smdmFavoriteBusinessStaffBaseinfoService;

  @ExculdeSecurity
  @ResponseBody
  @CommonController(description = "工作台查看手机号码")
  @RequestMapping("/save.do")
  public Resp save(@ApiParam(name="人员id") Integer baseInfoId,@ApiParam(name="人员类型") Integer type) {
    // Both the person id and the person type are required; either one missing ends the call before
    // any folder work.
    if(baseInfoId == null || type == null){
      return Resp.error("500",PropertiesUtil.getMessage("500"));
    }
    // The date prefix changes from day to day, so each day gets its own folder name and thus its
    // own folder.
    String favoriteName =  DateUtil.toDate("yyyyMMdd") +"社群意向观众";
    UserSession session = getSession();
    // Type 1 appends a group-audience suffix and type 2 an ordinary-audience suffix. Any other
    // type keeps the bare name and still goes on to file the person.
    if(type ==1){
      favoriteName = favoriteName+"-团体观众";
    }else if(type ==2){
      favoriteName = favoriteName+"-普通观众";
    }

    // The folder is found by name alone, not by user, so a folder created earlier by another user
    // with the same name is reused.
    List<SmdmFavorite> list = smdmFavoriteService.findFavoriteByName(favoriteName);
    if( ArrayUtil.isEmpty(list) ){
      SmdmFavorite smdmFavorite = new SmdmFavorite();
      // A new folder belongs to the current user, and its type mirrors the person type.
      smdmFavorite.setUserId(session.getUserId());
      smdmFavorite.setName(favoriteName);
      smdmFavorite.setType(type);
      //开放
      smdmFavorite.setOpenStatus(1);
      supplementBasic(smdmFavorite);
      // insertInfo reads getId from this same object, so the folder link depends on save having
      // filled in the new folder's id.
      smdmFavoriteService.save(smdmFavorite);
      //信息加入收藏夹
      insertInfo(baseInfoId, type, session, smdmFavorite);
    }else {
      // When several folders share the name, the first one in the returned list is used.
      SmdmFavorite smdmFavorite = list.get(0);
      insertInfo(baseInfoId, type, session, smdmFavorite);
    }

    return Resp.success();
  }


  /**
   * Links the person to the folder unless that exact link already exists, then always logs a view
   * by the current user.
   */
  private void insertInfo(@ApiParam(name = "人员id") Integer baseInfoId, @ApiParam(name = "人员类型") Integer type, UserSession session, SmdmFavorite smdmFavorite) {
    SmdmFavoriteBusinessStaffBaseinfo favoriteBusinessStaffBaseinfo = new SmdmFavoriteBusinessStaffBaseinfo();
    Integer smdmFavoriteId = smdmFavorite.getId();
    favoriteBusinessStaffBaseinfo.setFavoriteId(smdmFavoriteId);
    favoriteBusinessStaffBaseinfo.setBusinessStaffBaseinfoId(baseInfoId);
    favoriteBusinessStaffBaseinfo.setType(type);
    // Basic fields are filled before the existence check, although the bean is only stored when no
    // matching link exists.
    supplementBasic(favoriteBusinessStaffBaseinfo);
    // An existing row with the same folder id, person id and type means the person is already in
    // this folder, so no second link is saved.
    List<SmdmFavoriteBusinessStaffBaseinfo> list =  smdmFavoriteBusinessStaffBaseinfoService.listByFIdAndBIdAndType(smdmFavoriteId,baseInfoId,type);
    if( ArrayUtil.isEmpty(list) ) {
      smdmFavoriteBusinessStaffBaseinfoService.save(favoriteBusinessStaffBaseinfo);
    }
    // The view record is written whether or not the link already existed; its createTime is set
    // here directly instead of through supplementBasic.
    SmdmViewMobile smdmViewMobile = new SmdmViewMobile();
    smdmViewMobile.setBaseinfoId(baseInfoId);
    smdmViewMobile.setType(type);
    smdmViewMobile.setUserId(session.getUserId());
    smdmViewMobile.setCreateTime(new Date());
    smdmViewMobileService.save(smdmViewMobile);
  }
}
