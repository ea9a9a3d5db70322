/*
 * Checks the product page on the home pager, the add and edit product forms, and what deleting a
 * product does to its sales and revenue. Each test starts from tables and a logged-in session made
 * by @Before. product() inserts rows through ProductDAO, and fill() both fills a form and submits
 * it, so checks read the outcome right after. The list is taken from the pager fragment at
 * position 1, so these checks depend on products being the second page.
 */
package com.sollania.androidapps.DailySalesReport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sollania.androidapps.DailySalesReport.salesCompanionDL.DatabaseCreationDAO;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.Product;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.ProductDAO;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.SalesDAO;
import com.sollania.androidapps.DailySalesReport.ui.AddProductActivity;
import com.sollania.androidapps.DailySalesReport.ui.EditProductActivity;
import com.sollania.androidapps.DailySalesReport.ui.HomeActivity;
import com.sollania.androidapps.DailySalesReport.ui.SaleActivity;
import com.sollania.androidapps.DailySalesReport.util.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Jobs 9, 10 and 11: the product list page, the add form and the edit form. */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void signedInWithTables() {
		DatabaseCreationDAO.createDbIfNotExists(app);
		new SessionManager(app).createLoginSession("device", "1234");
	}

	/**
	 * Every product costs 10. del "0" marks a live product and "1" a deleted one, which the list
	 * must hide.
	 */
	private static void product(String id, String name, String company, String del) {
		Product p = new Product();
		p.setId(id);
		p.setName(name);
		p.setCompanyname(company);
		p.setCostprice("10");
		p.setDel(del);
		ProductDAO.insert(RuntimeEnvironment.getApplication(), p);
	}

	/**
	 * Submits as well as filling, so errors, toasts and saved rows can be checked right after the
	 * call.
	 */
	private static void fill(Activity form, String name, String price, String company) {
		((EditText) form.findViewById(R.id.product_name)).setText(name);
		((EditText) form.findViewById(R.id.product_price)).setText(price);
		((EditText) form.findViewById(R.id.product_company_name)).setText(company);
		form.findViewById(R.id.submit).performClick();
	}

	private Activity productPage() throws Exception {
		return AppRunner.open(new Intent(app, HomeActivity.class));
	}

	private ListView productList(Activity home) {
		return ((FragmentActivity) home).getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":1").getView().findViewById(R.id.productList);
	}

	@Test
	public void productListShowsLiveProductsOpensOneForEditAndDeletesOnLongPress() throws Exception {
		product("p1", "Soap", "Acme", "0");
		// p2 is flagged deleted, so the list must show only Soap.
		product("p2", "Old", "Acme", "1");
		// This sale is what the revenue check after the delete reads back as 20.
		ReportJobsTest.sold("m1", ReportJobsTest.day(0), "Sales Done", "p1", "2", "20.0");
		Activity home = productPage();
		ListView list = productList(home);
		assertEquals(1, list.getCount());
		assertEquals("Soap", ((TextView) list.getChildAt(0).findViewById(R.id.product_name)).getText().toString());

		// A tap starts EditProductActivity with the product's id as the id extra.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent edit = shadowOf(home).getNextStartedActivity();
		assertEquals(EditProductActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals("p1", edit.getStringExtra("id"));

		assertTrue(list.getChildAt(0).performLongClick());
		ListView actions = ShadowDialog.getLatestDialog().findViewById(R.id.settingList);
		assertEquals("Delete", actions.getItemAtPosition(0));
		actions.performItemClick(actions.getChildAt(0), 0, 0);
		// Idling lets the delete's effects reach the list before it is counted.
		ShadowLooper.idleMainLooper();
		// getProductList hides flagged products, while getProductList_Server still returns p1 with
		// del set to 1.
		assertTrue(ProductDAO.getProductList(app).isEmpty());
		assertEquals(0, list.getCount());
		// Deleting flags the product and its sales; the day's revenue keeps them.
		Product deleted = ProductDAO.getProductList_Server(app).get(0);
		assertEquals("p1 1", deleted.getId() + " " + deleted.getDel());
		assertEquals("1", SalesDAO.getSalesList_Server(app).get(0).getDel());
		// Revenue still counts the flagged sale: 20, written without decimals.
		assertEquals("20", SalesDAO.getDayRevenue(app, ReportJobsTest.day(0)));
		// Opening the sale screen for m1, whose product is now flagged, must run without an
		// exception; nothing else is checked.
		AppRunner.open(new Intent(app, SaleActivity.class).putExtra("id", "m1"));
	}

	@Test
	public void addProductSavesTheNewProductAndReturnsHome() throws Exception {
		Activity home = productPage();
		// The add button is found from the window's root view, not from inside the product
		// fragment.
		productList(home).getRootView().findViewById(R.id.addProduct).performClick();
		Activity form = AppRunner.next(home);
		assertEquals(AddProductActivity.class, form.getClass());
		fill(form, "Soap", "12.5", "Acme");
		assertEquals(HomeActivity.class, AppRunner.follow(form).getClass());
		List<Product> products = ProductDAO.getProductList(app);
		assertEquals(1, products.size());
		assertEquals("Soap Acme 12.5", products.get(0).getName() + " " + products.get(0).getCompanyname()
				+ " " + products.get(0).getCostprice());
	}

	@Test
	public void editProductSavesTheChangesAndReturnsHome() throws Exception {
		product("p1", "Soap", "Acme", "0");
		Activity form = AppRunner.open(new Intent(app, EditProductActivity.class).putExtra("id", "p1"));
		// The edit form opens prefilled from the stored product.
		assertEquals("Acme", ((EditText) form.findViewById(R.id.product_company_name)).getText().toString());
		fill(form, "Soap XL", "15", "Acme");
		assertEquals(HomeActivity.class, AppRunner.follow(form).getClass());
		Product saved = ProductDAO.getProductDetails(app, "p1");
		assertEquals("Soap XL 15", saved.getName() + " " + saved.getCostprice());
		// Editing updates p1 in place, so there is still exactly one product.
		assertEquals(1, ProductDAO.getProductList(app).size());
	}

	@Test
	public void productFormRefusesAnEmptyFieldAndAnExistingNameAndCompany() throws Exception {
		product("p1", "Soap", "Acme", "0");
		Activity form = AppRunner.open(new Intent(app, AddProductActivity.class));
		// A company of a single space counts as empty. Only that field gets an error, the form
		// stays open and nothing is saved.
		fill(form, "Soap", "12", " ");
		assertEquals("Enter the company name",
				((EditText) form.findViewById(R.id.product_company_name)).getError().toString());
		assertNull(((EditText) form.findViewById(R.id.product_name)).getError());
		assertFalse(form.isFinishing());
		assertEquals(1, ProductDAO.getProductList(app).size());

		// The same name and company as p1 is refused with a toast, leaving one product.
		fill(form, "Soap", "12", "Acme");
		assertEquals("This product already exists for that company", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
		assertEquals(1, ProductDAO.getProductList(app).size());
	}
}
