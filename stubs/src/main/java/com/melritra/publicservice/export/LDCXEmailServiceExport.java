// Stand-in for the public service's API (com.melritra.publicservice, an in-house Dubbo provider): the LDCX email channel.
package com.melritra.publicservice.export;

import com.melritra.publicservice.pojo.Resp;
import com.melritra.publicservice.pojo.ldcx.EmailDTO;

public interface LDCXEmailServiceExport {

    /** Sends a marketing email. */
    Resp sendEmail(EmailDTO emailDTO);

    /** Sends a notification email. */
    Resp sendNotifyEmail(EmailDTO emailDTO);

    /** Sends an email batch and answers once it is handed over. */
    Resp sendEmailSync(EmailDTO emailDTO);
}
