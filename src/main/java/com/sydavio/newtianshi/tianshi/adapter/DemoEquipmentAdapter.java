/*
 * Feeds a ListView with monitoring-device rows built from a list of EquipmentData, reusing each
 * inflated row through the findViews holder stored in the row's tag. getView switches each row
 * between a no-device notice and the device card. For a device card it sets text, a thumbnail
 * loaded through ImageLoader with the Application's shared memory cache, the status styling and
 * two optional buttons. The thumbnail callback finds its target by searching the ListView for the
 * view tagged with the picture's file name, so the ListView passed in must be the one this adapter
 * fills. Taps on either button go to the ListViewItemCheckHelp callback with the row's position
 * and device data.
 */
package com.sydavio.newtianshi.tianshi.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydavio.newtianshi.R;
import com.sydavio.newtianshi.customData.EquipmentData;
import com.sydavio.newtianshi.loadimage.ImageLoader;
import com.sydavio.newtianshi.pub.MyApplication;
import com.sydavio.newtianshi.tianshi.view.ListViewItemCheckHelp;

import java.util.List;

//监控设备适配器
public class DemoEquipmentAdapter extends BaseAdapter
{
	/**
	 * The list is held as given, not copied, and getCount and getView read it live, so whoever
	 * changes it must call notifyDataSetChanged afterwards.
	 */
	private List<EquipmentData> eData=null;//设备数据集合
	private Context mContext;//上下文对象
    private ListView listView;//ListView对象
    private ListViewItemCheckHelp callBack;//按钮接口
    private MyApplication mApp;//自定义共享Application对象
	/**
	 * Shared across getView calls: each call reassigns it to the current row's holder before using
	 * it, so it carries nothing from one row to the next.
	 */
	private findViews holder=null;
	
	public DemoEquipmentAdapter(Context context,List<EquipmentData> eqdata,ListView lv,ListViewItemCheckHelp callBack,MyApplication myApp)
	{
		this.eData=eqdata;
		this.mContext=context;
		this.listView=lv;
		this.callBack=callBack;
		this.mApp=myApp;
	}	
	
	@Override
	public int getCount() {
		return (eData==null)?0:eData.size();//将listView总条目数，设置成或得到的总数
	}

