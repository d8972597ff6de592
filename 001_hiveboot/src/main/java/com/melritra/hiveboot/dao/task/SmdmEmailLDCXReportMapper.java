/*
 * Declares the MyBatis mapper for SmdmEmailLDCXReport records, keyed by Long rather than Integer.
 * It offers batch insert, lookups by mid or by a list of mids, a per-task summary into
 * MailingStatsSummaryResultVO, and plain or paged detail queries.
 */
package com.melritra.hiveboot.dao.task;

import com.melritra.common.utils.page.PageParam;
import com.melritra.hiveboot.bean.ldcx.SmdmEmailLDCXReport;
import com.melritra.hiveboot.bean.ldcx.SmdmEmailLDCXReportExample;
import com.melritra.hiveboot.dao.BaseMapper;
import com.melritra.hiveboot.vo.template.email.MailingStatsSummaryResultVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmdmEmailLDCXReportMapper extends BaseMapper{
    int countByExample(SmdmEmailLDCXReportExample example);

    int deleteByExample(SmdmEmailLDCXReportExample example);

    int deleteByPrimaryKey(Long id);

    int insert(SmdmEmailLDCXReport record);

    int insertSelective(SmdmEmailLDCXReport record);

    List<SmdmEmailLDCXReport> selectByExample(SmdmEmailLDCXReportExample example);

    SmdmEmailLDCXReport selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") SmdmEmailLDCXReport record, @Param("example") SmdmEmailLDCXReportExample example);

    int updateByExample(@Param("record") SmdmEmailLDCXReport record, @Param("example") SmdmEmailLDCXReportExample example);

    int updateByPrimaryKeySelective(SmdmEmailLDCXReport record);

    int updateByPrimaryKey(SmdmEmailLDCXReport record);

    List<SmdmEmailLDCXReport> selectByModel(SmdmEmailLDCXReport model);

    void batchInsert(List<SmdmEmailLDCXReport> emailLdcxReportList);

    /**
     * MyBatis exposes a single unannotated List parameter under the name list. A single-row result
     * is expected, and more than one row raises TooManyResultsException.
     */
    MailingStatsSummaryResultVO countEmailTask(List<Integer> emailTaskIds);

    /**
     * Returns null when no row has the given mid.
     */
    SmdmEmailLDCXReport selectByMid(Long mid);

    List<SmdmEmailLDCXReport> selectByMidList(@Param("midList") List<Long> midList);

    /**
     * The paged variant takes the same kind of query wrapped in a PageParam.
     */
    List<SmdmEmailLDCXReport> selectByTaskIdAndDetailType(SmdmEmailLDCXReport query);

    List<SmdmEmailLDCXReport> selectByTaskIdAndDetailTypePage(PageParam<SmdmEmailLDCXReport> dto);
}
