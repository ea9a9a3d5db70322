/*
 * Records the device's last known location for a meeting and inserts it as one CurrentLocation
 * row. The row gets the meeting id from the "id" extra, the employee id from the loaded meeting, a
 * new primary key and the current time. With a location fix, the geocoder's first address is
 * stored with latitude and longitude, or the exception message if geocoding throws IOException.
 * Without a fix, the text "Network Connection Error" is stored. If the geocoder returns no
 * address, setLocation is never called, but the row is still inserted.
 */
package com.sollania.androidapps.DailySalesReport.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import com.sollania.androidapps.DailySalesReport.salesCompanionDL.AndroidDbHelper;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.CurrentLocation;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.CurrentLocationDAO;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.Meeting;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.MeetingDAO;
import com.sollania.androidapps.DailySalesReport.util.DailySalesReportApp;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class LocationService extends IntentService 
{

	private LocationManager locationManager;
	private String provider;
	private Location location;
	private List<Address> list;
	private String result;

	public LocationService() 
	{
		super(LocationService.class.getName());
	
	}

	@Override
	protected void onHandleIntent(Intent intent) 
	{
		// Get the location manager
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		// With enabledOnly false, getBestProvider may choose a disabled provider;
		// getLastKnownLocation only returns that provider's cached fix, which can be stale or
		// null, and no new fix is requested.
		provider = locationManager.getBestProvider(criteria, false);
		location = locationManager.getLastKnownLocation(provider);
		
		String meetingId = intent.getStringExtra("id");
		
		Meeting meetingObj = MeetingDAO.getMeetingDetails(getApplicationContext(), meetingId);
		
		
		CurrentLocation currentLocationObj = new CurrentLocation();

		currentLocationObj.setId(AndroidDbHelper.generatePrimaryKey());
		currentLocationObj.setMeetingid(meetingId);
		currentLocationObj.setEmpid(meetingObj.getEmpid());
		currentLocationObj.setDel("0");
		currentLocationObj.setCreated(AndroidDbHelper.getCurrentDateTime());
		currentLocationObj.setUpdated(AndroidDbHelper.getCurrentDateTime());
		
		
		// Check if location is found
		if (location != null) 
		{
			// Reverse-geocode the last known location
			Geocoder geocoder = new Geocoder(getApplicationContext(),Locale.getDefault());
			try
			{
				// Asks for at most one address; getFromLocation throws IOException when the
				// network is unavailable or another I/O problem occurs.
				list = geocoder.getFromLocation(location.getLatitude(),location.getLongitude(), 1);
				if (list != null && list.size() > 0) 
				{
					Address address = list.get(0);
					// With address line A, locality B and country C at latitude 1.5, longitude
					// 2.5, the stored text is "A, B,C, Lat =>1.5 - Long =>2.5"; a null locality or
					// country prints as "null".
					result = address.getAddressLine(0) + ", "
							+ address.getLocality() + ","
							+ address.getCountryName();
					
					currentLocationObj.setLocation(result+", Lat =>"+location.getLatitude()+" - Long =>"+location.getLongitude());
	
					Log.i(LocationService.class.getName(), "Result = "+result);
				}
			}
			catch (IOException e) 
			{
				e.printStackTrace();
				Log.e(LocationService.class.getName(), e.toString(),e);
				currentLocationObj.setLocation(e.getMessage());
			}
		} 
		else 
		{
			Log.i(LocationService.class.getName(),"Network Connection Error");
			currentLocationObj.setLocation("Network Connection Error");
		}

		// Uses the application-wide context from DailySalesReportApp, not this service's; this
		// insert runs on every path above.
		CurrentLocationDAO.insert(DailySalesReportApp.getContext(), currentLocationObj);
	
	}

}
