/*
 * Declares one query that returns SmdmSmsWebpowerCode rows matched against a SmdmSmsWebpowerCode
 * passed in as the model.
 */
package com.melritra.hiveboot.service.task;

import com.melritra.hiveboot.bean.task.SmdmSmsWebpowerCode;

import java.util.List;

public interface SmdmSmsWebpowerCodeService {

    List<SmdmSmsWebpowerCode> getListByModel(SmdmSmsWebpowerCode smdmSmsWebPowerCode);
}
