/*
 * Wraps one contact log record so it can be published as a Spring application event.
 */
package com.melritra.hiveboot.event.contact;

import com.melritra.hiveboot.bean.contact.SmdmContactLog;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ContactLogEvent {

    private SmdmContactLog smdmContactLog;
}
