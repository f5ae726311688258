/*
 * Runs the app's screens under Robolectric without a device. Rows are built by calling adapter
 * getView directly with no parent, and started intents are read back from the activity's shadow.
 * Images point at a small PNG in a temp file, so loading needs no network but still passes through
 * SmartImageView's worker thread and main-looper post.
 */
package com.telririo.bollywood24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telririo.bollywood24.adapter.FeatureNewsAdapter;
import com.telririo.bollywood24.adapter.NewsAdapter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class NewsAppTest {

	/**
	 * Writes a 4 by 4 RGB PNG to a new temp file and returns its file: URI, which URL.openStream
	 * reads like a remote image.
	 */
	private static String imageUrl() throws Exception {
		File file = File.createTempFile("row", ".png");
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", file);
		return file.toURI().toString();
	}

	private static void assertImageSet(View view, int id) throws Exception {
		ImageView image = (ImageView) view.findViewById(id);
		// The bitmap is set through a post to the main looper, so each pass sleeps 10 ms and then
		// idles the looper to run that post; 500 passes cap the wait at about five seconds before
		// the assertion fails.
		for (int i = 0; i < 500 && image.getDrawable() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull(image.getDrawable());
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Arguments alternate key and value; an odd count throws at i + 1. The result holds one item,
	 * so callers join calls with addAll for more rows.
	 */
	private static ArrayList<HashMap<String, String>> items(String... keysAndValues) {
		HashMap<String, String> item = new HashMap<String, String>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			item.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
		items.add(item);
		return items;
	}

	@Test
	public void rowShowsItemAndShares() throws Exception {
		// setup() drives creation through resume, so MainActivity.onCreate reads the real
		// news.json here too; the activity is the adapter's context and records started
		// activities.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		View row = new FeatureNewsAdapter(activity, items("title", " Trailer out ", "pubDate", "Dec 17",
				"description", "Two minutes.", "url", imageUrl(), "link", "https://example.com/t"))
				.getView(0, null, null);

		// The title given with surrounding spaces must come back trimmed, while date and details
		// are expected unchanged.
		assertEquals("Trailer out", text(row, R.id.tvTitle));
		assertEquals("fonts/nudista_semibold-webfont_0.ttf", shadowOf(((TextView) row
				.findViewById(R.id.tvTitle)).getTypeface()).getFontDescription().getFamilyName());
		assertEquals("Dec 17", text(row, R.id.tvDate));
		assertEquals("Two minutes.", text(row, R.id.tvDetails));
		assertImageSet(row, R.id.ivImageView);

		// Clicking share starts a chooser whose wrapped ACTION_SEND intent carries the item's link
		// as plain text.
		row.findViewById(R.id.ibtnShareNews).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals("Share image using", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals("https://example.com/t", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void rowWithoutTitleStillShowsAndNextRowToo() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ArrayList<HashMap<String, String>> items = items("pubDate", "Dec 17");
		items.addAll(items("title", "Second"));
		NewsAdapter adapter = new NewsAdapter(activity, items);

		View blank = adapter.getView(0, null, null);
		assertEquals("", text(blank, R.id.tvTitle));
		assertEquals("Dec 17", text(blank, R.id.tvDate));
		// A missing title must not stop the row or its share button from getting click listeners.
		assertTrue(blank.hasOnClickListeners());
		assertTrue(blank.findViewById(R.id.ibtnShareNews).hasOnClickListeners());
		View next = adapter.getView(1, null, null);
		assertEquals("Second", text(next, R.id.tvTitle));
		assertTrue(next.hasOnClickListeners());
	}

	@Test
	public void launcherFillsBothListsFromNewsJsonAndOpensDetail() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.telririo.bollywood24");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		// Reads the same JSON from the source tree, relative to the working directory, as the
		// expected values.
		JSONObject news = new JSONObject(new String(Files.readAllBytes(
				Paths.get("src/main/assets/news.json")), "UTF-8"));
		ListView[] lists = { (ListView) activity.findViewById(R.id.lvFeature),
				(ListView) activity.findViewById(R.id.lvNews) };
		assertTrue(lists[0].getAdapter() instanceof FeatureNewsAdapter);
		assertTrue(lists[1].getAdapter() instanceof NewsAdapter);
		JSONObject item = null;
		View row = null;
		// k 0 pairs "feature" with the first list and k 1 pairs "news" with the second; counts
		// must match, and each row shows its item's trimmed title, date and description.
		for (int k = 0; k < 2; k++) {
			JSONArray items = news.getJSONArray(k == 0 ? "feature" : "news");
			assertEquals(items.length(), lists[k].getAdapter().getCount());
			for (int i = 0; i < items.length(); i++) {
				item = items.getJSONObject(i);
				row = lists[k].getAdapter().getView(i, null, null);
				assertEquals(item.getString("title").trim(), text(row, R.id.tvTitle));
				assertEquals(item.getString("pubDate"), text(row, R.id.tvDate));
				assertEquals(item.getString("description"), text(row, R.id.tvDetails));
			}
		}

		// After the loops, item and row hold the last element of "news", so this needs that array
		// to be non-empty.
		row.performClick();
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		// Each pair names an extra and the JSON key whose value it must equal.
		for (String[] keys : new String[][] { { "intDate", "pubDate" }, { "intDetail", "description" },
				{ "intimage", "url" }, { "intLink", "link" }, { "intauthor", "author" },
				{ "intpubdate", "pb_date" } }) {
			assertEquals(item.getString(keys[1]), detail.getStringExtra(keys[0]));
		}
		assertEquals(item.getString("title").trim(), detail.getStringExtra("intTitle"));
	}

	@Test
	public void detailShowsExtrasAndLoadsImage() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
				.putExtra("intTitle", "Trailer out").putExtra("intDetail", "Two minutes.").putExtra("intimage", imageUrl())
				.putExtra("intLink", "https://example.com/t").putExtra("intauthor", "Film Desk")
				.putExtra("intpubdate", "2026-12-17");
		View screen = Robolectric.buildActivity(DetailActivity.class, intent).setup().get().getWindow()
				.getDecorView();

		assertEquals("Trailer out", text(screen, R.id.tvTitle));
		// The date view is filled from the intpubdate extra, so that value appears here.
		assertEquals("2026-12-17", text(screen, R.id.tvDate));
		assertEquals("Film Desk", text(screen, R.id.tvAuthor));
		assertEquals("Two minutes.", text(screen, R.id.tvDetails));
		assertEquals("https://example.com/t", text(screen, R.id.tvLink));
		assertImageSet(screen, R.id.ivImage);
	}
}
