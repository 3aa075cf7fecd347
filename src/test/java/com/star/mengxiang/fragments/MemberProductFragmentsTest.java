package com.star.mengxiang.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.star.mengxiang.AppTest;
import com.star.mengxiang.R;
import com.star.mengxiang.memberProductByTypeActivity;
import com.star.mengxiang.memberProductDetailActivity;
import com.star.mengxiang.memberProductMainActivity;
import com.star.mengxiang.otherProductActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.selrivo.items.ProductDetail;

/** The pages of the members' swap market (newest, nearby sellers, hot, search, categories). */
public class MemberProductFragmentsTest extends AppTest {

	/** Puts a product of the member on sale until the day after tomorrow (a date, as the app's sell screen registers it). */
	static void sell(String name) throws Exception {
		app().firstParam = request(389, null).getData().getString("content");
		RequestParams p = new RequestParams();
		p.put("productName", name);
		p.put("startPrice", "30");
		p.put("location", "Street 1");
		p.put("saleEndDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 2 * 86400000L)));
		request(390, p);
	}

	static int indexOf(java.util.List<?> items, String name) {
		for (int i = 0; i < items.size(); i++)
			if (((ProductDetail) items.get(i)).getProductName().equals(name)) return i;
		return -1;
	}

	@Test
	public void newestAndHotProductsCountDownToTheirEndAndOpenTheirDetail() throws Exception {
		signIn();
		sell("Lamp");
		memberProductMainActivity host = open(memberProductMainActivity.class);
		MProductFragment newest = HbLogFragmentsTest.page(host, 0);
		idleUntil(() -> indexOf(newest.items, "Lamp") >= 0);
		int row = indexOf(newest.items, "Lamp");
		// other tests' products may stand before it: bring its row into view
		newest.listView.setSelection(row + 1);
		idleUntil(() -> ((ProductDetail) newest.items.get(row)).getView() != null);
		TextView left = ((ProductDetail) newest.items.get(row)).getView();
		assertTrue(left.getText().toString(), left.getText().toString().matches("1天 \\d\\d时 \\d\\d分 \\d\\d秒 "));
		String before = left.getText().toString();
		settle();
		settle();
		assertNotEquals("the countdown ticks", before, left.getText().toString());
		assertTrue(texts(host).contains("[Lamp] [Street 1] [30]"));
		newest.listView.performItemClick(null, row + 1, 0);
		assertEquals(memberProductDetailActivity.class.getName(), waitForNext(host).getComponent().getClassName());

		((ViewPager) host.findViewById(R.id.pager)).setCurrentItem(2, false);
		ProductListFragment hot = HbLogFragmentsTest.page(host, 2);
		idleUntil(() -> indexOf(hot.items, "Lamp") >= 0);
		hot.listView.performItemClick(null, indexOf(hot.items, "Lamp") + 1, 0);
		assertEquals(memberProductDetailActivity.class.getName(), waitForNext(host).getComponent().getClassName());
	}

	@Test
	public void nearbySellersListOnceTheLocationArrivesAndOpenTheirProducts() throws Exception {
		signIn();
		sell("Chair");
		memberProductMainActivity host = open(memberProductMainActivity.class);
		((ViewPager) host.findViewById(R.id.pager)).setCurrentItem(1, false);
		NearByFragment nearby = HbLogFragmentsTest.page(host, 1);
		settle();
		assertEquals(0, nearby.nearbyItems.size());
		// the main screen's location listener tells that the location is known
		app().sendBroadcast(new Intent("com.star.mengxiang.action.GotLocation"));
		idleUntil(() -> indexOf(nearby.nearbyItems, "Chair") >= 0);
		int row = indexOf(nearby.nearbyItems, "Chair");
		// other tests' products may stand before it: bring its row into view
		nearby.listContent.setSelection(row + 1);
		idleUntil(() -> texts(host).contains("[这家伙对生活很无语…] [Street 1 "));
		assertTrue(texts(host), texts(host).contains("[这家伙对生活很无语…] [Street 1 "));
		nearby.listContent.performItemClick(null, row + 1, 0);
		Intent next = waitForNext(host);
		assertEquals(otherProductActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(app().memberInfo.getMemberIdx(), next.getStringExtra("memberIdx"));
	}

	@Test
	public void searchFindsProductsByNameAndAsksForAWordFirst() throws Exception {
		signIn();
		sell("Red kettle");
		sell("Blue bowl");
		memberProductMainActivity host = open(memberProductMainActivity.class);
		((ViewPager) host.findViewById(R.id.pager)).setCurrentItem(3, false);
		ProductSearchFragment search = HbLogFragmentsTest.page(host, 3);
		search.getView().findViewById(R.id.button_search).performClick();
		assertEquals("请输入关键字！", ShadowToast.getTextOfLatestToast());
		search.searchInput.setText(" kettle ");
		search.getView().findViewById(R.id.button_search).performClick();
		idleUntil(() -> search.products.size() > 0);
		assertTrue(indexOf(search.products, "Red kettle") >= 0);
		assertEquals(-1, indexOf(search.products, "Blue bowl"));
		search.listView.performItemClick(null, indexOf(search.products, "Red kettle") + 1, 0);
		assertEquals(memberProductDetailActivity.class.getName(), waitForNext(host).getComponent().getClassName());
	}

	@Test
	public void aCategoryOpensTheProductsOfItsType() throws Exception {
		signIn();
		memberProductMainActivity host = open(memberProductMainActivity.class);
		((ViewPager) host.findViewById(R.id.pager)).setCurrentItem(4, false);
		ProductCategoryFragment categories = HbLogFragmentsTest.page(host, 4);
		assertTrue(texts(host).contains("[衣服、鞋帽]"));
		// each category shows its icon
		for (int i = 0; i < categories.items.size(); i++)
			assertNotNull(categories.items.get(i).toString(),
					((ImageView) categories.listView.getAdapter().getView(i, null, categories.listView).findViewById(R.id.ivItemIcon)).getDrawable());
		categories.listView.performItemClick(null, 2, 0);
		Intent next = nextStarted(host);
		assertEquals(memberProductByTypeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("衣服、鞋帽", next.getStringExtra("title"));
		assertEquals(2, next.getIntExtra("productType", -1));
	}
}
