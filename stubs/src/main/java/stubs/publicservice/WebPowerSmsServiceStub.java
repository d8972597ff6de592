// Stand-in for the public service's WebPower SMS channel (com.melritra.publicservice, an in-house Dubbo provider).
package stubs.publicservice;

import com.alibaba.dubbo.config.annotation.Service;
import com.melritra.publicservice.export.WebPowerSmsServiceExport;
import com.melritra.publicservice.pojo.Resp;
import com.melritra.publicservice.pojo.webpower.sms.SmsBatchReportsObject;
import com.melritra.publicservice.pojo.webpower.sms.SmsClick;
import com.melritra.publicservice.pojo.webpower.sms.SmsClickReports;
import com.melritra.publicservice.pojo.webpower.sms.SmsReportsObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Replacement WebPower SMS provider: every message sent through {@link #send(Integer, String, String)} is
 * recorded with a message id and reported as delivered ("DELIVRD", one SMS per 70 characters); every click on
 * a short link of a sent message ({@link #click(String, String)}) is recorded under a click id. Message and
 * click ids grow with time, so they stay above the cursors a program kept from an earlier run. reports and
 * clickReports answer the records whose id is at least the asked nextId and give the id after the last one
 * answered as nextID (the asked one when there is none).
 */
@Service
public class WebPowerSmsServiceStub implements WebPowerSmsServiceExport {

    private final AtomicLong messageIds = new AtomicLong(System.currentTimeMillis());
    private final AtomicLong clickIds = new AtomicLong(System.currentTimeMillis());
    private final List<Sent> sent = new ArrayList<>();
    private final List<Click> clicks = new ArrayList<>();

    private static final class Click {
        long id;
        SmsClick click;
    }

    private static final class Sent {
        Integer campaignId;
        String messageId;
        String mobile;
        String content;
        Date deliveredTime;
    }

    /** Sends one message in a campaign; answers its message id. */
    public synchronized String send(Integer campaignId, String mobile, String content) {
        Sent s = new Sent();
        s.campaignId = campaignId;
        s.messageId = String.valueOf(messageIds.incrementAndGet());
        s.mobile = mobile;
        s.content = content;
        s.deliveredTime = new Date();
        sent.add(s);
        return s.messageId;
    }

    /** A click on the link of a sent message; false when no message has that id. */
    public synchronized boolean click(String messageId, String link) {
        for (Sent s : sent) {
            if (s.messageId.equals(messageId)) {
                SmsClick c = new SmsClick();
                c.setMessageID(messageId);
                c.setMobile(s.mobile);
                c.setLink(link);
                c.setShortUrl("https://t.example/" + Long.toString(Long.parseLong(messageId), 36));
                c.setSignature("【XYZ示例展会】");
                c.setClickDate(new Date());
                c.setIp("127.0.0.1");
                c.setBrowser("Safari");
                c.setBrowserVersion("17");
                c.setSystem("iOS");
                Click recorded = new Click();
                recorded.id = clickIds.incrementAndGet();
                recorded.click = c;
                clicks.add(recorded);
                return true;
            }
        }
        return false;
    }

    @Override
    public synchronized Resp reports(String nextId, Integer campaignId) {
        long from = position(nextId);
        if (from < 0) {
            return Answers.fail("400", "bad nextId");
        }
        long next = from;
        List<SmsReportsObject> list = new ArrayList<>();
        for (Sent s : sent) {
            long id = Long.parseLong(s.messageId);
            if (id < from || (campaignId != null && !campaignId.equals(s.campaignId))) {
                continue;
            }
            next = Math.max(next, id + 1);
            SmsReportsObject r = new SmsReportsObject();
            r.setMessageID(s.messageId);
            r.setDeliverStatus("DELIVRD");
            r.setDeliveredTime(s.deliveredTime);
            r.setSmsCount(s.content == null || s.content.isEmpty() ? 1 : (s.content.length() + 69) / 70);
            list.add(r);
        }
        SmsBatchReportsObject page = new SmsBatchReportsObject();
        page.setResultlist(list);
        page.setNextID(String.valueOf(next));
        return Answers.ok(page);
    }

    @Override
    public synchronized Resp clickReports(String nextId) {
        long from = position(nextId);
        if (from < 0) {
            return Answers.fail("400", "bad nextId");
        }
        long next = from;
        List<SmsClick> list = new ArrayList<>();
        for (Click c : clicks) {
            if (c.id >= from) {
                list.add(c.click);
                next = Math.max(next, c.id + 1);
            }
        }
        SmsClickReports page = new SmsClickReports();
        page.setResultlist(list);
        page.setNextID(String.valueOf(next));
        return Answers.ok(page);
    }

    private static long position(String nextId) {
        try {
            long p = Long.parseLong(nextId.trim());
            return p < 1 ? -1 : p;
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
