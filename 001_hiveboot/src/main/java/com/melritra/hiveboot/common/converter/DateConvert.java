/*
 * Converts incoming request strings to Date for Spring. It picks a short or a long parser based on
 * the trimmed length.
 */
package com.melritra.hiveboot.common.converter;

import com.melritra.common.utils.DateUtil;

import java.util.Date;

import org.springframework.core.convert.converter.Converter;
import org.springframework.stereotype.Component;

@Component
public class DateConvert implements Converter<String, Date> {
	@Override
	public Date convert(String strDate) {
		strDate = strDate.trim();
		// Length is measured after trimming, so surrounding spaces never push a short value to the
		// long parser. Input of 10 characters or fewer goes to stringToDate, and 11 or more goes
		// to stringToDateLong. strDate must be non-null, because trim is called on it.
		if (strDate.length() < 11) {
			return DateUtil.stringToDate(strDate);
		} else {
			return DateUtil.stringToDateLong(strDate);
		}
	}
}
