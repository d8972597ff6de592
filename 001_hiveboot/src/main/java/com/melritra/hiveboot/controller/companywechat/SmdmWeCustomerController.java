/*
 * Serves the /we/customer HTTP endpoints for external-contact customers. Each handler reads its
 * JSON body or query parameters and hands them to SmdmWeCustomerService,
 * SmdmWeFlowerCustomerDelRecordService or SmdmUserService, then wraps the result in Resp. The only
 * state is the injected services and a RedisTemplate, and only exportUnionIdToRedis uses the
 * template. The tag endpoints reject empty id lists before calling the service.
 * findBaseInfoByUnionId is the one handler that returns its DTO directly instead of a Resp.
 * Several maintenance and lookup handlers carry ExculdeLogin and ExculdeSecurity, which marks them
 * apart from the others.
 */
package com.melritra.hiveboot.controller.companywechat;

import cn.hutool.core.collection.CollectionUtil;

import com.github.pagehelper.PageInfo;
import com.quavirel.sso.annotation.ExculdeLogin;
import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.hiveboot.bean.basic.SmdmUser;
import com.melritra.hiveboot.bean.companywechat.WeCustomerDetail;
import com.melritra.hiveboot.common.annotation.TuominAnn;
import com.melritra.hiveboot.common.utils.PageInfoUtil;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.dto.companywechat.customer.WeCustomerDTO;
import com.melritra.hiveboot.param.companywechat.AllotCustomerParam;
import com.melritra.hiveboot.param.companywechat.FindDelRecordParam;
import com.melritra.hiveboot.param.companywechat.WeCustomerCountInfo;
import com.melritra.hiveboot.param.companywechat.WeCustomerCountParam;
import com.melritra.hiveboot.param.companywechat.WeCustomerFindPageParam;
import com.melritra.hiveboot.param.companywechat.WeCustomerTagParam;
import com.melritra.hiveboot.service.basic.SmdmUserService;
import com.melritra.hiveboot.service.companywechat.SmdmWeCustomerService;
import com.melritra.hiveboot.service.companywechat.SmdmWeFlowerCustomerDelRecordService;
import com.melritra.hiveboot.vo.companywechat.FindUserInfoWithCustomerContactVO;
import com.melritra.hiveboot.vo.companywechat.WeCustomerCountVO;
import com.melritra.hiveboot.vo.companywechat.WeCustomerDetailsVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 外联微信-客户联系 前端控制器
 * </p>
 */
