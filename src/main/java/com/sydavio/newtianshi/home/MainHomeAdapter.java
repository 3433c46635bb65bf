/*
 * Fills a list with NewsData rows, each showing the item's getZstm text and a label picked from a
 * fixed array by its numeric state. One row can be highlighted through setSelected. Row views are
 * reused through a ViewHolder stored in each view's tag.
 */
package com.sydavio.newtianshi.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydavio.newtianshi.R;
import com.sydavio.newtianshi.cusData.NewsData;

import java.util.List;

public class MainHomeAdapter extends BaseAdapter{
	private Context mContext;
	/**
	 * The parsed state is used as an index: "2" shows the entry at index 2, "0" shows an empty
	 * label, and a value above 6 or text that is not a number throws from getView.
	 */
	private String[] state = new String[]{"","推荐","热门","头条","","",""};
	private List<NewsData> data;
	/**
	 * -1 matches no position, so no row starts highlighted. The adapter does not redraw itself on
	 * change, so after setSelected the caller must trigger a refresh, for example with
	 * notifyDataSetChanged, for the highlight to move.
	 */
	private int selected=-1;
	
	public int getSelected() {
		return selected;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}

	public MainHomeAdapter(Context mContext, List<NewsData> data){
		this.mContext = mContext;
		// The list is kept as passed, so the caller's later changes show up after the next
		// refresh.
		this.data = data;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so getView is not called and its unchecked data access is
		// not reached.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data == null ? null : data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the ID, so IDs are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
        // Children are looked up once when a row is first inflated; recycled rows reuse the cached
        // references from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LinearLayout.inflate(mContext, R.layout.main_newslist_item, null);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.main_newslist_layout);
            holder.tv_news = (TextView) convertView.findViewById(R.id.main_newslist_item_tv);
            holder.tv_state = (TextView) convertView.findViewById(R.id.main_newslist_tv_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
		holder.tv_news.setText(data.get(position).getZstm());
		holder.tv_state.setText(state[Integer.parseInt(data.get(position).getState())]);
		// Both branches are needed because a recycled view may still carry the highlight from the
		// row it showed before.
		if (selected==position) {
			convertView.setBackgroundResource(R.drawable.selected);
		}else {
			convertView.setBackground(null);
		}
		return convertView;
	}
	
	class ViewHolder{
		RelativeLayout layout;
		TextView tv_news;
		TextView tv_state;
	}
}
