/*
 * Fills in call duration and recording links for contact-log rows of the TRRT platform. execute
 * takes one page of rows from selectTrrtPageByPageParam, and each row's mainUniqueId may hold
 * several call ids separated by '|'. For each id, the clink OpenAPI client fetches the outbound
 * call record and adds its bridge duration to a running total. When that duration is positive,
 * getInputStreamByUrl downloads the recording and the code uploads it to OSS. The uploaded URLs
 * and the total are then written back through logService.update.
 */
package com.melritra.hiveboot.jobHandler;

import com.github.pagehelper.PageInfo;
import com.joneying.common.job.core.biz.model.ReturnT;
import com.joneying.common.job.core.handler.IJobHandler;
import com.joneying.common.job.core.handler.annotation.JobHandler;
import com.melritra.common.utils.DateUtil;
import com.melritra.common.utils.OssUtil;
import com.melritra.hiveboot.bean.contact.SmdmContactLog;
import com.melritra.hiveboot.common.constant.HiveConstant;
import com.melritra.common.utils.PropertiesUtil;
import com.melritra.hiveboot.service.contact.SmdmContactLogService;
import com.tinet.clink.openapi.Client;
import com.tinet.clink.openapi.ClientConfiguration;
import com.tinet.clink.openapi.model.CdrObRecordDetailModel;
import com.tinet.clink.openapi.request.cdr.DescribeCdrObRequest;
import com.tinet.clink.openapi.request.cdr.DescribeRecordFileUrlRequest;
import com.tinet.clink.openapi.response.cdr.DescribeCdrObResponse;
import com.tinet.clink.openapi.response.cdr.DescribeRecordFileUrlResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.util.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
@JobHandler(value = "syncCallRecordHandler")
public class SyncCallRecordHandler extends IJobHandler {

  private static final Logger log = LoggerFactory.getLogger(SyncCallRecordHandler.class);
  /**
   * The access key pair for the clink client is injected from the trrt.access-key-* properties.
   */
  @Value("${trrt.access-key-secret}")
  private String keySecret;

  @Value("${trrt.access-key-id}")
  private String keyId;

  /**
   * This is a regex for String.split, because a bare "|" is an alternation of two empty patterns
   * and would split between every character.
   */
  private static String split = "\\|";

  @Autowired private SmdmContactLogService logService;

  @Override
  public ReturnT<String> execute(String param) throws Exception {
    String bucketName = PropertiesUtil.getConfig("bucketName");
    SmdmContactLog contactLog = new SmdmContactLog();
    contactLog.setPlatform(HiveConstant.PLATFORM_TRRT);
    PageInfo<SmdmContactLog> page = logService.selectTrrtPageByPageParam(contactLog);
    // Only the first page that the query returns is processed per run.
    if (CollectionUtils.isEmpty(page.getList())) {
      return ReturnT.SUCCESS;
    }
    for (SmdmContactLog v : page.getList()) {
      String[] splitArr = v.getMainUniqueId().split(split);
      Integer totalDuration = 0;
      List<String> recordFileUrls = new ArrayList<>();
      for (String s : splitArr) {
        try {
          ClientConfiguration configuration = new ClientConfiguration(keyId, keySecret);
          Client client = new Client(configuration);
          DescribeCdrObRequest request = new DescribeCdrObRequest();
          request.setHiddenType(1);
          request.setMainUniqueId(s);
          DescribeCdrObResponse response =
              (DescribeCdrObResponse) client.getResponseModel(request);
          CdrObRecordDetailModel cdrOb = response.getCdrOb();

          // The duration is added before any download, so if the recording step later throws, the
          // duration still counts but its URL is missing. For example, ids a|b with bridge
          // durations 30 and 0 give a total of 30 and at most one URL.
          totalDuration += cdrOb.getBridgeDuration();
          if (cdrOb.getBridgeDuration() > 0) {
            DescribeRecordFileUrlRequest fileUrlRequest = new DescribeRecordFileUrlRequest();
            fileUrlRequest.setMainUniqueId(s);
            DescribeRecordFileUrlResponse fileUrlResponse =
                (DescribeRecordFileUrlResponse) client.getResponseModel(fileUrlRequest);
            String recordFileUrl = fileUrlResponse.getRecordFileUrl();
            InputStream inputStream = getInputStreamByUrl(recordFileUrl);
            // Objects go under hive/record/, then a yyyyMMdd folder for the upload day, then a
            // name from DateUtil.currentTime() with .mp3 appended.
            String fileSavePath =
                "hive/record/"
                    + DateUtil.toDate(new Date(), "yyyyMMdd")
                    + "/"
                    + DateUtil.currentTime()
                    + ".mp3";
            String url = OssUtil.uploadObject(inputStream, fileSavePath, bucketName);
            recordFileUrls.add(url);
          }
        } catch (Exception e) {
          // A failure on one id is logged and the remaining ids of the row are still tried, and
          // the row is updated afterwards in every case.
          log.error("syncCallRecord error: {} -- {}", s, e);
        }
      }

      // split 是正则，拼接时用字面分隔符 "|"
      String join = StringUtils.join(recordFileUrls, "|");
      if (join == null) {
        v.setRecordUrl("");
      } else {
        v.setRecordUrl(join);
      }
      // The total is zero when no id reported a bridged call or every lookup failed.
      v.setCallDuration(totalDuration);
      v.setLastUpdateTime(new Date());
      logService.update(v);
    }
    return SUCCESS;
  }

  /**
   * Reads the whole response body into memory, so the returned stream stays readable after finally
   * disconnects the connection. Only a 20-second connect timeout is set. Any failure prints the
   * stack trace and returns null.
   */
  public static InputStream getInputStreamByUrl(String strUrl) {
    HttpURLConnection conn = null;
    try {
      URL url = new URL(strUrl);
      conn = (HttpURLConnection) url.openConnection();
      conn.setRequestMethod("GET"); // 设置请求方法为GET
      conn.setConnectTimeout(20000);
      ByteArrayOutputStream output = new ByteArrayOutputStream();
      IOUtils.copy(conn.getInputStream(), output);
      return new ByteArrayInputStream(output.toByteArray());
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    } finally {
      try {
        if (conn != null) {
          conn.disconnect(); // 关闭连接
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
