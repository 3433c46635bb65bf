/*
 * Fills a list of message rows from houseData entries, each row showing a time line and the
 * message text. A holder in each row's tag means child views are looked up only once per inflated
 * row.
 */
package com.sydavio.newtianshi.tianshi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydavio.newtianshi.R;
import com.sydavio.newtianshi.customData.houseData;
import com.sydavio.newtianshi.pub.PublicMethods;

import java.util.List;

//设备详情第二页适配器(滚动消息)
public class EquipmentDetails_page2Adapter extends BaseAdapter
{
	private Context mContext;
	private List<houseData> listHouse=null;
	
	public EquipmentDetails_page2Adapter(List<houseData> llData, Context mContext)
	{
		super();
		this.mContext = mContext;
		this.listHouse = llData;
	}
	@Override
	public int getCount() {
		return (listHouse==null)?0:listHouse.size();
	}

	@Override
	public Object getItem(int position) {
		return (listHouse==null)?null:listHouse.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final findViews holder;
		if(convertView==null)
		{
			holder=new findViews();
			convertView=LinearLayout.inflate(mContext, R.layout.equipmentdetails_page2_item, null);
			holder.tv_date=(TextView)convertView.findViewById(R.id.equipmedetails_page1_item_tv_date);
			holder.tv_text=(TextView)convertView.findViewById(R.id.equipmedetails_page1_item_tv_text);
			convertView.setTag(holder);
		}
		else
		{
			holder=(findViews)convertView.getTag();
		}
		String strDate="";
		// A date of "F" or "E" is shown as "无数据" (no data). Any other date goes through
		// PublicMethods.formatDate1 and gets the "时间：" (time) prefix.
		if("F".equals(listHouse.get(position).getDate())||"E".equals(listHouse.get(position).getDate()))
		{
			strDate="无数据";
		}
		else
		{
			strDate="时间："+PublicMethods.formatDate1(listHouse.get(position).getDate());
		}
		
		holder.tv_date.setText(strDate);
		// Text is set on every bind, including no-data rows, so a recycled row never keeps its old
		// message.
		holder.tv_text.setText(listHouse.get(position).getText());
		return convertView;
	}
	
	class findViews
	{
		TextView  tv_date,tv_text;//时间，消息内容
	}

}