@Api(tags = "企业微信客户接口")
@RestController
@RequestMapping("/we/customer")
public class SmdmWeCustomerController extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(SmdmWeCustomerController.class);

    @Autowired
    private SmdmWeCustomerService weCustomerService;

    @Autowired
    private SmdmWeFlowerCustomerDelRecordService weFlowerCustomerDelRecordService;

    @Autowired
    private SmdmUserService userService;

    /**
     * Declared as a raw type and used only to write the union id hash in exportUnionIdToRedis.
     */
    @Resource
    private RedisTemplate redisTemplateHelper;

    @PostMapping("/allotCustomer")
    @ApiOperation(value = "分配客户", httpMethod = "POST", notes = "分配客户")
    public Resp allotCustomer(@RequestBody AllotCustomerParam param) {
        // The service returns a count, and the reply depends only on its sign.
        Integer num = weCustomerService.allotCustomer(param);
        // Only a positive count gives success. Zero or a negative count gives a failure with no
        // message.
        return num > 0 ? Resp.success() : Resp.failure();
    }

    @PostMapping("/findUserInfoWithCustomerContact")
    @ApiOperation(value = "分页条件查询配置了客户联系功能的成员信息", httpMethod = "POST", notes = "分页条件查询配置了客户联系功能的成员信息")
    public Resp findUserInfoWithCustomerContact(@RequestBody FindDelRecordParam params) {
        // FindDelRecordParam is reused here as the request body, but only its name, pageNum and
        // pageSize are read.
        PageInfo<SmdmUser> pageInfo = weCustomerService.findUserInfoWithCustomerContact(params.getName(),params.getPageNum(),params.getPageSize());
        List<FindUserInfoWithCustomerContactVO> vos = new ArrayList<>();
        for (SmdmUser user : pageInfo.getList()) {
            FindUserInfoWithCustomerContactVO vo = new FindUserInfoWithCustomerContactVO();
            // Copies same-named properties from the user onto the VO, so user fields the VO does
            // not declare are left out of the response.
            BeanUtils.copyProperties(user, vo);
            vos.add(vo);
        }
        // The converted VO list is handed to PageInfoUtil.conversion together with the service's
        // page and a new PageInfo, and whatever that returns is sent back.
        return Resp.success(PageInfoUtil.conversion(pageInfo,new PageInfo(),vos));
    }

    @PostMapping("/findDelRecord")
    @ApiOperation(value = "分页条件查询客户流失记录", httpMethod = "POST", notes = "分页条件查询客户流失记录")
    public Resp findDelRecord(@RequestBody FindDelRecordParam params) {
        PageInfo pageInfo = weFlowerCustomerDelRecordService.findDelRecord(params);
        return Resp.success(pageInfo);
    }

    @PostMapping("/findPage")
    @ApiOperation(value = "条件分页查询企业微信客户列表", httpMethod = "POST", notes = "条件分页查询企业微信客户列表")
    public Resp findPage(@RequestBody WeCustomerFindPageParam param) {
        PageInfo<WeCustomerDetail> pageInfo = weCustomerService.findPage(param);
        return Resp.success(pageInfo);
    }

    @GetMapping("/details")
    @ApiOperation(value = "查询客户详情", httpMethod = "GET", notes = "查询客户详情")
    public Resp details(String id) {
        WeCustomerDetailsVO detailsVO = weCustomerService.findDetails(id);
        return Resp.success(detailsVO);
    }

    @GetMapping("/syncWeCustomer")
    @ApiOperation(value = "同步企业微信中所有客户信息到蜂巢", httpMethod = "GET", notes = "同步企业微信中所有客户信息到蜂巢")
    public Resp syncWeCustomer() {
        weCustomerService.syncAllWeCustomer();
        return Resp.success();
    }

    @PostMapping("/count")
    @ApiOperation(value = "群发消息时筛选客户接口", httpMethod = "POST", notes = "群发消息时筛选客户接口")
    public Resp count(@RequestBody WeCustomerCountParam countParam) {
        // Logs the whole filter through its toString before the count is computed.
        log.info("群发消息时筛选客户接口" + countParam.toString());
        WeCustomerCountVO vo = weCustomerService.count(countParam);
        return Resp.success(vo);
    }

    @PostMapping("/updateTag")
    @ApiOperation(value = "更改客户标签", httpMethod = "POST", notes = "更改客户标签")
    public Resp updateTag(@RequestBody WeCustomerTagParam tagParam) {
        // Only the customer id list is required here. An empty tag id list is passed on to the
        // service, unlike in addTag.
        if (CollectionUtil.isEmpty(tagParam.getExternalUserIds()))
            return Resp.failure("客户id不能为空");
        weCustomerService.updateTag(tagParam);
        return Resp.success();
    }

    @PostMapping("/addTag")
    @ApiOperation(value = "为客户添加标签", httpMethod = "POST", notes = "为客户添加标签")
    public Resp addTag(@RequestBody WeCustomerTagParam tagParam) {
        // Adding needs both lists. If either is null or empty, the request fails before the
        // service is called.
        if (CollectionUtil.isEmpty(tagParam.getExternalUserIds()) || CollectionUtil.isEmpty(tagParam.getTagIds()))
            return Resp.failure("客户id和标签id不能为空");
        weCustomerService.addTag(tagParam);
        return Resp.success();
    }

    @PostMapping("/removeTag")
    @ApiOperation(value = "移除客户某个标签", httpMethod = "POST", notes = "移除客户某个标签")
    public Resp removeTag(@RequestBody WeCustomerTagParam tagParam) {
        // Same check as updateTag: the tag id list may be empty and is passed through as it is.
        if (CollectionUtil.isEmpty(tagParam.getExternalUserIds()))
            return Resp.failure("客户id不能为空");
        weCustomerService.removeTag(tagParam);
        return Resp.success();
    }

    @ExculdeLogin
    @ExculdeSecurity
    @ApiOperation(value = "补全所有企业微信客户的来源标签")
    @GetMapping("/supplementSourceTag")
    public Resp supplementSourceTag(@RequestParam(required = false) String userId) {
        weCustomerService.supplementSourceTag(userId);
        return Resp.success();
    }

    @ExculdeLogin
    @ExculdeSecurity
    @ApiOperation(value = "补全所有企业微信客户的行业标签")
    @GetMapping("/supplementTradeTag")
    public Resp supplementTradeTag() {
        weCustomerService.supplementTradeTag();
        return Resp.success();
    }

    @ExculdeLogin
    @ExculdeSecurity
    @ApiOperation(value = "同步蜂巢和企业微信账号")
    @GetMapping("/syncAccountInfo")
    public Resp syncAccountInfo() {
        weCustomerService.syncAccountInfo();
        return Resp.success();
    }

    @ExculdeLogin
    @ExculdeSecurity
    @ApiOperation(value = "获取所有开启了客户联系功能的企业微信用户信息")
    @GetMapping("/getFollowUserList")
    public Resp getFollowUserList() {
        List<SmdmUser> users = userService.getFollowUserList();
        return Resp.success(users);
    }

    @ExculdeSecurity
    @GetMapping("getCustomerCountInfo")
    @ApiOperation(value = "获取企业微信客户统计信息", httpMethod = "GET", notes = "获取企业微信客户统计信息")
    public Resp getCustomerCountInfo() {
        WeCustomerCountInfo countInfo = weCustomerService.getCustomerCountInfo();
        return Resp.success(countInfo);
    }

    @TuominAnn
    @ExculdeLogin
    @ExculdeSecurity
    @GetMapping("findBaseInfoByUnionId")
    @ApiOperation(value = "根据 unionId 查询企业微信客户信息是否存在", httpMethod = "GET", notes = "根据 unionId 查询企业微信客户信息是否存在")
    public WeCustomerDTO findBaseInfoByUnionId(@RequestParam String unionId) {
        // The DTO is returned as the response body as it stands, not wrapped in Resp, so callers
        // read its fields directly.
        return weCustomerService.findBaseInfoByUnionid(unionId);
    }


    @GetMapping("/existsByPhone")
    @ExculdeLogin
    @ExculdeSecurity
    @ApiOperation("根据手机号判断企业微信客户是否存在")
    public Resp existsByPhone(@RequestParam String phone) {
        return Resp.success(weCustomerService.existsByPhone(phone));
    }

    @GetMapping("/existsByUnionId")
    @ExculdeLogin
    @ExculdeSecurity
    public Resp existsByUnionId(@RequestParam String unionId) {
        return Resp.success(weCustomerService.existsByUnionId(unionId));
    }

    @GetMapping("/existsByUnionIdAndUserId")
    @ExculdeLogin
    @ExculdeSecurity
    public Resp existsByUnionIdAndUserId(String unionId, String userId) {
        return Resp.success(weCustomerService.existsByUnionIdAndUserId(unionId, userId));
    }

    @GetMapping("/exportUnionIdToRedis")
    @ExculdeLogin
    @ExculdeSecurity
    public Resp exportUnionIdToRedis() {
        List<String> unionIdList = weCustomerService.findAllUnionId();
        // Each union id becomes a hash field with value 1. For example, ids a and b give {a=1,
        // b=1}. If the list holds the same id twice, toMap throws IllegalStateException and
        // nothing is written to Redis.
        Map<String, Integer> map = unionIdList.stream().collect(Collectors.toMap(str -> str, str -> 1));
        // putAll adds or overwrites fields in the hash stored under we:customer:unionId. Fields
        // already in the hash whose ids are not in this list are kept.
        redisTemplateHelper.opsForHash().putAll("we:customer:unionId", map);
        return Resp.success();
    }
    @GetMapping("/updateWeCustomerByAudienceUnionId")
    @ExculdeSecurity
    @ExculdeLogin
    public Resp updateWeCustomerByAudienceUnionId() throws InterruptedException {
        weCustomerService.updateWeCustomerByAudienceUnionId();
        return Resp.success();
    }
}
