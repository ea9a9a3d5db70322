/*
 * Shows one stored meeting, loaded by the "id" intent extra, with one editable sale row per stored
 * sale, and saves the meeting's status, conclusion and rows on submit. onStart reloads the meeting
 * and its sales, builds the rows through addDynamicView and wires every button. Each row is tagged
 * "addView" plus a running index so submit can find it again. Status position 1 saves in place.
 * Position 2 closes the meeting and inserts a new pending one. Other positions first ask for
 * confirmation and then delete the meeting's sales. Submit, cancel and back finish the activity
 * and open HomeActivity.
 */
package com.sollania.androidapps.DailySalesReport.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.sollania.androidapps.DailySalesReport.R;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.AndroidDbHelper;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.Meeting;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.MeetingDAO;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.Product;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.ProductDAO;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.Sale;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.SalesDAO;
import com.sollania.androidapps.DailySalesReport.util.AnalyticsManager;
import com.sollania.androidapps.DailySalesReport.util.UtilityManager;
import com.google.android.gms.ads.InterstitialAd;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SaleActivity extends FragmentActivity {

	/**
	 * Id from the launching intent; the confirmation dialog also uses it to delete this meeting's
	 * sales.
	 */
	String meetingId;
	Meeting meeting;
	/**
	 * Stored sales for the meeting; addDynamicView fills the row it is building from element
	 * viewIndex - 1.
	 */
	List<Sale> sales;

	TextView clientName;
	TextView meetingLoc;
	TextView meetingDate;
	TextView meetingTime;
	TextView totalView;
	TextView saleidview;
	EditText mdiscussion;

	ImageView buttonAdd;
	ImageView submitBtn;
	ImageView cancelBtn;
	LinearLayout meetingDetailPanel;

	LinearLayout container;

	/**
	 * These three fields are reassigned for each row during submit; addDynamicView uses locals of
	 * the same names instead.
	 */
	EditText quantity;
	EditText sellingPrice;
	Spinner products;

	// View Index is used for representing the List element Index
	int viewIndex, viewCount;
	/**
	 * Holds the stored sale most recently copied into a row, or a fresh Sale once the stored list
	 * is used up.
	 */
	Sale saleOnSelected = new Sale();

	/**
	 * Scratch values shared by the text watchers of every row, so they only hold the latest
	 * computation.
	 */
	int qty = 0;
	double sPrice = 0;
	double total = 0;

	Spinner mstatus;

	/* For Date picker and Time picker varibales */
	private static final int DIALOG_DATE = 1;
	private static final int DIALOG_TIME = 2;
	/**
	 * One calendar shared by both pickers; it starts at the current time, and each picker writes
	 * only its own fields into it.
	 */
	private Calendar date_Time = Calendar.getInstance();
	/**
	 * Calendar months are 0-based, but this pattern prints them 1-based with zero padding, as
	 * pdate shows them.
	 */
	private SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
	private SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm");

	TextView pdate;
	TextView ptime;

	String mDate, mMonth;
	LinearLayout dateview;
	LinearLayout timeview;

	int processDate;
	int processMonth;
	int processYear;

	InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sale);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		// Applies the locale chosen through LanguageUtil to the base context's resources, so later
		// getString calls return text in that language.
		Configuration config = LanguageUtil.getSelectedLocale(this);
		getBaseContext().getResources().updateConfiguration(config,
				getBaseContext().getResources().getDisplayMetrics());
		// The second call replaces the mode set above, so the keyboard stays hidden even when
		// focus moves.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// No menu items are added, so an empty menu is shown.
		return true;
	}

	/**
	 * Initializes the user interface elements and variables
	 */
	@Override
	protected void onStart() {
		super.onStart();

		// Loading here rather than in onCreate means each return to the activity rebuilds the rows
		// from the database, dropping any unsaved edits.
		meetingId = getIntent().getStringExtra("id");
		meeting = MeetingDAO.getMeetingDetails(getApplicationContext(),
				meetingId);
		sales = SalesDAO.getOrderListforMeeting(getApplicationContext(),
				meetingId);

		clientName = (TextView) findViewById(R.id.clientName);
		meetingLoc = (TextView) findViewById(R.id.meetingLocation);
		meetingDate = (TextView) findViewById(R.id.meetingDate);
		meetingTime = (TextView) findViewById(R.id.meetingTime);
		mdiscussion = (EditText) findViewById(R.id.discussion);

		mstatus = (Spinner) findViewById(R.id.meetingstatus);

		pdate = (TextView) findViewById(R.id.date);
		ptime = (TextView) findViewById(R.id.time);

		dateview = (LinearLayout) findViewById(R.id.dateview);
		timeview = (LinearLayout) findViewById(R.id.timeview);

		// Getters are called on meeting without a check, so the id must match a stored meeting.
		clientName.setText(meeting.getClientname());
		meetingLoc.setText(meeting.getMeetingLoc());
		meetingDate.setText(meeting.getMeetingDate());
		meetingTime.setText(meeting.getMeetingTime());

		pdate.setText(meeting.getMeetingDate());
		ptime.setText(meeting.getMeetingTime());
		// The status adapter comes from the layout; the spinner is set to the position of the
		// stored status text.
		ArrayAdapter adapter = (ArrayAdapter) mstatus.getAdapter();
		mstatus.setSelection(adapter.getPosition(meeting.getMeetingStatus()));

		mstatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Whenever the spinner entry is chosen it gets called
				if (mstatus.getSelectedItemPosition() == 2) {
					dateview.setVisibility(LinearLayout.VISIBLE);
					timeview.setVisibility(LinearLayout.VISIBLE);
					Toast.makeText(getApplicationContext(),
							R.string.toast_Projected_date, Toast.LENGTH_SHORT).show();
				} else if (mstatus.getSelectedItemPosition() == 3) {
					dateview.setVisibility(LinearLayout.VISIBLE);
					timeview.setVisibility(LinearLayout.VISIBLE);
					Toast.makeText(getApplicationContext(),
							R.string.toast_Postponded_date, Toast.LENGTH_SHORT).show();
				} else {
					dateview.setVisibility(LinearLayout.GONE);
					timeview.setVisibility(LinearLayout.GONE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		mdiscussion.setText(meeting.getConclusion());

		buttonAdd = (ImageView) findViewById(R.id.add);
		container = (LinearLayout) findViewById(R.id.container);
		submitBtn = (ImageView) findViewById(R.id.submit);
		cancelBtn = (ImageView) findViewById(R.id.cancel);

		meetingDetailPanel = (LinearLayout) findViewById(R.id.meetingDetailPanel);

		// Tapping the summary opens the edit screen for this meeting and closes this one.
		meetingDetailPanel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						EditMeetingActivity.class);
				intent.putExtra("id", meeting.getId());
				startActivity(intent);
				finish();
			}

		});

		// Clears the rows from a previous onStart; viewIndex restarts at 0 so the tags start again
		// at addView0.
		container.removeAllViews();
		viewIndex = 0;
		viewCount = 0;
		Log.i("Sales List size>",""+sales.size());
		// Each call increments viewIndex before reading sales.get(viewIndex - 1), so the rows are
		// filled in list order.
		if (!sales.isEmpty()) {
			for (int i = 0; i < sales.size(); i++) {
				addDynamicView();
			}
		}

		buttonAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Adding a row forces status position 1, so submit takes the save-in-place branch.
				mstatus.setSelection(1);
				addDynamicView();
			}
		});

		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				startActivity(new Intent(getApplicationContext(),
						HomeActivity.class));
			}
		});

		timeview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(DIALOG_TIME);
			}
		});

		dateview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(DIALOG_DATE);
			}
		});

		submitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				AnalyticsManager analyticsManager = new AnalyticsManager(SaleActivity.this);
				analyticsManager.trackEvent(AnalyticsManager.CATEGORY_USER_INTERACTION, AnalyticsManager.ACTION_MEETING, AnalyticsManager.LABEL_MEETING_DETAILS);

				List<Sale> orders = new ArrayList<Sale>();
				// Loops to viewIndex rather than viewCount because tags are never reused. Removed
				// rows return null and are skipped. Example: with three rows and the middle one
				// removed, viewIndex is 3, addView0 and addView2 are found and addView1 is null.
				for (int i = 0; i < viewIndex; i++) {
					View view = container.findViewWithTag("addView" + i);
					if (view != null) {
						sellingPrice = (EditText) view
								.findViewById(R.id.sellingPrice);
						quantity = (EditText) view.findViewById(R.id.quantity);
						products = (Spinner) view.findViewById(R.id.textout);
						totalView = (TextView) view.findViewById(R.id.total);
						saleidview = (TextView) view.findViewById(R.id.saleid);

						Product selectedProd = (Product) products
								.getSelectedItem();

						// Rows whose shown total parses to zero, for example those with no
						// quantity, are not saved.
						if (UtilityManager.toDouble(totalView.getText().toString()) != 0) {
							Sale order = new Sale();

							// A row filled from a stored sale carries that sale's id in a hidden
							// view, so it keeps its key; a new row gets a freshly generated one.
							String saleidStr = saleidview.getText().toString();
							if (Validator.isEmpty(saleidStr)
									|| saleidStr == null) {
								order.setId(AndroidDbHelper
										.generatePrimaryKey());
								Log.i("New============>",order.getId());
							} else {
								order.setId(saleidStr);
								Log.i("Existing============>",order.getId());
							}

							// Meeting id, employee and date come from the meeting object, so every
							// saved row belongs to the meeting shown.
							order.setMeetingid(meeting.getId());
							order.setEmpid(meeting.getEmpid());
							order.setMeetingdate(meeting.getMeetingDate());

							order.setProductid(selectedProd.getId());
							order.setSaleprice(sellingPrice.getText()
									.toString());
							order.setQuantity(quantity.getText().toString());
							order.setTotal(totalView.getText().toString());
							order.setDel("0");
							order.setCreated(AndroidDbHelper
									.getCurrentDateTime());
							order.setUpdated(AndroidDbHelper
									.getCurrentDateTime());
							orders.add(order);
						}
					}
				}

				// Position 2 first saves the old meeting with the chosen status and conclusion. It
				// then gives the same object a new key, sets "Pending" and the picked date and
				// time, and inserts it as a new meeting. The sales stay under oldMeetingID, which
				// is captured before the key changes.
				if (mstatus.getSelectedItemPosition() == 2) {
					meeting.setMeetingStatus(mstatus.getSelectedItem()
							.toString());
					meeting.setConclusion(mdiscussion.getText().toString());
					String oldMeetingID = meeting.getId();
					MeetingDAO.editMeeting(getApplicationContext(), meeting);
					meeting.setId(AndroidDbHelper.generatePrimaryKey());
					meeting.setConclusion(mdiscussion.getText().toString());
					meeting.setMeetingStatus("Pending");
					meeting.setMeetingDate(pdate.getText().toString());
					meeting.setMeetingTime(ptime.getText().toString());
					MeetingDAO.insert(meeting, getApplicationContext());
					SalesDAO.insert(getApplicationContext(), orders,
							oldMeetingID);
					finish();
					startActivity(new Intent(getApplicationContext(),
							HomeActivity.class));
				} else if (mstatus.getSelectedItemPosition() == 1) {
					meeting.setMeetingStatus(mstatus.getSelectedItem()
							.toString());
					meeting.setConclusion(mdiscussion.getText().toString());
					MeetingDAO.editMeeting(getApplicationContext(), meeting);
					SalesDAO.insert(getApplicationContext(), orders,
							meeting.getId());
					finish();
					startActivity(new Intent(getApplicationContext(),
							HomeActivity.class));
				} else {
					// Any other position discards the sales, so confirmation is asked first; the
					// message places the chosen status between the string resources.
					String dialogMsg = getResources().getString( R.string.setting_status);
					String dialogMsg1 = getResources().getString( R.string.sales_info);
					String dialogMsg2 = getResources().getString( R.string.proceed);
					new AlertDialog.Builder(
							SaleActivity.this)
							.setIcon(R.drawable.icon_sales3)
							.setTitle(R.string.app_name)
							.setMessage(
									 dialogMsg
											+ mstatus.getSelectedItem()
													.toString()
											+ dialogMsg1
											+ dialogMsg2)
							.setPositiveButton(R.string.dailog_button_yes,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											// Deletes by the intent id, then saves the chosen
											// status and conclusion on the meeting.
											SalesDAO.deleteSalesForMeetingId(
													getApplicationContext(),
													meetingId);
											meeting.setMeetingStatus(mstatus
													.getSelectedItem()
													.toString());
											meeting.setConclusion(mdiscussion
													.getText().toString());
											MeetingDAO.editMeeting(
													getApplicationContext(),
													meeting);
											// Clears the rows so none remain on screen after the
											// sales are deleted.
											container.removeAllViews();

											// Position 3 also inserts a new pending meeting at the
											// picked date and time, as position 2 does, but moves
											// no sales to it.
											if (mstatus
													.getSelectedItemPosition() == 3) {
												meeting.setId(AndroidDbHelper
														.generatePrimaryKey());
												meeting.setConclusion(mdiscussion
														.getText().toString());
												meeting.setMeetingStatus("Pending");
												meeting.setMeetingDate(pdate
														.getText().toString());
												meeting.setMeetingTime(ptime
														.getText().toString());
												MeetingDAO
														.insert(meeting,
																getApplicationContext());
											}
											finish();
											startActivity(new Intent(
													getApplicationContext(),
													HomeActivity.class));
										}
									})

							.setNegativeButton(R.string.dailog_button_no,
									new DialogInterface.OnClickListener() {
										// Choosing no only dismisses the dialog; nothing is saved
										// and the activity stays open.
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									}).show();
				}
			}
		});
	}

	/**
	 * Inflates one sale row and fills its product spinner with every stored product. Price and
	 * quantity watchers keep the row total current, and the remove button detaches the row. When a
	 * stored sale exists at index viewIndex - 1, its id, quantity, product and price are copied
	 * into the row. The row is attached only if products exist.
	 */
	protected void addDynamicView() {

		// Get the Layout Inflater
		LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflate the row layout
		final View addView = layoutInflater.inflate(R.layout.row, null);
		// Post-increment: the first call tags the row addView0 and leaves viewIndex at 1, which
		// the code below uses as index + 1.
		addView.setTag("addView" + viewIndex++);

		// View
		ImageView buttonRemove = (ImageView) addView
				.findViewById(R.id.buttonRemove);
		final Spinner productSpinner = (Spinner) addView
				.findViewById(R.id.textout);
		final TextView saleid = (TextView) addView.findViewById(R.id.saleid);
		final TextView totalAmt = (TextView) addView.findViewById(R.id.total);
		final EditText sellingPrice = (EditText) addView
				.findViewById(R.id.sellingPrice);
		final EditText quantity = (EditText) addView
				.findViewById(R.id.quantity);

		// The product list is queried again for every row, so each row has its own adapter.
		List<Product> products = new ArrayList<Product>();
		products.addAll(ProductDAO.getProductList(getApplicationContext()));
		// With no products the row is still built and its index used, but it is never attached.
		if (products.isEmpty()) {
			Toast.makeText(this, getResources().getString(R.string.no_product), Toast.LENGTH_SHORT)
					.show();
		}

		ArrayAdapter<Product> adapter = new ArrayAdapter<Product>(
				getApplicationContext(), R.layout.spinner_item_list, products);

		productSpinner.setAdapter(adapter);
		productSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				Product product = (Product) productSpinner.getSelectedItem();
				// A row filled from a stored sale carries it as the price field's tag. The stored
				// price is shown once, then the tag is cleared so later product changes fall back
				// to the cost price.
				Sale sale = (Sale) sellingPrice.getTag();
				// Reached on the first selection after setSelection below, once the tag has been
				// set.
				if (sale == null) {
					sellingPrice.setText(product.getCostprice());
				} else {
					sellingPrice.setText(sale.getSaleprice());
					sellingPrice.setTag(null);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// Handle text Change for sale price
		sellingPrice.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Example: a price of 12.5 and a quantity of 4 give 50.0, shown as "50.0". Submit
				// later parses and saves this text.
				sPrice = UtilityManager.toDouble(sellingPrice.getText()
						.toString());
				qty = UtilityManager.toInt(quantity.getText().toString());
				total = sPrice * qty;
				totalAmt.setText("" + total);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// Handle text Change for Quantity
		quantity.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				sPrice = UtilityManager.toDouble(sellingPrice.getText()
						.toString());
				// Same computation as the price watcher, so a change to either field refreshes the
				// total.
				qty = UtilityManager.toInt(quantity.getText().toString());
				total = sPrice * qty;
				totalAmt.setText("" + total);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		buttonRemove.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// viewCount is only decremented and logged. viewIndex keeps counting, so the
				// removed row's tag is simply not found at submit.
				viewCount--;
				((LinearLayout) addView.getParent()).removeView(addView);
			}
		});

		if (!sales.isEmpty()) {
		    Log.i("=======Sale done=====>","Hi");
			// True when a stored sale exists for this row. Example: with two stored sales, a third
			// row added by the button has viewIndex 3, the test is 2 > 2 and fails, so the row
			// stays blank.
			if (sales.size() > viewIndex - 1) {
				saleOnSelected = sales.get(viewIndex-1);

				// The matching product is looked up by id and then found by id in this row's list,
				// since the list holds separate objects.
				Product product = ProductDAO.getProductDetails(getApplicationContext(), saleOnSelected.getProductid());

				for (int index = 0; index < products.size(); index++) {
					Product productSale = products.get(index);
					if (product.getId().equals(productSale.getId())) {
						// Without animation the selection is handled once the row is laid out, after
						// the stored quantity below is filled in.
						productSpinner.setSelection(index, false);
						break;
					}
				}
				saleid.setText(saleOnSelected.getId());
				// Setting the quantity fires its watcher now; the total is computed again once the
				// selection handler sets the stored price from the tag below.
				quantity.setText(saleOnSelected.getQuantity());
				// The spinner's selection handler reads this tag to show the stored price instead
				// of the cost price, then clears it.
				sellingPrice.setTag(saleOnSelected);
			} else {
				saleOnSelected = new Sale();
			}
		}
		Log.i("View Count===========>",viewCount+"");
		// Skipping the attach leaves a gap in the tags, which submit treats like a removed row.
		if(products.size() != 0)
			container.addView(addView);
	}

	@Override
	public void onBackPressed() {
		// Back returns to the home screen instead of the previous activity.
		finish();
		startActivity(new Intent(getApplicationContext(), HomeActivity.class));
	}

	@Override
	protected Dialog onCreateDialog(int id) {

		// Called through showDialog; managed dialogs are created once per id and then reused, so
		// each picker takes its initial values from date_Time when it is first shown.
		DatePickerDialog date = null;
		TimePickerDialog time = null;

		switch (id) {
		case DIALOG_DATE:
			date = new DatePickerDialog(this , new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view,
								int year, int monthOfYear, int dayOfMonth) {
							// Sets only year, month and day; the hour and minute set by the time
							// picker are kept.
							date_Time.set(year, monthOfYear, dayOfMonth);
							pdate.setText(dateFormatter.format(date_Time
									.getTime()));
						}
					}, date_Time.get(Calendar.YEAR), date_Time
					.get(Calendar.MONTH), date_Time
					.get(Calendar.DAY_OF_MONTH));
			return date;

		case DIALOG_TIME:
			// The picker is opened in 12-hour mode, while ptime is written in 24-hour HH:mm form.
			time = new TimePickerDialog(this ,
					new TimePickerDialog.OnTimeSetListener() {
						@Override
						public void onTimeSet(
								TimePicker view, int hourOfDay,
								int minute) {
							// Writes into the same calendar as the date picker, so the two pickers
							// share one moment in time.
							date_Time.set(Calendar.HOUR_OF_DAY, hourOfDay);
							date_Time.set(Calendar.MINUTE, minute);
							ptime.setText(timeFormatter.format(date_Time
									.getTime()));
						}
					}, date_Time.get(Calendar.HOUR_OF_DAY),
					date_Time.get(Calendar.MINUTE), false);
			return time;
		}

		// Ids other than the two picker constants produce no dialog.
		return null;
	}

}
