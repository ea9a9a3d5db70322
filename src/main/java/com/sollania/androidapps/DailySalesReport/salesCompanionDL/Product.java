package com.sollania.androidapps.DailySalesReport.salesCompanionDL;

/**
 * Holder for one row of the product table. Every column is kept as text, the cost price included.
 */
public class Product 
{
	private String id;
	private String name;
	private String companyname;
	private String costprice;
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
	public String getName() 
	{
		return name;
	}
	public void setName(String name) 
	{
		this.name = name;
	}
	public String getCompanyname() 
	{
		return companyname;
	}
	public void setCompanyname(String companyname) 
	{
		this.companyname = companyname;
	}
	public String getCostprice() 
	{
		return costprice;
	}
	public void setCostprice(String costprice) 
	{
		this.costprice = costprice;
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

	/**
	 * The name alone, as the product spinner of a sale row shows it.
	 */
	@Override
	public String toString() 
	{
		return name;
	}
}
