/*
 * Endpoints under team/meeting that page, add, update and delete meetings for visiting groups, and
 * export one meeting's registrations to Excel. Export loads the meeting by id and uses its serial
 * number and number to collect registrant rows. It then writes them through ExcelTool into the
 * response held by BaseController. Add and update pass the session with the body, and delete uses
 * only the body's id. Each write maps a positive affected-row count to success and zero to
 * failure.
 */
package com.melritra.hiveboot.controller.audience;

import com.github.pagehelper.PageInfo;
import com.melritra.common.resp.Resp;
import com.melritra.hiveboot.bean.audience.SmdmTeamMeeting;
import com.melritra.hiveboot.common.utils.ExcelTool;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.service.audience.SmdmTeamMeetingService;
import com.melritra.hiveboot.vo.audience.TeamMeetingExcelVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p> 参观团会议表 接口</p>
 *
 */
@Api(tags = "参观团会议表接口")
@RequestMapping("team/meeting")
@RestController
public class SmdmTeamMeetingController extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(SmdmTeamMeetingController.class);

    @Autowired
    private SmdmTeamMeetingService teamMeetingService;

    /**
     * 根据会议Id导出该会议报名信息
     * @param meetingId 会议Id
     * @return Resp
     */
    @ApiOperation("导出该会议报名信息")
    @GetMapping("export")
    public Resp export(@RequestParam Integer meetingId) {
        // The meeting row supplies the keys for the registrant query and the name used for the
        // file.
        SmdmTeamMeeting teamMeeting = teamMeetingService.findById(meetingId);
        // 组装vo
        List<TeamMeetingExcelVO> excelVOS = teamMeetingService.findRegistedAudienceInfo(
                teamMeeting.getSerialNo(), teamMeeting.getNumber());
        // The file name is the meeting name plus a fixed suffix. For example, a meeting named A
        // gives "A报名信息".
        String filename = teamMeeting.getName() + "报名信息";
        // The same string is passed as both of the last two arguments. The response field is
        // inherited from BaseController, not taken as a parameter.
        ExcelTool.exportBeansUseEasyExcel(response, TeamMeetingExcelVO.class,
                excelVOS, filename, filename);
        // The spreadsheet has already been written to the response before this result is returned.
        return Resp.success();
    }

    /**
     * 分页查询
     * @param params SmdmTeamMeeting
     * @return Resp
     */
    @ApiOperation("分页条件查询")
    @PostMapping("findPage")
    public Resp findPage(@RequestBody SmdmTeamMeeting params) {
        PageInfo pageInfo = teamMeetingService.findPage(params);
        return Resp.success(pageInfo);
    }

    /**
     * 新增
     * @param params SmdmTeamMeeting
     * @return Resp
     */
    @ApiOperation("新增")
    @PostMapping("add")
    public Resp add(@RequestBody SmdmTeamMeeting params) {

        // The session goes to the service along with the body. A result above zero means at least
        // one row was inserted.
        int add = teamMeetingService.add(params, this.getSession());
        return add > 0 ? Resp.success() :Resp.failure();
    }

    /**
     * 修改
     * @param params SmdmTeamMeeting
     * @return Resp
     */
    @ApiOperation("修改")
    @PostMapping("update")
    public Resp update(@RequestBody SmdmTeamMeeting params) {
        // As with add, the session accompanies the update, and zero affected rows gives a failure.
        int update = teamMeetingService.update(params, this.getSession());
        return update > 0 ? Resp.success() :Resp.failure();
    }

    /**
     * 删除
     * @param params SmdmTeamMeeting
     * @return Resp
     */
    @ApiOperation("删除")
    @PostMapping("delete")
    public Resp delete(@RequestBody SmdmTeamMeeting params) {
        // Only the id is read from the posted body; all other fields are ignored.
        int delete = teamMeetingService.delete(params.getId());
        return delete > 0? Resp.success() : Resp.failure();
    }
}
