/*
 * Plain bean: each field has one getter and one setter, and nothing is checked, parsed or derived,
 * so a setter stores exactly what it is given, null included.
 */
package com.sollania.androidapps.DailySalesReport.salesCompanionDL;

/**
 * Holder for one row of the currentlocation table: where the device was at a meeting's time.
 */
public class CurrentLocation 
{
	private String id;
	/**
	 * Ties the row to a meeting by that meeting's key, held as text.
	 */
	private String meetingid;
	private String empid;
	private String location;
	private String del;
	/**
	 * No format is enforced here; AndroidDbHelper.getCurrentDateTime gives the form these columns
	 * hold.
	 */
	private String created;
	private String updated;

	public String getId() 
	{
		return id;
	}
	public void setId(String id) 
	{
		this.id = id;
	}
	public String getMeetingid() 
	{
		return meetingid;
	}
	public void setMeetingid(String meetingid) 
	{
		this.meetingid = meetingid;
	}
	public String getEmpid() 
	{
		return empid;
	}
	public void setEmpid(String empid) 
	{
		this.empid = empid;
	}
	public String getLocation() 
	{
		return location;
	}
	public void setLocation(String location) 
	{
		this.location = location;
	}
	public String getDel() 
	{
		return del;
	}
	public void setDel(String del) 
	{
		this.del = del;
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
}
