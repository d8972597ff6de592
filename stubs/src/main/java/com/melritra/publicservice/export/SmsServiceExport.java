// Stand-in for the public service's API (com.melritra.publicservice, an in-house Dubbo provider): its SMS service.
package com.melritra.publicservice.export;

/**
 * The public service's plain SMS channel; the program only holds a reference to it.
 */
public interface SmsServiceExport {
}
