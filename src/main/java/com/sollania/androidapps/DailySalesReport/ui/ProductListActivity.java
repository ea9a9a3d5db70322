/*
 * A fragment that lists saved products and lets the user add, edit or delete them. onCreateView
 * applies the chosen locale, loads a banner ad, fills the list through setProductList and wires
 * the handlers. The add image opens AddProductActivity, and tapping a row opens
 * EditProductActivity with that product's id. A long press opens a one-entry dialog whose delete
 * choice calls ProductDAO.deleteProduct and then reloads the list. setProductList is the one place
 * the list adapter is rebuilt from ProductDAO, so it is what keeps the screen in step with stored
 * data.
 */
package com.sollania.androidapps.DailySalesReport.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.sollania.androidapps.DailySalesReport.R;
import com.sollania.androidapps.DailySalesReport.adapter.ProductListAdapter;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.Product;
import com.sollania.androidapps.DailySalesReport.salesCompanionDL.ProductDAO;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class ProductListActivity extends Fragment {
	ListView productlistview;
	LinearLayout lowestLayout;
	ImageView addProdText;
	private List<Product> productList;

	/**
	 * Returns a fresh fragment with no arguments attached.
	 */
	public static Fragment newInstance(Context context) 
	{
		return new ProductListActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    ViewGroup root = (ViewGroup) inflater.inflate(
	            R.layout.activity_product_list, null);

        //Loading user set language
        Context context=getActivity();
        Configuration config=LanguageUtil.getSelectedLocale(context);
        // The locale is applied to the activity's base resources before strings such as
        // title_delete are read in the handlers.
        getActivity().getBaseContext().getResources().updateConfiguration(config,getActivity().getBaseContext().getResources().getDisplayMetrics());

        AdView adView = (AdView) root.findViewById(R.id.pad);
    	AdRequest adRequest = new AdRequest.Builder()
                .build();
    	adView.loadAd(adRequest);
		productlistview=(ListView) root.findViewById(R.id.productList);
		addProdText=(ImageView) root.findViewById(R.id.addProduct);
		// productlistview must already be found here, because setProductList sets the adapter on
		// it.
		setProductList();
		addProdText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent=new Intent(getActivity(), AddProductActivity.class);
					startActivity(intent);
				}
		});
		productlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long id) {
					// getItemAtPosition returns the Product that ProductListAdapter holds at that
					// position.
					Product product = (Product) productlistview.getItemAtPosition(position);
					Intent intent = new Intent(getActivity(), EditProductActivity.class);
					// Only the product id is passed, under the "id" extra, for the edit screen to
					// load.
					intent.putExtra("id", product.getId());
					startActivity(intent);
				}
		});

		productlistview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Declared final so the dialog's click listener can use it for the delete.
				final Product product = (Product) productlistview.getItemAtPosition(position);
				String delete=getResources().getString(R.string.title_delete);
				// The dialog lists only the localized delete label, and the chosen item is
				// compared against this same string.
				String []listContent = {delete};
				final Dialog d = new Dialog(getActivity());
				d.setContentView(R.layout.dialog_setting_list);
				d.setTitle(R.string.title_select_action);
				ListView dialog_ListView = (ListView) d.findViewById(R.id.settingList);
				ArrayAdapter<String> adapter=new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, listContent);
				dialog_ListView.setAdapter(adapter);
				dialog_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							String item = parent.getItemAtPosition(position).toString();
							// The dialog is closed before the chosen action runs.
							d.dismiss();
							if (item.equals(delete)){
								int delFlag = ProductDAO.deleteProduct(getActivity(), product);
								// A result of 0 means no row was flagged; the list is reloaded
								// either way.
								if (delFlag == 0) {
									Toast.makeText(getActivity(), R.string.toast_product_notdelete,
											Toast.LENGTH_SHORT).show();
								}
								setProductList();
							}
							else if (item.equals("Edit")){
								Intent intent = new Intent(getActivity(), EditProductActivity.class);
								intent.putExtra("id", product.getId());
								startActivity(intent);
							}
						}
				});
				d.show();
				// Returning true consumes the long press, so the plain item click does not also
				// fire.
				return true;
			}
		});
	    return root;}
	
	/**
	 * getActivity() must be non-null here, so this only works while the fragment is attached.
	 */
	public void setProductList() {
		productList = ProductDAO.getProductList(getActivity());
        // A null product list leaves the previous adapter and its rows on screen.
        if(productList != null) {
        	productlistview.setAdapter(new ProductListAdapter(getActivity(),
                R.layout.product_item_list, productList));
        }
    }

}
