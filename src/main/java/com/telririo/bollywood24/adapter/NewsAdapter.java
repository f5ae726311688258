/*
 * Turns a list of news entries, each held as a map of strings, into tappable rows for a list view.
 * The row count follows the backing list, and getItem and getItemId both return the position
 * itself. getView inflates a fresh row on every call and binds title, date, description and image
 * URL from the entry at that position. A row tap opens DetailActivity, and the share button opens
 * a chooser for the entry's link.
 */
package com.telririo.bollywood24.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telririo.bollywood24.DetailActivity;
import com.telririo.bollywood24.R;
import com.loopj.android.image.SmartImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class NewsAdapter extends BaseAdapter {
	LayoutInflater inflater = null;
	Context context;
	/**
	 * This is the caller's list itself; entries use keys such as title, pubDate, description, url,
	 * link, author and pb_date.
	 */
	ArrayList<HashMap<String, String>> arrCollect;
	private static final SparseArray<Double> sPositionHeightRatios = new SparseArray<Double>();
	Typeface tfTitle, tfDetail;

	public NewsAdapter(Context context,
			ArrayList<HashMap<String, String>> arrCollectiontemp) {

		this.context = context;
		arrCollect = arrCollectiontemp;
		inflater = LayoutInflater.from(context);
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return arrCollect.size();
	}

	public Object getItem(int position) {
		// Returns the boxed position, not the entry, so a caller has to look the entry up in
		// arrCollect.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public class Holder {
		TextView tvTitle, tvDetail, tvDate;
		SmartImageView ivImageView;
		ImageButton ibtnShareNews;
		LinearLayout llShare;

	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new Holder is made per row and kept final so the two anonymous listeners can reach
		// this row's views.
		final Holder holder = new Holder();

		View cv = null;
		try {
			cv = inflater.inflate(R.layout.layout_list_item_feature, null);
			tfTitle = Typeface.createFromAsset(context.getAssets(),
					"fonts/nudista_medium-webfont_0.ttf");
			tfDetail = Typeface.createFromAsset(context.getAssets(),
					"fonts/nudista_semibold-webfont_0.ttf");
			holder.tvTitle = (TextView) cv.findViewById(R.id.tvTitle);
			holder.tvDate = (TextView) cv.findViewById(R.id.tvDate);
			holder.tvDetail = (TextView) cv.findViewById(R.id.tvDetails);
			holder.ivImageView = (SmartImageView) cv
					.findViewById(R.id.ivImageView);
			holder.ibtnShareNews = (ImageButton) cv
					.findViewById(R.id.ibtnShareNews);
			holder.llShare = (LinearLayout) cv.findViewById(R.id.llShare);

			String title = arrCollect.get(position).get("title");
			// A null title becomes empty text rather than failing on trim; for example " Box
			// office update " is shown as "Box office update".
			holder.tvTitle.setText(title == null ? "" : title.trim());
			holder.tvDate.setText(arrCollect.get(position).get("pubDate"));
			holder.tvDetail.setText(arrCollect.get(position).get("description"));
			holder.ivImageView.setImageUrl(arrCollect.get(position).get("url"));
			holder.tvTitle.setTypeface(tfDetail);
			cv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The title, date and detail extras are copied from the shown views, so the
					// title extra is the trimmed text.
					Intent intent = new Intent(context, DetailActivity.class);
					intent.putExtra("intTitle", holder.tvTitle.getText()
							.toString());
					intent.putExtra("intDate", holder.tvDate.getText()
							.toString());
					intent.putExtra("intDavBy", "aaaa");
					intent.putExtra("intDetail", holder.tvDetail.getText()
							.toString());
					// Image, link, author and pb_date are read from arrCollect by position when
					// tapped, so they reflect the list at tap time.
					intent.putExtra("intimage",
							arrCollect.get(position).get("url"));
					intent.putExtra("intLink",
							arrCollect.get(position).get("link"));
					intent.putExtra("intauthor",
							arrCollect.get(position).get("author"));
					intent.putExtra("intpubdate",
							arrCollect.get(position).get("pb_date"));
					context.startActivity(intent);
				}
			});

			holder.ibtnShareNews.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// Sends the entry's link as plain text with an empty subject, letting the user
					// pick the target app from a chooser.
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("text/plain");
					shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
					shareIntent.putExtra(Intent.EXTRA_TEXT, arrCollect.get(
							position).get("link"));
					context.startActivity(Intent.createChooser(shareIntent,
							"Share image using"));

				}
			});

		} catch (Exception e) {
			// Wraps any failure during row setup, such as a missing font asset, in an unchecked
			// exception, so it reaches the list instead of leaving a partial row.
			throw new RuntimeException(e);
		}
		return cv;
	}

}
