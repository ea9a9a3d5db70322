/*
 * Overrides only the save step: the edit screen passes the filled product in, and the boolean
 * tells it whether the save went through.
 */
package com.sollania.androidapps.DailySalesReport.ui;

import android.widget.Toast;

import com.sollania.androidapps.DailySalesReport.R;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.AndroidDbHelper;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.Product;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.ProductDAO;
import com.sollania.androidapps.DailySalesReport.util.AnalyticsManager;

/**
 * The product form for a new product, with the edit screen's checks. A name and company that are
 * stored already are refused.
 */
public class AddProductActivity extends EditProductActivity {

	@Override
	protected boolean saveProduct(Product product) {
		if (ProductDAO.isProductExist(getApplicationContext(), product.getName(),
				product.getCompanyname())) {
			Toast.makeText(this, R.string.toast_product_exists, Toast.LENGTH_SHORT).show();
			// Returning false before tracking or inserting leaves the store and the analytics
			// untouched for a refused product.
			return false;
		}
		AnalyticsManager analyticsManager = new AnalyticsManager(this);
		analyticsManager.trackEvent(AnalyticsManager.CATEGORY_USER_INTERACTION,
				AnalyticsManager.ACTION_PRODUCT, AnalyticsManager.LABEL_PRODUCT_CREATE);
		product.setId(AndroidDbHelper.generatePrimaryKey());
		// Copies whatever updated already holds, so a new product's two times match; if updated
		// was never set, created stays null too.
		product.setCreated(product.getUpdated());
		ProductDAO.insert(getApplicationContext(), product);
		return true;
	}
}
