/*
 * Holds one meeting record as plain strings, with constants naming the columns of the meeting
 * table that MeetingDAO reads and writes. Every field starts null except del, which starts at "0",
 * the value the DAO's list and detail queries require for a row to be visible. Instances are
 * filled either by the caller before an insert or edit, or by the DAO row by row from a cursor. No
 * method here checks or converts any value.
 */
package com.sollania.androidapps.DailySalesReport.salesCompanionDL;

public class Meeting
{
    /**
     * Visible only to this package and to subclasses, unlike the public column names below.
     */
    protected static final String TABLE = "meeting";
    public static final String MEETINGID = "id";
    public static final String EMPID = "empid";
    public static final String CLIENTNAME = "clientname";
    public static final String MEETINGDATE = "meetingdate";
    public static final String MEETINGTIME= "meetingtime";
    public static final String MEETINGLOC = "meetingloc";
    public static final String MEETINGDESC = "meetingdesc";
    public static final String MEETINGSTATUS = "meetingstatus";
    public static final String CONCLUSION = "conclusion";
    public static final String DEL = "del";
    public static final String CREATED = "created";
    public static final String UPDATED = "updated";
    public static final String CLIENTINFO = "clientinfo";
    public static final String INTEREST = "interest";
    public static final String MEETINGTITLE = "meetingtitle";

    /**
     * Holds every column constant above except MEETINGTITLE, fourteen names in all, starting with
     * the id.
     */
    public static String[] coulmnArr = {MEETINGID, EMPID, CLIENTNAME, MEETINGDATE, MEETINGTIME, MEETINGLOC, MEETINGDESC, MEETINGSTATUS, CONCLUSION, DEL, CREATED, UPDATED, CLIENTINFO, INTEREST};
    /**
     * Holds eleven names, starting at EMPID: the list above without MEETINGID, CLIENTINFO and
     * INTEREST.
     */
    public static String[] coulmnArr1 = {EMPID, CLIENTNAME, MEETINGDATE, MEETINGTIME, MEETINGLOC, MEETINGDESC, MEETINGSTATUS, CONCLUSION, DEL, CREATED, UPDATED};

    /**
     * The id is set by the caller, not generated here; the DAO writes it as given and uses it as
     * the key for edits, deletes and status changes.
     */
    private String id ;
    private String empid ;
    private String clientname ;
    private String meetingDate ;
    private String meetingTime ;
    private String meetingLoc ;
    private String meetingDesc ;
    private String meetingStatus ;
    private String conclusion ;
    /**
     * Starts at "0" so a meeting written through the DAO's insert passes the del = '0' filter of
     * its list and detail queries; any other value, null included, hides the row from those
     * queries.
     */
    private String del = "0";
    private String created ;
    private String updated ;
    private String clientinfo ;
    private String meetingtitle ;
    private String interest ;


    public String getClientname()
    {
        return clientname;
    }

    public void setClientname(String clientname)
    {
        this.clientname = clientname;
    }

    public String getClientinfo()
    {
        return clientinfo;
    }

    public void setClientinfo(String clientinfo)
    {
        this.clientinfo = clientinfo;
    }

    public String getInterest()
    {
        return interest;
    }

    public void setInterest(String interest)
    {
        this.interest = interest;
    }

    public String getId()
    {
        return id;
    }
    public void setId(String id)
    {
        this.id = id;
    }
    public String getEmpid()
    {
        return empid;
    }
    public void setEmpid(String empid)
    {
        this.empid = empid;
    }
    public String getMeetingDate()
    {
        return meetingDate;
    }
    public void setMeetingDate(String meetingDate)
    {
        this.meetingDate = meetingDate;
    }
    public String getMeetingTime()
    {
        return meetingTime;
    }
    public void setMeetingTime(String meetingTime)
    {
        this.meetingTime = meetingTime;
    }
    public String getMeetingLoc()
    {
        return meetingLoc;
    }
    public void setMeetingLoc(String meetingLoc)
    {
        this.meetingLoc = meetingLoc;
    }
    public String getMeetingDesc()
    {
        return meetingDesc;
    }
    public void setMeetingDesc(String meetingDesc)
    {
        this.meetingDesc = meetingDesc;
    }
    public String getMeetingStatus()
    {
        return meetingStatus;
    }
    public void setMeetingStatus(String meetingStatus)
    {
        this.meetingStatus = meetingStatus;
    }
    public String getConclusion()
    {
        return conclusion;
    }
    public void setConclusion(String conclusion)
    {
        this.conclusion = conclusion;
    }
    public String getCreated()
    {
        return created;
    }
    public void setCreated(String created)
    {
        this.created = created;
    }
    public String getUpdated()
    {
        return updated;
    }
    public void setUpdated(String updated)
    {
        this.updated = updated;
    }
    public String getDel()
    {
        return del;
    }
    public void setDel(String del)
    {
        this.del = del;
    }

    public String getMeetingtitle() {
        return meetingtitle;
    }

    public void setMeetingtitle(String meetingtitle) {
        this.meetingtitle = meetingtitle;
    }

    @Override
    public String toString()
    {
        // The description serves as the text form, so a meeting with no description yields null
        // here rather than a string.
        return this.meetingDesc;
    }


}
