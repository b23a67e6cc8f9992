/*
 * Supplies list rows from a list of ContentItem objects. getView inflates or reuses a row, forces
 * it to the item width and height held on UnityGuideApplication, and fills in a one-based index, a
 * cover image, the title and a page label. The list comes from the constructor or from setItems,
 * and until one is given getCount and isEmpty report no rows. setItems only swaps the reference,
 * so the adapter must be notified before the list redraws.
 */
package com.unity3d.player.adaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.unity3d.player.UnityGuideApplication;
import com.unity3d.player.content.ContentItem;

import java.util.List;

import unity.template.R;

public class ListAdapter extends BaseAdapter {
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Never assigned in this class, so displayImage is passed null options.
	 */
	private DisplayImageOptions options;
	private List<ContentItem> mItems;
	private Context mContext;

	public ListAdapter(Context context) {
		this.mContext = context;
	}

	public ListAdapter(Context context, List<ContentItem> items) {
		this.mContext = context;
		this.mItems = items;
	}

	public void setItems(List<ContentItem> items) {
		this.mItems = items;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the adapter can be attached before it has items.
		return mItems == null ? 0 : mItems.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, this assumes the list is set, and position must be in 0..getCount()-1.
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Inflation happens only when there is no recycled view. Passing parent with attachToRoot
		// false gives the view the parent's layout params without adding it to the parent.
		if (convertView == null) {
			convertView = ((LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.fragment_main_one_item, parent, false);
		}
		// Every row, whether new or reused, is resized to the same fixed width and height.
		ViewGroup.LayoutParams params=convertView.getLayoutParams();
		params.width=UnityGuideApplication.itemWidth;
		params.height=UnityGuideApplication.itemHeight;
		convertView.setLayoutParams(params);
		
		TextView countView = convertView
				.findViewById(R.id.scanner_count);
		// The count label is optional in the layout and is filled only when present. Position 0
		// shows "1".
		if (null != countView) {
			countView.setText(""+(position + 1));
		}
		
		
		String cover = mItems.get(position).cover;
		ImageView coverView = convertView
				.findViewById(R.id.scanner_media_photo_image);
		if (cover != null) {
			imageLoader.displayImage("assets://" + cover, coverView, options);
		} else {
			coverView.setImageResource(R.drawable.nophotos);
		}

		TextView survivalTitle = convertView
				.findViewById(R.id.survival_title);
		survivalTitle.setText(mItems.get(position).title);
		View lin_bottom=convertView.findViewById(R.id.scanner_bottom_lin);
		
		TextView pageCounts = convertView
				.findViewById(R.id.survival_page_count);
		// A page number of 0 shows the label "AD". Any other value shows as decimal text, so 12
		// shows "12".
		if (mItems.get(position).pagenumber==0) {
			pageCounts.setText("AD");
		}else {
			pageCounts.setText(""+ mItems.get(position).pagenumber);
		}
		
		
		return convertView;
	}

	public boolean isEmpty() {
		return mItems == null || mItems.size() == 0;
	}

	public boolean areAllItemsEnabled() {
		return true;
	}

	public boolean isEnabled(int position) {
		return true;
	}

	public boolean hasStableIds() {
		return true;
	}

	public int getItemViewType(int position) {
		return 1;
	}

	public int getViewTypeCount() {
		return 1;
	}

}
