/*
 * Declares listing, saving, pushing, confirming and status tracking of team push logs. Batch saves
 * take TeamPushLogDTO objects rather than TeamPushLog beans.
 */
package com.melritra.hiveboot.service.audience;

import com.melritra.hiveboot.bean.audience.TeamPushLog;
import com.melritra.hiveboot.dto.audience.TeamPushLogDTO;

import java.util.List;

public interface TeamPushLogService {
	
	List<TeamPushLog> list(TeamPushLog pushLog);
	
	void save(TeamPushLog pushLog);
	
	/**
	 * One push overload takes only an id; the other, below, takes a whole TeamPushLog.
	 */
	void push(Integer id);
	
	void confirm(TeamPushLog pushLog);
	
	void batchSave(List<TeamPushLogDTO> pushLogs);
	
	void updateStatus(TeamPushLog pushLog);
	
	Integer queryStatus (TeamPushLog pushLog);
	
	void push(TeamPushLog pushLog);

}
