/*
 * Forest HTTP client for the ites service, covering visit groups, group members, visit itineraries
 * and redeem codes. Syncing has two steps: syncVisitGroupUser and findNoSyncVisitInfo fetch the
 * pending records, then updateSyncStatus and updateVisitInfoSync send the handled ids back as a
 * single query string. The other calls check group names and create, update or remove groups and
 * members, set a member as master, and generate or assign redeem codes.
 */
package com.melritra.hiveboot.api;

import com.dtflys.forest.annotation.BaseRequest;
import com.dtflys.forest.annotation.Get;
import com.dtflys.forest.annotation.JSONBody;
import com.dtflys.forest.annotation.Post;
import com.dtflys.forest.annotation.Query;
import com.dtflys.forest.annotation.Var;
import com.melritra.common.resp.Resp;
import com.melritra.hiveboot.dto.audience.BusinessStaffSyncDTO;
import com.melritra.hiveboot.dto.audience.TeamBusinessSyncDTO;
import com.melritra.hiveboot.dto.ites.VisitRegistInfoDTO;
import com.melritra.hiveboot.dto.preregistration.ItesGroupDTO;
import com.melritra.hiveboot.dto.preregistration.ItesGroupUserDTO;
import com.melritra.hiveboot.dto.preregistration.ItesVisitRegistInfoDTO;

import java.util.List;

/**
 * Every path below is relative to this base URL, so pointing at another host only needs the
 * domain.ites-api setting changed.
 */
@BaseRequest(baseURL = "#{domain.ites-api}")
public interface WebApi {

    /**
     * 查询需要同步的用户
     */
    @Get(url = "/web/visit/group/sync", dataType = "json")
    List<ItesGroupUserDTO> syncVisitGroupUser();

    /**
     * 确认参观团人员同步完成
     *
     * @param ids
     */
    @Get(url = "/web/visit/group/ack")
    void updateSyncStatus(@Query("ids") String ids);

    /**
     * The groupId argument fills the {groupId} segment of the path, not a query parameter.
     */
    @Get(url = "/web/visit/group/findById/{groupId}")
    ItesGroupDTO findGroupById(@Var("groupId") Integer groupId);

    /**
     * 查询未同步的行程
     */
    @Get(url = "/visit/regist/info/sync")
    List<ItesVisitRegistInfoDTO> findNoSyncVisitInfo();

    /**
     * 状态更新O行程同步更新成功
     *
     * @param ids
     */
    @Get(url = "/visit/regist/info/ack")
    void updateVisitInfoSync(@Query("ids") String ids);

    /**
     * 根据name检验是否存在重名的团队
     */
    @Get(url = "/web/visit/group/existsByName")
    Integer existsByName(@Query("name") String name);

    /**
     * 创建参观团
     */
    @Post(url = "/web/visit/group/save")
    Integer saveGroup(@JSONBody TeamBusinessSyncDTO teamBusiness);

    /**
     * 创建参观团人员
     */
    @Post(url = "/web/visit/group/user/save")
    Resp saveGroupUser(@JSONBody BusinessStaffSyncDTO businessStaff);

    /**
     * 删除参观团人员
     */
    @Get(url = "/web/visit/group/remove")
    void deleteGroupUser(@Query("id") Integer id);


    /**
     * 删除团队
     */
    @Get(url = "/web/visit/group/deleteGroup")
    void deleteGroup(@Query("id") Integer id);

    @Post(url = "/web/visit/group/user/update")
    Resp updateGroupUser(@JSONBody BusinessStaffSyncDTO businessStaffSyncDTO);

    @Get(url = "/web/visit/group/user/settingMaster")
    void settingMaster(@Query("id") Integer id);

    /**
     * Both values are sent as query parameters on a GET request.
     */
    @Get(url = "/visit/regist/info/settingRedeemCodeByUnionId")
    void settingRedeemCodeByUnionId(@Query("unionId") String unionId, @Query("redeemCode") String redeemCode);

    /**
     * The caller gets the service's reply wrapped in Resp and must unpack the code from it.
     */
    @Get(url = "/web/redeem/code/generate")
    Resp generateRedeemCode(@Query("unionId") String unionId);

    /**
     * Posts the itinerary as a JSON body and returns the service's Resp unchanged.
     */
    @Post(url = "/visit/regist/info/autoRegister")
    Resp autoRegister(@JSONBody VisitRegistInfoDTO visitRegistInfo);
}
