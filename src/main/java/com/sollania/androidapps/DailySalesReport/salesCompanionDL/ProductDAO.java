/*
 * Reads and writes rows of the product table in the app's private SQLite database, mapping each
 * row's seven text columns to and from a Product object. Each method opens the database by name
 * through the given Context, stores the handle in the shared static db field, runs one query or
 * update, then closes it. Products are soft-deleted by setting del to "1". The list and detail
 * reads return only rows whose del is '0', while getProductList_Server, isProductExist and
 * editProduct also see flagged rows.
 */
package com.sollania.androidapps.DailySalesReport.salesCompanionDL;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ProductDAO 
{
	/**
	 * Table and column names used to build every query and ContentValues map below; del holds '0'
	 * for live rows and '1' for rows flagged by deleteProduct.
	 */
	protected static final String TABLE = "product";
	public static final String PRODUCTID = "id";
	public static final String PRODUCTNAME = "name";
	public static final String COMPANYNAME = "companyname";
	public static final String PRICE = "costprice";
	public static final String DEL = "del";
	public static final String CREATED = "created";
	public static final String UPDATED = "updated";
		

	
	/**
	 * Handle shared by all methods: each call overwrites it with a freshly opened database and
	 * closes it on a normal return, so no handle is kept open between calls.
	 */
	static SQLiteDatabase db = null;

	/**
	 * Returns the products whose del is '0', in the order the query yields them; an empty table
	 * gives an empty list. An exception while reading is logged and swallowed, so the caller gets
	 * the products read before the failure.
	 */
	public static List<Product> getProductList(Context mContext) 
	   {
		List<Product> list =new ArrayList<Product>();
		 
		db=mContext.openOrCreateDatabase("DailySalesReportAppDB",Context.MODE_PRIVATE,null);
		Cursor cursor = null;
		try 
		{
			String sql="select * from "+TABLE+" where del = '0'";
	    	Log.i("Query ====> ",sql);
			cursor =  db.rawQuery(sql, null);
			// On an empty result moveToFirst fails and isAfterLast is already true, so the loop
			// body never runs.
			cursor.moveToFirst();
			while(!cursor.isAfterLast())
			{
				Product product=new Product();
			
				// Columns are looked up by name with getColumnIndex, so the mapping does not
				// depend on the column order returned by select *.
				product.setId(cursor.getString(cursor.getColumnIndex(PRODUCTID)));
				product.setName(cursor.getString(cursor.getColumnIndex(PRODUCTNAME)));
				product.setCompanyname(cursor.getString(cursor.getColumnIndex(COMPANYNAME)));
				product.setCostprice(cursor.getString(cursor.getColumnIndex(PRICE)));
				product.setDel(cursor.getString(cursor.getColumnIndex(DEL)));
				product.setCreated(cursor.getString(cursor.getColumnIndex(CREATED)));
				product.setUpdated(cursor.getString(cursor.getColumnIndex(UPDATED)));
				
				list.add(product);
				cursor.moveToNext();
			}
			cursor.close();			
		}
		catch (Exception e) 
		{
			Log.e("==============>",e.toString());
			e.printStackTrace();
		}
		db.close();
		return list;
	}


  /**
   * Inserts one row built from all seven fields of insertObj, including its id, and returns the
   * new row id from SQLiteDatabase.insert, which is -1 when the insert fails, for example on a
   * constraint violation.
   */
  public static long insert(Context mContext, Product insertObj) 
	{
		db=mContext.openOrCreateDatabase("DailySalesReportAppDB",Context.MODE_PRIVATE,null);
		
		ContentValues contentValues = new ContentValues();
		contentValues.put(PRODUCTID, insertObj.getId());		
	    contentValues.put(PRODUCTNAME, insertObj.getName());
	    contentValues.put(COMPANYNAME, insertObj.getCompanyname());
	    contentValues.put(PRICE, insertObj.getCostprice());
	    contentValues.put(DEL, insertObj.getDel());
	    contentValues.put(CREATED,insertObj.getCreated());
	    contentValues.put(UPDATED,insertObj.getUpdated());
	    
		long n = db.insert(TABLE, null,contentValues);
		db.close();
		return n;
	}
	

    /**
     * Flags the product row and its "sale" rows as deleted (del = 1), both matched by product id.
     * Returns how many product rows were flagged, which is 0 for an unknown id.
     */
    public static int deleteProduct(FragmentActivity mContext,Product product) 
   {
	   db=mContext.openOrCreateDatabase("DailySalesReportAppDB",Context.MODE_PRIVATE,null);
	   ContentValues initialValues = new ContentValues();
	   // Both updates below use this one map, so the product and its sales get the same del and
	   // updated values.
	   initialValues.put(DEL, "1");
	   initialValues.put(UPDATED,product.getUpdated());
	   
	   // Flag the product's sales before the product itself
	   db.update("sale", initialValues, "productid = ?", new String[]{String.valueOf(product.getId())});
	   // n counts only product rows; the sale rows changed by the previous update are not
	   // included.
	   int n = db.update(TABLE, initialValues, PRODUCTID+" = ?", new String[]{String.valueOf(product.getId())});
	   db.close();
	  return n;
	  
   }
    
    /**
     * Overwrites every column except id on the row whose id matches editObj.getId() and returns
     * the number of rows changed, 0 for an unknown id. Flagged rows match too, and del is written
     * from editObj, so passing del "0" unflags a deleted product.
     */
    public static long editProduct(Context mContext, Product editObj) 
   {
		db=mContext.openOrCreateDatabase("DailySalesReportAppDB",Context.MODE_PRIVATE,null);
		
		ContentValues contentValues = new ContentValues();
	    contentValues.put(PRODUCTNAME, editObj.getName());
	    contentValues.put(COMPANYNAME, editObj.getCompanyname());
	    contentValues.put(PRICE, editObj.getCostprice());
	    contentValues.put(DEL, editObj.getDel());
	    contentValues.put(CREATED,editObj.getCreated());
	    contentValues.put(UPDATED,editObj.getUpdated());
	    
	    
		long n = db.update(TABLE, contentValues, ""+PRODUCTID+" = ?", new String[]{String.valueOf(editObj.getId())});
		db.close();
		return n;
	}
    
    
    
    /**
     * Returns the live product with this id, or a Product whose fields are all null when no live
     * row matches or the read fails. A null id is bound as the text "null" by String.valueOf. If
     * several rows matched, the last one's values would be left in the single object.
     */
    public static Product getProductDetails(Context mContext,String id) 
   {
		db=mContext.openOrCreateDatabase("DailySalesReportAppDB",Context.MODE_PRIVATE,null);
		Cursor cursor = null;
		Product product=new Product();
		try 
		{
			String sql="select * from "+TABLE+" where del = '0' AND "+PRODUCTID+" = ?";
	    	Log.i("Query ====> ",sql);
			cursor =  db.rawQuery(sql, new String[]{String.valueOf(id)});
			cursor.moveToFirst();
			while(!cursor.isAfterLast())
			{
							product.setId(cursor.getString(cursor.getColumnIndex(PRODUCTID)));
				product.setName(cursor.getString(cursor.getColumnIndex(PRODUCTNAME)));
				product.setCompanyname(cursor.getString(cursor.getColumnIndex(COMPANYNAME)));
				product.setCostprice(cursor.getString(cursor.getColumnIndex(PRICE)));
				product.setDel(cursor.getString(cursor.getColumnIndex(DEL)));
				product.setCreated(cursor.getString(cursor.getColumnIndex(CREATED)));
				product.setUpdated(cursor.getString(cursor.getColumnIndex(UPDATED)));
	
				cursor.moveToNext();
			}
			cursor.close();			
		} 
		catch (Exception e) 
		{
			Log.e("==============>",e.toString());
			e.printStackTrace();
		}
		db.close();
		return product;
	}

  
    /**
     * Same row mapping as getProductList but without the del filter, so flagged rows come back
     * too, each carrying its del value.
     */
    public static List<Product> getProductList_Server(Context mContext) 
	   {
		List<Product> list =new ArrayList<Product>();
		 
		db=mContext.openOrCreateDatabase("DailySalesReportAppDB",Context.MODE_PRIVATE,null);
		Cursor cursor = null;
		try 
		{
			String sql="select * from "+TABLE;
	    	Log.i("Query ====> ",sql);
			cursor =  db.rawQuery(sql, null);
			cursor.moveToFirst();
			while(!cursor.isAfterLast())
			{
				Product product=new Product();
			
				product.setId(cursor.getString(cursor.getColumnIndex(PRODUCTID)));
				product.setName(cursor.getString(cursor.getColumnIndex(PRODUCTNAME)));
				product.setCompanyname(cursor.getString(cursor.getColumnIndex(COMPANYNAME)));
				product.setCostprice(cursor.getString(cursor.getColumnIndex(PRICE)));
				product.setDel(cursor.getString(cursor.getColumnIndex(DEL)));
				product.setCreated(cursor.getString(cursor.getColumnIndex(CREATED)));
				product.setUpdated(cursor.getString(cursor.getColumnIndex(UPDATED)));
				
				list.add(product);
				cursor.moveToNext();
			}
			cursor.close();			
		}
		catch (Exception e) 
		{
			Log.e("==============>",e.toString());
			e.printStackTrace();
		}
		db.close();
		return list;
	}

    
    /**
     * Returns true when at least one row, live or flagged, has exactly this name and companyname;
     * count(*) is cast to int and any nonzero count gives true.
     */
    public static boolean isProductExist(Context mContext,String product_name,String company_name) 
	{
		boolean isProductExists=false;
		db=mContext.openOrCreateDatabase("DailySalesReportAppDB",Context.MODE_PRIVATE,null);
	
		int count= (int) DatabaseUtils.longForQuery(db, "select count(*) from "+TABLE+" where "+PRODUCTNAME+"= ? and "+COMPANYNAME+"= ?" , new String[]{String.valueOf(product_name), String.valueOf(company_name)});
		if(count==0)
			isProductExists=false;
		else
			isProductExists=true;
		
		db.close();
		return isProductExists;
	}
    
	 
	    
}
