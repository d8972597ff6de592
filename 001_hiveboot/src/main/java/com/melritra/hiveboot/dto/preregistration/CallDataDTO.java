/*
 * Holds seventeen string values with a getter and a setter for each and a toString that prints
 * them all. Nothing is parsed, validated or defaulted, so each value stays null until its setter
 * is called.
 */
package com.melritra.hiveboot.dto.preregistration;

public class CallDataDTO {
    /**
     * Field names start with a capital letter, so each setter can assign to the bare field name
     * without this, because its parameter differs from the field only in the case of the first
     * letter. Renaming a parameter to match its field exactly would turn the assignment into a
     * self-assignment, and the setter would silently stop storing anything.
     */
    private String CallSheetID;
    private String CalledNo;
    private String CallID;
    private String CallType;
    private String RecordFile;
    private String Ring;
    /**
     * Ring, Begin, End and QueueTime are plain strings with no date or number format enforced
     * here, so any parsing or ordering of these times is left to the code that reads them.
     */
    private String Begin;
    private String End;
    private String QueueTime;
    private String Queue;
    private String Agent;
    private String Exten;
    private String AgentName;
    private String ActionID;
    private String CallState;
    private String State;
    private String FileServer;

    public String getCallSheetID() {
        return CallSheetID;
    }

    public void setCallSheetID(String callSheetID) {
        CallSheetID = callSheetID;
    }

    public String getCalledNo() {
        return CalledNo;
    }

    public void setCalledNo(String calledNo) {
        CalledNo = calledNo;
    }

    public String getCallType() {
        return CallType;
    }

    public void setCallType(String callType) {
        CallType = callType;
    }

    public String getRecordFile() {
        return RecordFile;
    }

    public void setRecordFile(String recordFile) {
        RecordFile = recordFile;
    }

    public String getRing() {
        return Ring;
    }

    public void setRing(String ring) {
        Ring = ring;
    }

    public String getBegin() {
        return Begin;
    }

    public void setBegin(String begin) {
        Begin = begin;
    }

    public String getEnd() {
        return End;
    }

    public void setEnd(String end) {
        End = end;
    }

    public String getQueueTime() {
        return QueueTime;
    }

    public void setQueueTime(String queueTime) {
        QueueTime = queueTime;
    }

    public String getQueue() {
        return Queue;
    }

    public void setQueue(String queue) {
        Queue = queue;
    }

    public String getAgent() {
        return Agent;
    }

    public void setAgent(String agent) {
        Agent = agent;
    }

    public String getExten() {
        return Exten;
    }

    public void setExten(String exten) {
        Exten = exten;
    }

    public String getAgentName() {
        return AgentName;
    }

    public void setAgentName(String agentName) {
        AgentName = agentName;
    }

    public String getActionID() {
        return ActionID;
    }

    public void setActionID(String actionID) {
        ActionID = actionID;
    }

    public String getCallState() {
        return CallState;
    }

    public void setCallState(String callState) {
        CallState = callState;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    /**
     * The CallID accessors sit here rather than beside the field. Their position changes nothing,
     * because only toString depends on an order, and it follows the field declarations.
     */
    public String getCallID() {
        return CallID;
    }

    public void setCallID(String callID) {
        CallID = callID;
    }

    public String getFileServer() {
        return FileServer;
    }

    public void setFileServer(String fileServer) {
        FileServer = fileServer;
    }

    @Override
    public String toString() {
        // Concatenates every field in declaration order, each wrapped in single quotes. A null
        // field prints as the text null, so an object with only CalledNo set to 100 yields
        // CallSheetID='null', CalledNo='100', CallID='null' and so on through FileServer='null'.
        return "CallDataDTO{" +
                "CallSheetID='" + CallSheetID + '\'' +
                ", CalledNo='" + CalledNo + '\'' +
                ", CallID='" + CallID + '\'' +
                ", CallType='" + CallType + '\'' +
                ", RecordFile='" + RecordFile + '\'' +
                ", Ring='" + Ring + '\'' +
                ", Begin='" + Begin + '\'' +
                ", End='" + End + '\'' +
                ", QueueTime='" + QueueTime + '\'' +
                ", Queue='" + Queue + '\'' +
                ", Agent='" + Agent + '\'' +
                ", Exten='" + Exten + '\'' +
                ", AgentName='" + AgentName + '\'' +
                ", ActionID='" + ActionID + '\'' +
                ", CallState='" + CallState + '\'' +
                ", State='" + State + '\'' +
                ", FileServer='" + FileServer + '\'' +
                '}';
    }
}
