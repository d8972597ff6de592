// Stand-in for the public service's API (com.melritra.publicservice, an in-house Dubbo provider): where a phone number is registered.
package com.melritra.publicservice.pojo.aliyun;

import java.io.Serializable;

import lombok.Data;

/**
 * Province and city of a mobile number; the city without the trailing "市".
 */
@Data
public class PhoneNumberAttribute implements Serializable {

    private String province;

    private String city;
}
