/*
 * Builds store and search Intents from an app id or search text; nothing is started here, so the
 * caller hands the Intent to startActivity. Every method goes through view, which parses the text
 * into a Uri. The KT and LG variants forward to the SK ones and give the same address. Search text
 * is escaped with Uri.encode, while ids and seller ids are added as they are.
 */
package com.evvolia.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * The stores' pages: each method gives an ACTION_VIEW Intent on a product page for an id, or on a
 * search or seller page. T store (SK), olleh market (KT) and U+ store (LG) are ONE store now.
 */
public class callShop {
	private static final String ONESTORE_PRODUCT_URL = "https://m.onestore.co.kr/mobilepoc/apps/appsDetail.omp?prodId=";
	private static final String ONESTORE_SEARCH_URL = "https://m.onestore.co.kr/mobilepoc/search/main.omp?searchKeyword=";
	private static final String AMAZON_URL = "http://www.amazon.com/gp/mas/dl/android?";

	private static Intent view(String url) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	}

	public static Intent shopProductGoogle(String appid) {
		// GPLUS_ONE_URL is defined in JniMethods, and the id is added to it without encoding.
		return view(JniMethods.GPLUS_ONE_URL + appid);
	}

	/**
	 * activity is not read, which is why shopProductKT can pass null for it.
	 */
	public static Intent shopProductSK(Activity activity, String appid) {
		return view(ONESTORE_PRODUCT_URL + appid);
	}

	public static Intent shopProductKT(String appid) {
		return shopProductSK(null, appid);
	}

	public static Intent shopProductLG(Activity activity, String appid) {
		return shopProductSK(activity, appid);
	}

	public static Intent shopProductSamsung(Activity activity, String appid) {
		return view("samsungapps://ProductDetail/" + appid);
	}

	public static Intent shopProductAmazone(Activity activity, String appid) {
		return view(AMAZON_URL + "p=" + appid);
	}

	public static Intent shopSearchGoogle(String query) {
		return view("https://play.google.com/store/search?c=apps&q=" + Uri.encode(query));
	}

	public static Intent shopSearchSK(String query) {
		return view(ONESTORE_SEARCH_URL + Uri.encode(query));
	}

	public static Intent shopSearchKT(String query) {
		return shopSearchSK(query);
	}

	public static Intent shopSearchLG(Activity activity, String query) {
		return shopSearchSK(query);
	}

	/**
	 * Only sellerId goes into the address; query is not used.
	 */
	public static Intent shopSearchSamsung(Activity activity, String sellerId, String query) {
		return view("samsungapps://SellerDetail/" + sellerId);
	}

	public static Intent shopSearchAmazone(Activity activity, String query) {
		return view(AMAZON_URL + "s=" + Uri.encode(query));
	}
}
