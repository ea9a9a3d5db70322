/*
 * Holds one opportunity record as plain strings, with constants naming the columns of the
 * opportunity table. Fields start null except del, which starts at "0"; nothing here reads the
 * database or checks values.
 */
package com.sollania.androidapps.DailySalesReport.salesCompanionDL;

public class Opportunity
{
    public static final String TABLE = "opportunity";
    public static final String ID = "id";
    public static final String OPPDESC = "oppdesc";
    public static final String WORTH = "worth";
    public static final String PAYMENTDATE = "paymentdate";
    public static final String OPPSTATUS= "oppstatus";
    public static final String DEL = "del";
    public static final String CREATED = "created";
    public static final String UPDATED = "updated";

    /**
     * All eight column names in declaration order, starting with the id.
     */
    public static String[] columnArr = {ID, OPPDESC, WORTH, PAYMENTDATE, OPPSTATUS, DEL, CREATED, UPDATED};
    /**
     * The same names without ID, seven in all.
     */
    public static String[] columnArr1 = {OPPDESC, WORTH, PAYMENTDATE, OPPSTATUS, DEL, CREATED, UPDATED};

    private String id ;
    private String oppdesc ;
    /**
     * Worth is kept as text, so any numeric use needs parsing, and comparing two worths as strings
     * puts "100" before "20".
     */
    private String worth ;
    private String paymentdate ;
    private String oppstatus ;
    /**
     * Starts at "0", the same not-deleted default that Meeting uses.
     */
    private String del = "0";
    private String created ;
    private String updated ;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getOppdesc()
    {
        return oppdesc;
    }

    public void setOppdesc(String oppdesc)
    {
        this.oppdesc = oppdesc;
    }

    public String getWorth()
    {
        return worth;
    }

    public void setWorth(String worth)
    {
        this.worth = worth;
    }

    public String getPaymentdate()
    {
        return paymentdate;
    }

    public void setPaymentdate(String paymentdate)
    {
        this.paymentdate = paymentdate;
    }

    public String getOppstatus()
    {
        return oppstatus;
    }

    public void setOppstatus(String oppstatus)
    {
        this.oppstatus = oppstatus;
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

    @Override
    public String toString()
    {
        // The description serves as the text form, so it is null when no description was set.
        return this.oppdesc;
    }


}
