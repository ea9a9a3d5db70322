/*
 * Holds one row of the emp_client_opp_link table as strings, together with constants for the table
 * and its column names. columnArr lists the same seven columns in the order the fields are
 * declared, and getters and setters read and write each field directly.
 */
package com.sollania.androidapps.DailySalesReport.salesCompanionDL;

public class EmpClientOppLink {
	public static String[] columnArr = { "id", "empid", "clientid",
		"oppid", "del", "created", "updated" };
public static final String TABLE = "emp_client_opp_link";
public static final String ID = "id";
public static final String EMPID = "empid";
public static final String CLIENTID = "clientid";
public static final String OPPID = "oppid";
public static final String DEL = "del";
public static final String CREATED = "created";
public static final String UPDATED = "updated";

private String id;
private String empid;
private String clientid;
private String oppid;
/**
 * Defaults to "0"; every other field starts null until it is set.
 */
private String del = "0";
private String created;
private String updated;
public String getId() {
	return id;
}
public void setId(String id) {
	this.id = id;
}
public String getEmpid() {
	return empid;
}
public void setEmpid(String empid) {
	this.empid = empid;
}
public String getClientid() {
	return clientid;
}
public void setClientid(String clientid) {
	this.clientid = clientid;
}
public String getOppid() {
	return oppid;
}
public void setOppid(String oppid) {
	this.oppid = oppid;
}
public String getDel() {
	return del;
}
public void setDel(String del) {
	this.del = del;
}
public String getCreated() {
	return created;
}
public void setCreated(String created) {
	this.created = created;
}
public String getUpdated() {
	return updated;
}
public void setUpdated(String updated) {
	this.updated = updated;
}
/**
 * The text leaves out id, so two links that differ only by id print the same.
 */
@Override
public String toString() {
	return "EmpClientOppLink [empid=" + empid + ", clientid=" + clientid
			+ ", oppid=" + oppid + ", del=" + del + ", created=" + created
			+ ", updated=" + updated + "]";
}

}
