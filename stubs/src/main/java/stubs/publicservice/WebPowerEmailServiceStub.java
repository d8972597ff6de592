// Stand-in for the public service's WebPower email channel (com.melritra.publicservice, an in-house Dubbo provider).
package stubs.publicservice;

import com.alibaba.dubbo.config.annotation.Service;
import com.melritra.publicservice.export.WebPowerEmailServiceExport;
import com.melritra.publicservice.pojo.Resp;
import com.melritra.publicservice.pojo.webpower.MailingStatsSummaryResult;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Replacement WebPower email provider: records, per mailing, the recipients sent to and what happened to each
 * (bounce, open, click, unsubscribe, spam complaint), and computes the mailing statistics from those records.
 */
@Service
public class WebPowerEmailServiceStub implements WebPowerEmailServiceExport {

    private final Map<Integer, Mailing> mailings = new HashMap<>();

    private static final class Mailing {
        final Set<String> sent = new HashSet<>();
        final Set<String> hardBounced = new HashSet<>();
        final Set<String> softBounced = new HashSet<>();
        final Set<String> opened = new HashSet<>();
        final Set<String> unsubscribed = new HashSet<>();
        final Set<String> complained = new HashSet<>();
        int clicks;
    }

    /** The mailing is sent to the recipient. */
    public synchronized void send(Integer mailingId, String email) {
        mailings.computeIfAbsent(mailingId, k -> new Mailing()).sent.add(email);
    }

    /** The mailing to the recipient bounced, hard or soft. */
    public synchronized void bounce(Integer mailingId, String email, boolean hard) {
        Mailing m = sent(mailingId, email);
        (hard ? m.hardBounced : m.softBounced).add(email);
    }

    /** The recipient opened the mailing. */
    public synchronized void open(Integer mailingId, String email) {
        sent(mailingId, email).opened.add(email);
    }

    /** The recipient clicked a link of the mailing. */
    public synchronized void click(Integer mailingId, String email) {
        sent(mailingId, email).clicks++;
    }

    /** The recipient unsubscribed through the mailing. */
    public synchronized void unsubscribe(Integer mailingId, String email) {
        sent(mailingId, email).unsubscribed.add(email);
    }

    /** The recipient marked the mailing as spam. */
    public synchronized void complain(Integer mailingId, String email) {
        sent(mailingId, email).complained.add(email);
    }

    @Override
    public synchronized Resp getStatsSummaryResult(Integer campaignId, Integer mailingId, Integer groupId) {
        Mailing m = mailings.get(mailingId);
        if (m == null) {
            return Answers.fail("404", "mailing " + mailingId + " not found");
        }
        MailingStatsSummaryResult r = new MailingStatsSummaryResult();
        r.setTotalSent(m.sent.size());
        r.setHardbounces(m.hardBounced.size());
        r.setSoftbounces(m.softBounced.size());
        r.setTotalAccepted(m.sent.size() - m.hardBounced.size() - m.softBounced.size());
        r.setUniqueOpens(m.opened.size());
        r.setTotalClickthroughs(m.clicks);
        r.setUnsubscribers(m.unsubscribed.size());
        r.setSpamcomplaints(m.complained.size());
        return Answers.ok(r);
    }

    private Mailing sent(Integer mailingId, String email) {
        Mailing m = mailings.get(mailingId);
        if (m == null || !m.sent.contains(email)) {
            throw new IllegalStateException("mailing " + mailingId + " was not sent to " + email);
        }
        return m;
    }
}
