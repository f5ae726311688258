/*
 * Parses the bundled news.json once at creation and turns its "feature" and "news" arrays into
 * lists of string maps, one map per element, which back the two list views through their adapters.
 */
package com.telririo.bollywood24;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.telririo.bollywood24.adapter.FeatureNewsAdapter;
import com.telririo.bollywood24.adapter.NewsAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Scanner;

/**
 * Fills the feature and news lists from assets/news.json.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		try {
			InputStream in = getAssets().open("news.json");
			// The "\\A" delimiter matches only at the start of input, so next() returns the whole
			// stream as one token; an empty file makes next() throw.
			JSONObject news = new JSONObject(new Scanner(in, "UTF-8")
					.useDelimiter("\\A").next());
			in.close();
			((ListView) findViewById(R.id.lvFeature))
					.setAdapter(new FeatureNewsAdapter(this, rows(news
							.getJSONArray("feature"))));
			((ListView) findViewById(R.id.lvNews)).setAdapter(new NewsAdapter(
					this, rows(news.getJSONArray("news"))));
		} catch (Exception e) {
			// Any failure (missing asset, bad JSON, absent array, non-object element) aborts
			// activity creation rather than showing empty lists.
			throw new RuntimeException(e);
		}
	}

	/** One map per item, holding every key of that item. */
	private ArrayList<HashMap<String, String>> rows(JSONArray items)
			throws Exception {
		ArrayList<HashMap<String, String>> arrCollect = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			HashMap<String, String> row = new HashMap<String, String>();
			for (Iterator<String> keys = item.keys(); keys.hasNext();) {
				String key = keys.next();
				row.put(key, item.getString(key));
			}
			arrCollect.add(row);
		}
		return arrCollect;
	}
}
