/*
 * Carries one line of report data as plain strings, with no logic beyond getters and setters. The
 * fields fall into two groups: pname, cname, quantity, meetName, client, revenue and
 * totalmeetings, then the meeting fields from meetdate through mstatus. Nothing here converts or
 * checks values. Numeric-looking fields such as quantity, revenue and totalmeetings stay text, so
 * any parsing or formatting falls to the code that fills or reads the object.
 */
package com.sollania.androidapps.DailySalesReport.salesCompanionDL;

public class RevenueReportPOJO 
{
	/**
	 * Every value is stored as text, including quantity, revenue and totalmeetings, and each stays
	 * null until its setter is called.
	 */
	private String pname;
	private String cname;
	private String quantity;
	private String meetName;
	private String client;
	private String revenue;
	private String totalmeetings;
	
	
	/**
	 * Fields for a single meeting's date, time, information, discussion, action, two locations and
	 * status; nothing in this class links them to the group above.
	 */
	private String meetdate;
	private String meetingtime;
	private String meetinginfo;
	private String mdiscussion;
	private String maction;
	private String mlocation;
	private String clocation;
	private String mstatus;
	
	public String getPname() 
	{
		return pname;
	}
	public void setPname(String pname) 
	{
		this.pname = pname;
	}
	public String getCname() 
	{
		return cname;
	}
	public void setCname(String cname) 
	{
		this.cname = cname;
	}
	public String getQuantity() 
	{
		return quantity;
	}
	public void setQuantity(String quantity) 
	{
		this.quantity = quantity;
	}
	public String getMeetName() 
	{
		return meetName;
	}
	public void setMeetName(String meetName) 
	{
		this.meetName = meetName;
	}
	public String getClient() 
	{
		return client;
	}
	public void setClient(String client) 
	{
		this.client = client;
	}
	public String getRevenue() 
	{
		return revenue;
	}
	public void setRevenue(String revenue) 
	{
		this.revenue = revenue;
	}
	public String getTotalmeetings() 
	{
		return totalmeetings;
	}
	public void setTotalmeetings(String totalmeetings) 
	{
		this.totalmeetings = totalmeetings;
	}
	public String getMeetdate() 
	{
		return meetdate;
	}
	public void setMeetdate(String meetdate) 
	{
		this.meetdate = meetdate;
	}
	public String getMeetingtime() 
	{
		return meetingtime;
	}
	public void setMeetingtime(String meetingtime) 
	{
		this.meetingtime = meetingtime;
	}
	public String getMeetinginfo() 
	{
		return meetinginfo;
	}
	public void setMeetinginfo(String meetinginfo) 
	{
		this.meetinginfo = meetinginfo;
	}
	public String getMdiscussion() 
	{
		return mdiscussion;
	}
	public void setMdiscussion(String mdiscussion) 
	{
		this.mdiscussion = mdiscussion;
	}
	public String getMaction() 
	{
		return maction;
	}
	public void setMaction(String maction) 
	{
		this.maction = maction;
	}

	public String getMlocation() 
	{
		return mlocation;
	}
	public void setMlocation(String mlocation) 
	{
		this.mlocation = mlocation;
	}
	public String getClocation() 
	{
		return clocation;
	}
	public void setClocation(String clocation) 
	{
		this.clocation = clocation;
	}
	public String getMstatus() 
	{
		return mstatus;
	}
	public void setMstatus(String mstatus) 
	{
		this.mstatus = mstatus;
	}
	

	
}
