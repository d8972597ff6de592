/*
 * Pairs one external contact with its group chat names, held together in a single String.
 */
package com.melritra.hiveboot.dto.companywechat.groupchat;

import java.io.Serializable;
import lombok.Data;

@Data
public class GroupChatNameDTO implements Serializable {
    private String externalUserid;
    private String groupChatNames;
}
