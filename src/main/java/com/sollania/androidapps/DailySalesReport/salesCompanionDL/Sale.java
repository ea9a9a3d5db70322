/*
 * Plain bean with one getter and one setter per field and no logic, so every value, the numbers
 * included, is stored as given and a reader must parse it.
 */
package com.sollania.androidapps.DailySalesReport.salesCompanionDL;

/**
 * Holder for one row of the sale table. Every column is kept as text, quantity and amounts included.
 */
public class Sale 
{
	private String id;
	private String meetingid;
	private String empid;
	/**
	 * The date is stored on the sale itself as text, beside the meeting key.
	 */
	private String meetingdate;
	private String productid;
	private String quantity;
	private String saleprice;
	/**
	 * Not recomputed from quantity and saleprice: changing either leaves total as it was, so a
	 * caller that edits them must set total too.
	 */
	private String total;
	private String del;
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
	public String getMeetingdate() 
	{
		return meetingdate;
	}
	public void setMeetingdate(String meetingdate) 
	{
		this.meetingdate = meetingdate;
	}
	public String getProductid() 
	{
		return productid;
	}
	public void setProductid(String productid) 
	{
		this.productid = productid;
	}
	public String getQuantity() 
	{
		return quantity;
	}
	public void setQuantity(String quantity) 
	{
		this.quantity = quantity;
	}
	public String getSaleprice() 
	{
		return saleprice;
	}
	public void setSaleprice(String saleprice) 
	{
		this.saleprice = saleprice;
	}
	public String getTotal() 
	{
		return total;
	}
	public void setTotal(String total) 
	{
		this.total = total;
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
