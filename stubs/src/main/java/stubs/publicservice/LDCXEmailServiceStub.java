// Stand-in for the public service's LDCX email channel (com.melritra.publicservice, an in-house Dubbo provider).
package stubs.publicservice;

import com.alibaba.dubbo.config.annotation.Service;
import com.melritra.publicservice.export.LDCXEmailServiceExport;
import com.melritra.publicservice.pojo.Resp;
import com.melritra.publicservice.pojo.ldcx.EmailDTO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

/**
 * Replacement LDCX email provider: records every email sent (one per recipient, with a mail id and the
 * batch's taskId as tracking data); a recipient with a malformed address bounces (dsn 5.1.1), the others
 * are delivered (2.0.0). Opens and clicks of a recipient arrive through {@link #open(String)} and
 * {@link #click(String, String)}. {@link #takeReport()} builds the push LDCX makes to the report URL
 * (delivered, opens, clicks) from the events not pushed yet.
 */
@Service
public class LDCXEmailServiceStub implements LDCXEmailServiceExport {

    private static final Pattern ADDRESS = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");

    private final AtomicLong mids = new AtomicLong(System.currentTimeMillis());
    private final AtomicLong eventIds = new AtomicLong(System.currentTimeMillis());
    private final List<Mail> mails = new ArrayList<>();
    private final List<Map<String, Object>> opens = new ArrayList<>();
    private final List<Map<String, Object>> clicks = new ArrayList<>();

    private static final class Mail {
        long mid;
        String email;
        String subject;
        String trackingData;
        boolean marketing;
        boolean delivered;
        Date time;
        boolean reported;
    }

    @Override
    public Resp sendEmail(EmailDTO emailDTO) {
        return send(emailDTO, true);
    }

    @Override
    public Resp sendNotifyEmail(EmailDTO emailDTO) {
        return send(emailDTO, false);
    }

    @Override
    public Resp sendEmailSync(EmailDTO emailDTO) {
        return send(emailDTO, "1".equals(emailDTO.getIsMarketing()));
    }

    /** The recipient opened the last email sent to it; false when none was sent. */
    public synchronized boolean open(String email) {
        Mail m = last(email);
        if (m == null) {
            return false;
        }
        opens.add(event(m, null));
        return true;
    }

    /** The recipient clicked a link of the last email sent to it; false when none was sent. */
    public synchronized boolean click(String email, String url) {
        Mail m = last(email);
        if (m == null) {
            return false;
        }
        clicks.add(event(m, url));
        return true;
    }

    /** The report push for the events not pushed yet: {"delivered":[...],"opens":[...],"clicks":[...]}. */
    public synchronized Map<String, Object> takeReport() {
        List<Map<String, Object>> delivered = new ArrayList<>();
        for (Mail m : mails) {
            if (m.reported) {
                continue;
            }
            m.reported = true;
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("id", m.mid);
            d.put("messageId", m.mid);
            d.put("email", m.email);
            d.put("status", m.delivered ? "delivered" : "bounced");
            d.put("dsn", m.delivered ? "2.0.0" : "5.1.1");
            d.put("createdAt", format(m.time));
            d.put("trackingData", m.trackingData);
            delivered.add(d);
        }
        Map<String, Object> report = new LinkedHashMap<>();
        report.put("delivered", delivered);
        report.put("opens", new ArrayList<>(opens));
        report.put("clicks", new ArrayList<>(clicks));
        opens.clear();
        clicks.clear();
        return report;
    }

    private synchronized Resp send(EmailDTO dto, boolean marketing) {
        if (dto == null || dto.getContackList() == null || dto.getContackList().isEmpty()) {
            return Answers.fail("400", "no recipient");
        }
        if (dto.getSubject() == null || dto.getContent() == null) {
            return Answers.fail("400", "subject and content are required");
        }
        List<Long> sentMids = new ArrayList<>();
        for (String address : dto.getContackList()) {
            Mail m = new Mail();
            m.mid = mids.incrementAndGet();
            m.email = address;
            m.subject = dto.getSubject();
            m.trackingData = dto.getTaskId() == null ? "" : dto.getTaskId();
            m.marketing = marketing;
            m.delivered = address != null && ADDRESS.matcher(address).matches();
            m.time = new Date();
            mails.add(m);
            sentMids.add(m.mid);
        }
        return Answers.ok(sentMids);
    }

    private Mail last(String email) {
        for (int i = mails.size() - 1; i >= 0; i--) {
            if (mails.get(i).email.equals(email)) {
                return mails.get(i);
            }
        }
        return null;
    }

    private Map<String, Object> event(Mail m, String url) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("id", eventIds.incrementAndGet());
        e.put("mid", m.mid);
        e.put("subject", m.subject);
        e.put("email", m.email);
        e.put("ip", "127.0.0.1");
        if (url != null) {
            e.put("url", url);
        }
        e.put("createdAt", format(new Date()));
        e.put("trackingData", m.trackingData);
        return e;
    }

    private static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }
}