	@Override
	public Object getItem(int position) {
		// A null list gives null; otherwise an out-of-range position fails inside List.get.
		return (eData==null)?null:eData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,final ViewGroup parent) {
		// Child views are looked up only when a row is first inflated; a recycled row reuses the
		// holder stored in its tag below.
		if(convertView==null)
	     {
			
	    	 holder=new findViews();
	    	 convertView=LinearLayout.inflate(mContext, R.layout.demoeequipment_item, null);
	    	 holder.layout=(RelativeLayout)convertView.findViewById(R.id.demoequipment_item_layout);
	    	 holder.iv=(ImageView)convertView.findViewById(R.id.demoequipment_item_iv1);
	    	 holder.tv_number=(TextView)convertView.findViewById(R.id.demoequipment_item_tv_number);//编号
	    	 holder.tv_number_tit=(TextView)convertView.findViewById(R.id.demoequipment_item_tv_number_tit);
	    	 holder.tv_mode=(TextView)convertView.findViewById(R.id.demoequipment_item_tv_mode);
	    	 holder.tv_name=(TextView)convertView.findViewById(R.id.demoequipment_item_tv_name);
	    	 holder.tv_unit=(TextView)convertView.findViewById(R.id.demoequipment_item_tv_unit);//安装地址
	    	 holder.tv_status=(TextView)convertView.findViewById(R.id.demoequipment_item_tv_status);
	    	 
	    	 holder.iv_link=(ImageView)convertView.findViewById(R.id.demoequipment_item_iv_link);
	    	 // This position tag is set only on inflate, so a recycled row keeps its first
	    	 // position; the click listeners below use the position captured on each bind instead.
	    	 holder.iv_link.setTag(Integer.valueOf(position));
	    	 holder.iv_linkPhone=(ImageView)convertView.findViewById(R.id.demoequipment_item_iv_linkphone);
	    	 holder.iv_linkPhone.setTag(Integer.valueOf(position));
	    	 
	    	 holder.tv_no=(TextView)convertView.findViewById(R.id.demoequipment_item_tv_no);
	    	 holder.tv_newMessageCount=(TextView)convertView.findViewById(R.id.demoequipment_item_tv_newMessageCount);
             convertView.setTag(holder);
	     }
		else
	 	{
			holder=(findViews)convertView.getTag();
	 	}
		
		// A name of "F" marks a placeholder entry: the device card is hidden and only the
		// no-device notice shows. Both branches set both visibilities because a recycled row may
		// come from the other branch.
		if("F".equals(eData.get(position).getName()))
		{
			holder.layout.setVisibility(View.GONE);
			holder.tv_no.setVisibility(View.VISIBLE);
			holder.tv_no.setText("无监控设备");
		}
		else
		{
			holder.layout.setVisibility(View.VISIBLE);
			holder.tv_no.setVisibility(View.GONE);
			// A model of "无" (none) is shown as blank.
			holder.tv_mode.setText(("无".equals(eData.get(position).getMode()))?"":eData.get(position).getMode());//型号
	    	holder.tv_name.setText(eData.get(position).getName());//名称
	    	holder.tv_unit.setText(eData.get(position).getUnit());//地址
	    	// isH5 decides the monitor button. "Y" always shows it, greyed and disabled when link
	    	// is "N". "N" hides it. "H" shows it only when link is not "N". Any other value hides
	    	// it. Every branch sets visibility, enabled state and the badge, since a recycled row
	    	// keeps the previous row's settings.
	    	if("Y".equals(eData.get(position).getIsH5()))//动态
	    	{
	    		holder.iv_link.setVisibility(View.VISIBLE);
	    		if("N".equals(eData.get(position).getLink()))
	    		{
	    			holder.tv_newMessageCount.setVisibility(View.GONE);
	    			holder.iv_link.setImageResource(R.drawable.htmi_f);
	    			holder.iv_link.setEnabled(false);
	    		}
	    		else
	    		{
	    			holder.tv_newMessageCount.setVisibility(View.VISIBLE);
	    			// The badge shows the new-message count as text unless it is exactly "0"; for
	    			// example "3" shows 3 and "0" hides the badge.
	    			String string = eData.get(position).getNewMessageCount();
	    			if("0".equals(string))
	    			{
	    				holder.tv_newMessageCount.setVisibility(View.GONE);
	    			}
	    			else
	    			{
	    				holder.tv_newMessageCount.setText(string);
	    			}
	    			
	    			holder.iv_link.setImageResource(R.drawable.html_t);
	    			holder.iv_link.setEnabled(true);
	    		}
	    		
	    	}
	    	else if("N".equals(eData.get(position).getIsH5()))//静态
	    	{
	    		holder.tv_newMessageCount.setVisibility(View.GONE);
	    		holder.iv_link.setVisibility(View.GONE);
	    		holder.iv_link.setEnabled(false);
	    	}
	    	else	if("H".equals(eData.get(position).getIsH5()))//隐藏
	    	{
	    		if("N".equals(eData.get(position).getLink()))
	    		{
	    			holder.tv_newMessageCount.setVisibility(View.GONE);
	    			holder.iv_link.setVisibility(View.GONE);
	    			holder.iv_link.setEnabled(false);
	    		}
	    		else
	    		{
	    			holder.tv_newMessageCount.setVisibility(View.VISIBLE);
	    			String string = eData.get(position).getNewMessageCount();
	    			if("0".equals(string))
	    			{
	    				holder.tv_newMessageCount.setVisibility(View.GONE);
	    			}
	    			else
	    			{
	    				holder.tv_newMessageCount.setText(string);
	    			}
	    			
	    			holder.iv_link.setVisibility(View.VISIBLE);
	    			holder.iv_link.setImageResource(R.drawable.html_t);
	    			holder.iv_link.setEnabled(true);
	    		}
	    	}
	    	else
	    	{
	    		holder.tv_newMessageCount.setVisibility(View.GONE);
	    		holder.iv_link.setVisibility(View.GONE);
	    		holder.iv_link.setEnabled(false);
	    	}
	    	
	    	// isPhone handles the phone button in the same way as isH5 above, with "P" in place of
	    	// "H" and no badge: under "Y", linkPhone "N" greys the button, and under "P" it hides
	    	// it.
	    	if("Y".equals(eData.get(position).getIsPhone())) 
	    	{
	    		holder.iv_linkPhone.setVisibility(View.VISIBLE);
	    		if("N".equals(eData.get(position).getLinkPhone()))
	    		{
	    			holder.iv_linkPhone.setImageResource(R.drawable.linkphone_f);
	    			holder.iv_linkPhone.setEnabled(false);
	    		}
	    		else
	    		{
	    			holder.iv_linkPhone.setImageResource(R.drawable.linkphone_t);
	    			holder.iv_linkPhone.setEnabled(true);
	    		}
	    	}
	    	else	if("N".equals(eData.get(position).getIsPhone())) 
	    	{
	    		holder.iv_linkPhone.setVisibility(View.GONE);
    			holder.iv_linkPhone.setEnabled(false);
	    	}
	    	else if("P".equals(eData.get(position).getIsPhone()))
	    	{
	    		if("N".equals(eData.get(position).getLinkPhone()))
	    		{
	    			holder.iv_linkPhone.setVisibility(View.GONE);
	    			holder.iv_linkPhone.setEnabled(false);
	    		}
	    		else
	    		{
	    			holder.iv_linkPhone.setVisibility(View.VISIBLE);
	    			holder.iv_linkPhone.setImageResource(R.drawable.linkphone_t);
	    			holder.iv_linkPhone.setEnabled(true);
	    		}
	    		
	    	}
	    	else
	    	{
	    		holder.iv_linkPhone.setVisibility(View.GONE);
    			holder.iv_linkPhone.setEnabled(false);
	    	}
	    	
	         String picurl=eData.get(position).getPicUrl();
	         // The key is the text after the last slash, for example "img/cam01.jpg" gives
	         // "cam01.jpg". With no slash, lastIndexOf returns -1 and the whole string becomes the
	         // key. PicUrl must be non-null here.
	         final String key=picurl.substring(picurl.lastIndexOf("/")+1);//加载图片
	         Log.w("EqAdapter", "PicUrl->"+picurl+"   <KEY>"+key);
	         // The thumbnail is tagged with the key so the load callback can find it. If the row
	         // is rebound to another device first, the tag changes and the callback's lookup no
	         // longer matches it.
	         holder.iv.setTag(key);
	         
	  	     // A new loader is created on every bind, but all of them share the Application's
	  	     // memory cache.
	  	     ImageLoader il=new ImageLoader(mApp.getmMemoryCache());//创建自定义缓存对象作为参数
	  	     final Bitmap bm=il.downloadImageFromHttp(picurl, new ImageLoader.OnImageLoaderCallback()
	  	     {
				@Override
				public void OnImageLoader(Bitmap image, String url) 
				{
					// Searches the live ListView instead of using holder, because by then holder
					// refers to whichever row was bound last.
					ImageView iv=(ImageView)listView.findViewWithTag(key);
					if(iv!=null)
					{
						iv.setImageBitmap(image);
						iv.setTag("");//防止复用错位
					}
					
				}
	  	      });
	  	      
	  	     // A null result means the image is not available yet, so the placeholder shows until
	  	     // the callback sets the real image.
	  	     if(bm==null)
	  	     {
	  	    	holder.iv.setImageResource(R.drawable.nodevice);
	  	     }
	  	     else
	  	     {
	  	    	holder.iv.setImageBitmap(bm);
	  	     }
	  	     
	  	     // Status "00" gives the offline look: grey number text, the offline colour and the
	  	     // back_01 background. "01" gives the online colours and the back_00 background.
	  	     if("00".equals(eData.get(position).getStatus()))
			 {
			    holder.tv_status.setBackgroundResource(R.color.tianshi_noLine);
			    holder.tv_status.setText("离线");
			    holder.tv_number_tit.setTextColor(mContext.getResources().getColor(R.color.device_off_font));
				holder.tv_number.setTextColor(mContext.getResources().getColor(R.color.device_off_font));
				holder.tv_number.setText(eData.get(position).getNumber());//编号（此为修改字体颜色）
			    convertView.setBackgroundResource(R.drawable.back_01);	
			 }
			 else if("01".equals(eData.get(position).getStatus()))
			 {
				holder.tv_status.setBackgroundResource(R.color.tianshi_onLine);
				holder.tv_status.setText("在线");
				holder.tv_number_tit.setTextColor(mContext.getResources().getColor(R.color.tianshi_page));
				holder.tv_number.setTextColor(mContext.getResources().getColor(R.color.tianshi_page));
				holder.tv_number.setText(eData.get(position).getNumber());//编号（此为修改字体颜色）
				convertView.setBackgroundResource(R.drawable.back_00);
			 }
			 else
			 {
				// Any other status shows no status word, and the row's own number, not the recycled one's.
				holder.tv_status.setText("");
				holder.tv_number.setText(eData.get(position).getNumber());
			 }
	  	     
	  	   // Row values are copied into final locals so each listener keeps this bind's data
	  	   // rather than the shared holder's later contents.
	  	   final int p=position;//当前条目位置
		 	final View view=convertView;//当前view对象
		 	// trim requires Number and CusID to be non-null.
		 	final String devcieID=eData.get(position).getNumber().trim();
		 	final String cusID=eData.get(position).getCusID().trim();
		 	// The button's view id is passed so the single callback can tell a monitor tap from a
		 	// phone tap.
		 	final int btnID_link=holder.iv_link.getId();//获取监控按钮ID
		 	final String link=eData.get(position).getLink();
		 	Log.i("EqAdapter", "Link:>"+link);
		 	holder.iv_link.setOnClickListener(new View.OnClickListener()
		 	{
				@Override
				public void onClick(View v)
				{
					// For the monitor button the last argument is the link flag.
					callBack.onClick(view,parent, p, btnID_link, devcieID,cusID,link);
				}
			});
		 	
		 	
		 	final View viewp=convertView;//当前view对象
		 	final int pp=position;//当前条目位置
		 	final String devcieIDp=eData.get(position).getNumber().trim();
		 	final String cusIDp=eData.get(position).getCusID().trim();
		 	final int btnID_linkp=holder.iv_linkPhone.getId();//获取电话按钮ID
		 	final String CameraID=eData.get(position).getCameraID();
		 	holder.iv_linkPhone.setOnClickListener(new View.OnClickListener()
		 	{
				@Override
				public void onClick(View v) 
				{
					// For the phone button the same argument slot carries the camera ID instead.
					callBack.onClick(viewp, parent, pp, btnID_linkp, devcieIDp, cusIDp,CameraID);
				}
			});
		}
	     
    return convertView;
	}
	/**
	 * Holds a row's child views and is stored in the row's tag, so findViewById runs only once per
	 * inflated row.
	 */
	class findViews
	{
		RelativeLayout layout;
		TextView tv_no,tv_newMessageCount;//无监控设备,动态监控新数据信息
		
		ImageView iv,iv_link,iv_linkPhone;
		TextView tv_number_tit,tv_number,tv_mode,tv_name,tv_unit,tv_status;
		
	}

}
