/*
 * Copies six string extras from the starting intent onto the detail layout: five go into text
 * views and one is the image URL, which SmartImageView fetches on a background thread.
 */
package com.telririo.bollywood24;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;

/**
 * Shows the row that was tapped, from the extras that the adapters put on the intent.
 */
public class DetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before the lookups below. A missing extra yields null, which shows as
		// empty text or leaves the image unchanged.
		setContentView(R.layout.activity_detail);
		Intent intent = getIntent();
		((TextView) findViewById(R.id.tvTitle)).setText(intent
				.getStringExtra("intTitle"));
		((TextView) findViewById(R.id.tvDate)).setText(intent
				.getStringExtra("intpubdate"));
		((TextView) findViewById(R.id.tvAuthor)).setText(intent
				.getStringExtra("intauthor"));
		((TextView) findViewById(R.id.tvDetails)).setText(intent
				.getStringExtra("intDetail"));
		((TextView) findViewById(R.id.tvLink)).setText(intent
				.getStringExtra("intLink"));
		((SmartImageView) findViewById(R.id.ivImage)).setImageUrl(intent
				.getStringExtra("intimage"));
	}
}
