/*
 * Holds one revenue row as strings: id, project id, cost, employee id and revenue date. The static
 * constants name the revenue table and its five columns, and columnArr lists those names in the
 * same order as the fields.
 */
package com.sollania.androidapps.DailySalesReport.salesCompanionDL;

public class Revenue 
{
	public static final String TABLE = "revenue";
	public static final String ID = "id";
	public static final String PROJECTID = "projectid";
	public static final String COST = "cost";
	public static final String EMPID = "empid";
	public static final String DATE_REV = "date_rev"; 
	
	/**
	 * Order here is id, projectid, cost, empid, date_rev, matching the field declarations below.
	 */
	public static String[] columnArr = {ID,PROJECTID,COST,EMPID,DATE_REV};
	private String id;
	private String projectId;
	private String cost;
	private String empid;
	private String dateRev;
	
	
	public String getId() 
	{
		return id;
	}
	public void setId(String id) 
	{
		this.id = id;
	}
	public String getProjectId() 
	{
		return projectId;
	}
	public void setProjectId(String projectId) 
	{
		this.projectId = projectId;
	}
	public String getCost() 
	{
		return cost;
	}
	public void setCost(String cost) 
	{
		this.cost = cost;
	}
	public String getEmpid() 
	{
		return empid;
	}
	public void setEmpid(String empid) 
	{
		this.empid = empid;
	}
	public String getDateRev() 
	{
		return dateRev;
	}
	public void setDateRev(String dateRev) 
	{
		this.dateRev = dateRev;
	}

	
	
	
}
