/*
 * Edits a stored product. onCreate loads the product named by the "id" intent extra through
 * ProductDAO and fills the three fields. Save validates the form, builds a new Product that keeps
 * the original creation stamp, and passes it to saveProduct, which logs an analytics event and
 * writes the product through ProductDAO. On success the screen closes and HomeActivity opens.
 * Cancel and back both pop the fragment back stack and finish the screen.
 */
package com.sollania.androidapps.DailySalesReport.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.sollania.androidapps.DailySalesReport.R;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.AndroidDbHelper;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.Product;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.ProductDAO;
import com.sollania.androidapps.DailySalesReport.util.AnalyticsManager;

public class EditProductActivity extends FragmentActivity {
	private Product product;
	private EditText productName;
	private EditText productCost;
	private EditText productCompanyName;
	private ImageView save;
	private ImageView cancel;
	private String productId;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_product);
		getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		Configuration config = LanguageUtil.getSelectedLocale(EditProductActivity.this);
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			
		productId = getIntent().getStringExtra("id");
		// The loaded product is kept in a field so the save handler can copy its creation stamp
		// into the rebuilt record.
		product = ProductDAO.getProductDetails(getApplicationContext(), productId);

		productName = (EditText) findViewById(R.id.product_name);
		productCost = (EditText) findViewById(R.id.product_price);
		productCompanyName = (EditText) findViewById(R.id.product_company_name);
		save = (ImageView) findViewById(R.id.submit);
		cancel = (ImageView) findViewById(R.id.cancel);
		
		productName.setText(product.getName());
		productCost.setText(product.getCostprice());
		productCompanyName.setText(product.getCompanyname());
		
		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (validateSave()) {
					// This local shadows the product field. The loaded record is reached below
					// only through the EditProductActivity.this qualifier.
					Product product = new Product();
					product.setId(productId);
					product.setName(productName.getText().toString());
					product.setCostprice(productCost.getText().toString());
					product.setCompanyname(productCompanyName.getText()
							.toString());
					product.setDel("0");
					// Keeps the original creation stamp, while updated gets the current time.
					// Without this copy the saved record would lose when it was created.
					product.setCreated(EditProductActivity.this.product.getCreated());
					product.setUpdated(AndroidDbHelper.getCurrentDateTime());
					// saveProduct returns true once its write call returns, so after a valid form
					// this branch always closes the screen.
					if (saveProduct(product)) {
						finish();
						startActivity(new Intent(getApplicationContext(),
								HomeActivity.class));
					}
				}
			}
		});
		
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getSupportFragmentManager().popBackStack();
				finish();
			}
		});
	}
	
	/**
	 * Tracks the edit and writes the product built from the form. True lets the screen close.
	 */
	protected boolean saveProduct(Product product) {
		AnalyticsManager analyticsManager = new AnalyticsManager(
				EditProductActivity.this);
		analyticsManager
				.trackEvent(
						AnalyticsManager.CATEGORY_USER_INTERACTION,
						AnalyticsManager.ACTION_PRODUCT,
						AnalyticsManager.LABEL_PRODUCT_EDIT);
		ProductDAO
				.editProduct(getApplicationContext(), product);
		// The value returned by editProduct is not looked at; true is returned once the call
		// completes.
		return true;
	}

	protected boolean validateSave() {
		boolean valid = false;

		String productNameMessage = getResources().getString(
				R.string.validation_productname);
		String productPriceMessage = getResources().getString(
				R.string.validation_productprice);
		String companyNameMessage = getResources().getString(
				R.string.validation_companynane);

		// Fields are checked in order: name, then cost, then company. Only the first empty one is
		// marked, so a form with all three empty shows one error, on the name.
		if (Validator.isEmpty(productName.getText().toString())) {
			productName.setError(productNameMessage);
		} else if (Validator.isEmpty(productCost.getText().toString())) {
			productCost.setError(productPriceMessage);
		} else if (Validator.isEmpty(productCompanyName.getText().toString())) {
			productCompanyName.setError(companyNameMessage);
		}

		else {
			valid = true;
		}

		return valid;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding any items to the menu.
		return true;
	}
	
	@Override
	public void onBackPressed() {
		getSupportFragmentManager().popBackStack();
		finish();
	}
}
