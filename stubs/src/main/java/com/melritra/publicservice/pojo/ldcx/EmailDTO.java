// Stand-in for the public service's API (com.melritra.publicservice, an in-house Dubbo provider): one LDCX email batch.
package com.melritra.publicservice.pojo.ldcx;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * An email to a list of recipients: emailType "1" content is the text, "2" content is a storage key;
 * isMarketing "1" marketing, "2" notification. taskId comes back as the trackingData of the reports.
 */
@Data
public class EmailDTO implements Serializable {

    private String taskId;

    private String taskName;

    private String emailName;

    private String emailType;

    private String isMarketing;

    private String subject;

    private String content;

    private List<String> contackList;
}
