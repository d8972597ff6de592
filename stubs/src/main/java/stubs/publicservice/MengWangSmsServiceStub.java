// Stand-in for the public service's MengWang SMS channel (com.melritra.publicservice, an in-house Dubbo provider).
package stubs.publicservice;

import com.alibaba.dubbo.config.annotation.Service;
import com.alibaba.fastjson.JSON;
import com.melritra.publicservice.export.MengWangSmsServiceExport;
import com.melritra.publicservice.pojo.Resp;
import com.melritra.publicservice.pojo.mengwang.MoDTO;

import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Replacement MengWang SMS provider: records every message sent (one per mobile, under the caller's custid,
 * "000" for single sends), keeps the uplink (MO) replies that arrive and hands them out once through getMo.
 * The delivery reports MengWang pushes to the program are built from the recorded sends by
 * {@link #takeReports()} in MengWang's push format: delivered, except for mobiles put on the blacklist by
 * {@link #block(String)}. {@link #receiveMo(String, String)} is how a reply arrives from a mobile (over HTTP through
 * the door {@link MengWangMoServerStub}, POST /mengwang/mo).
 */
@Service
public class MengWangSmsServiceStub implements MengWangSmsServiceExport {

    /** MengWang's error code for a blacklisted number. */
    static final String BLACKLIST_ERRCODE = "DB:0141";

    private static final int MO_BATCH = 100;

    private final AtomicLong msgIds = new AtomicLong(System.currentTimeMillis());
    private final AtomicLong seqIds = new AtomicLong();
    private final List<Sent> sent = new ArrayList<>();
    private final Deque<MoDTO> mo = new ArrayDeque<>();
    private final Set<String> blocked = ConcurrentHashMap.newKeySet();

    private static final class Sent {
        long msgid;
        String custId;
        String mobile;
        String content;
        Date time;
        boolean reported;
    }

    @Override
    public Resp sendMsg(String mobile, String content) {
        if (isBlank(mobile) || isBlank(content)) {
            return Answers.fail("-100", "mobile and content are required");
        }
        return Answers.ok(String.valueOf(record("000", mobile.trim(), content)));
    }

    @Override
    public Resp batchSendMsg(List<String> mobiles, String custId, String content) {
        if (mobiles == null || mobiles.isEmpty() || isBlank(content)) {
            return Answers.fail("-100", "mobiles and content are required");
        }
        List<String> ids = new ArrayList<>();
        for (String mobile : mobiles) {
            ids.add(String.valueOf(record(custId, mobile.trim(), content)));
        }
        return Answers.ok(ids);
    }

    @Override
    public synchronized Resp getMo() {
        List<MoDTO> batch = new ArrayList<>();
        while (!mo.isEmpty() && batch.size() < MO_BATCH) {
            batch.add(mo.poll());
        }
        return Answers.ok(batch.isEmpty() ? null : JSON.toJSONString(batch));
    }

    /** An uplink reply from a mobile: it is handed out by the next getMo. */
    public synchronized MoDTO receiveMo(String mobile, String content) {
        MoDTO dto = new MoDTO();
        dto.setMsgid(String.valueOf(msgIds.incrementAndGet()));
        dto.setMobile(mobile);
        dto.setContent(content);
        dto.setSpno("1069");
        dto.setExno("");
        dto.setRtime(format(new Date()));
        mo.add(dto);
        return dto;
    }

    /** Puts a mobile on the operator's blacklist: its messages are reported as failed. */
    public void block(String mobile) {
        blocked.add(mobile);
    }

    /**
     * The push MengWang makes to the report URL ({"cmd":"RPT_REQ","seqid","rpts":[...]}) for every sent
     * message not reported yet; each message is reported once.
     */
    public synchronized Map<String, Object> takeReports() {
        List<Map<String, Object>> rpts = new ArrayList<>();
        for (Sent s : sent) {
            if (s.reported) {
                continue;
            }
            s.reported = true;
            boolean fails = blocked.contains(s.mobile);
            Map<String, Object> rpt = new LinkedHashMap<>();
            rpt.put("msgid", s.msgid);
            rpt.put("custid", s.custId);
            rpt.put("pknum", 1);
            rpt.put("pktotal", 1);
            rpt.put("mobile", s.mobile);
            rpt.put("spno", "1069");
            rpt.put("exno", "");
            rpt.put("stime", format(s.time));
            rpt.put("rtime", format(new Date()));
            rpt.put("status", fails ? 2 : 0);
            rpt.put("errcode", fails ? BLACKLIST_ERRCODE : "DELIVRD");
            rpt.put("errdesc", fails ? "blacklist" : "success");
            rpts.add(rpt);
        }
        Map<String, Object> push = new LinkedHashMap<>();
        push.put("cmd", "RPT_REQ");
        push.put("seqid", seqIds.incrementAndGet());
        push.put("rpts", rpts);
        return push;
    }

    private synchronized long record(String custId, String mobile, String content) {
        Sent s = new Sent();
        s.msgid = msgIds.incrementAndGet();
        s.custId = custId;
        s.mobile = mobile;
        s.content = content;
        s.time = new Date();
        sent.add(s);
        return s.msgid;
    }

    private static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
