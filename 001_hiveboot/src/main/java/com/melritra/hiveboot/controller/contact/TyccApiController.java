/*
 * Proxies seat (agent) operations to a remote call-center API through TyccUtil.connect and joins
 * the results with local SmdmPhoneAgent records. Each proxy handler builds a JSON body and sends
 * it to a versioned path. A blank reply or a "code" other than "200" counts as failure, and
 * otherwise the "data" field is parsed into view objects. fastjson builds the request bodies and
 * parses the data, while net.sf.json parses the reply envelope. Two further endpoints return a
 * signature from TyccUtil.sign and accept call data, which is only printed.
 */
package com.melritra.hiveboot.controller.contact;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quavirel.sso.annotation.ExculdeLogin;
import com.joneying.web.authentication.annotation.ExculdeSecurity;
import com.melritra.common.resp.Resp;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.common.utils.StringUtil;
import com.melritra.hiveboot.bean.contact.SmdmPhoneAgent;
import com.melritra.hiveboot.common.annotation.CommonController;
import com.melritra.hiveboot.common.annotation.TuominAnn;
import com.melritra.hiveboot.common.utils.TyccUtil;
import com.melritra.hiveboot.controller.BaseController;
import com.melritra.hiveboot.dto.TyccPhoneAgentDTO;
import com.melritra.hiveboot.dto.preregistration.CallDataDTO;
import com.melritra.hiveboot.service.contact.SmdmPhoneAgentService;
import com.melritra.hiveboot.vo.contact.SignVO;
import com.melritra.hiveboot.vo.contact.TyccPhoneAgentStatusVO;
import com.melritra.hiveboot.vo.contact.TyccPhoneAgentVO;

import io.swagger.annotations.ApiParam;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/tycc")
public class TyccApiController extends BaseController{

    @Autowired
    private SmdmPhoneAgentService smdmPhoneAgentService;

    @ResponseBody
    @CommonController(description = "查询所有坐席列表")
    @RequestMapping("/listPhoneAgent.do")
    public Resp listPhoneAgent(@ApiParam(value = "坐席号",required = true) String exten){
        // When exten is blank, the entity stays null and connect is called with no body at all.
        StringEntity requestEntity = null;
        if (StringUtil.isNotBlank(exten)){
            JSONObject o = new JSONObject();
            o.put("Exten",exten);
            // The StringEntity(String) constructor declares UnsupportedEncodingException. If it is
            // thrown, requestEntity stays null and the request goes out without the filter.
            try {
                requestEntity = new StringEntity(o.toString());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        String connect = TyccUtil.connect("/v20160818/account/getCCAgentsByAcc/", requestEntity);
        // A blank reply yields a success response with no data rather than an error.
        if (StringUtil.isBlank(connect)){

            return Resp.success();
        }
        net.sf.json.JSONObject json = net.sf.json.JSONObject.fromObject(connect);
        String code = String.valueOf(json.get("code"));
        // A non-200 code still returns success, with the remote message as its data, so callers
        // must tell the cases apart by the shape of the data.
        if (!"200".equals(code)){

            return Resp.success((json).get("message"));
        }

        // The data field is turned into a string, parsed as a JSON array, written back out and
        // parsed again into TyccPhoneAgentVO objects.
        String data = String.valueOf(json.get("data"));
        JSONArray j = JSONArray.parseArray(data);
        List<TyccPhoneAgentVO> list = com.alibaba.fastjson.JSONObject.parseArray(j.toJSONString(), TyccPhoneAgentVO.class);

        /**
         * 本地数据的关联
         */
        for (TyccPhoneAgentVO vo : list){
            // One local lookup runs per remote agent. Agents with no local record keep whatever
            // userName the parsed data gave them.
            SmdmPhoneAgent phoneAgent = smdmPhoneAgentService.findByNo(vo.getExten());
            if (phoneAgent != null){
                vo.setUserName(phoneAgent.getUserName());
            }
        }

        return Resp.success(list);
    }

    @ResponseBody
    @CommonController(description = "查询坐席状态")
    @RequestMapping("/findState.do")
    public Resp findState(String exten){
        // Unlike the list call, this query requires an exten.
        if (StringUtil.isBlank(exten)){
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }

        JSONObject o = new JSONObject();
        o.put("exten",exten);
        // If building the entity throws, connect stays null and the blank check below turns the
        // call into a failure.
        String connect = null;
        try {
            connect = TyccUtil.connect("/v20160818/user/queryUserState/",new StringEntity(o.toString()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (StringUtil.isBlank(connect)){

            return Resp.failure();
        }
        net.sf.json.JSONObject json = net.sf.json.JSONObject.fromObject(connect);
        String code = String.valueOf(json.get("code"));
        if (!"200".equals(code)){

            return Resp.failure();
        }

        String data = String.valueOf(json.get("data"));
        // The data field holds a single object, parsed into one status VO.
        TyccPhoneAgentStatusVO vo = JSONObject.parseObject(data,TyccPhoneAgentStatusVO.class);

        return Resp.success(vo);
    }

    @ResponseBody
    @CommonController(description = "修改坐席")
    @RequestMapping("/update.do")
    public Resp update(TyccPhoneAgentDTO dto){
        if (StringUtil.isBlank(dto.getExten())){
            return Resp.error("500", PropertiesUtil.getMessage("500"));
        }

        // net.sf.json builds the request body from the DTO's bean properties.
        net.sf.json.JSONObject jsonObject = net.sf.json.JSONObject.fromObject(dto);
        String connect = null;
        try {
            // The JSON text is re-encoded as UTF-8 bytes and read back as ISO-8859-1. HttpClient's
            // StringEntity(String) encodes with ISO-8859-1 by default, so the bytes on the wire
            // are the original UTF-8.
            connect = TyccUtil.connect("/v20160818/user/updateUser/",new StringEntity(new String(jsonObject.toString().getBytes("UTF-8"), "ISO-8859-1")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (StringUtil.isBlank(connect)){

            return Resp.failure();
        }

        net.sf.json.JSONObject json = net.sf.json.JSONObject.fromObject(connect);
        String code = String.valueOf(json.get("code"));
        if (!"200".equals(code)){

            return Resp.failure();
        }

        /**
         * 本地处理
         */
        SmdmPhoneAgent phoneAgent = smdmPhoneAgentService.findByNo(dto.getExten());
        // The local record changes only after the remote update succeeds, and only its password is
        // copied. If no local record matches the exten, the local step is skipped and success is
        // still returned.
        if (phoneAgent != null){
            phoneAgent.setPassword(dto.getPassword());
            supplementLastUpdate(phoneAgent);
            smdmPhoneAgentService.update(phoneAgent);
        }

        return Resp.success();
    }

    @ExculdeSecurity
    @ResponseBody
    @CommonController(description = "获取签名")
    @RequestMapping("/sign.do")
    public Resp sign(){
        // The signature comes entirely from TyccUtil.sign and is returned as a SignVO.
        SignVO sign = TyccUtil.sign();
        return Resp.success(sign);
    }

    @ExculdeLogin
    @ExculdeSecurity
    @TuominAnn
    @CommonController(description = "获取通话数据")
    @RequestMapping(value = "/acceptCallDate.do",method = RequestMethod.GET)
    @ResponseBody
    public String acceptCallDate(CallDataDTO dto){
        // This GET callback prints the bound call data to standard output and answers with the
        // literal "200" whatever it receives.
        System.out.println("获取通话数据==========>"+dto.toString());
        return "200";
    }
}
