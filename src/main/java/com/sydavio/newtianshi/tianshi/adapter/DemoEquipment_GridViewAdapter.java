/*
 * Feeds a GridView with device tiles built from a list of EquipmentData, reusing each tile through
 * a findViews holder kept in its tag. getView shows either a no-device notice or the tile's
 * number, model, thumbnail and status. Thumbnails are loaded through ImageLoader with the
 * Application's shared memory cache, and the load callback finds its target by searching the
 * GridView for the view tagged with the picture's file name. The width passed in sets the size of
 * each newly inflated tile.
 */
package com.sydavio.newtianshi.tianshi.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydavio.newtianshi.R;
import com.sydavio.newtianshi.customData.EquipmentData;
import com.sydavio.newtianshi.loadimage.ImageLoader;
import com.sydavio.newtianshi.pub.MyApplication;

import java.util.List;

//监控设备(GridView)适配器
public class DemoEquipment_GridViewAdapter extends BaseAdapter
{
	private List<EquipmentData> eData=null;//设备数据集合
	private Context mContext;//上下文对象
    /**
     * Shared across getView calls and reassigned at the start of each one, so it always points at
     * the tile being bound.
     */
    private findViews holder=null;
    private GridView gridView;//GridView对象
    /**
     * Layout parameters are in pixels, so this width must be given in pixels.
     */
    private int width;//(屏幕宽度)
    private MyApplication mApp;//自定义共享Application对象
	
	public DemoEquipment_GridViewAdapter(Context context,List<EquipmentData> eqdata,GridView gv,int width,MyApplication myApp)
	{
		this.eData=eqdata;
		this.mContext=context;
		this.gridView=gv;
		this.width=width;
		this.mApp=myApp;
	}	
	
	@Override
	public int getCount() {
		return (eData==null)?0:eData.size();//将listView总条目数，设置成或得到的总数
	}

	@Override
	public Object getItem(int position) {
		return (eData==null)?null:eData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,final ViewGroup parent) {
		if(convertView==null)
	     {
			
	    	 holder=new findViews();
	    	 convertView=LinearLayout.inflate(mContext, R.layout.demoequipment_gridview_item, null);
	    	 
	    	 holder.layout=(LinearLayout)convertView.findViewById(R.id.demoequipment_gridview_item_layout);
	    	 holder.iv=(ImageView)convertView.findViewById(R.id.demoequipment_gridview_item_image);
	    	 // Each tile is a third of the width minus 15, and 40 taller than that third; for
	    	 // example, width 1080 gives 345 by 400. This is set only on inflate, so recycled
	    	 // tiles keep their size.
	    	 convertView.setLayoutParams(new AbsListView.LayoutParams(width/3-15,width/3+40 ));//重新设置convertView
	    	 
	    	 holder.tv_number=(TextView)convertView.findViewById(R.id.demoequipment_gridview_item_tv_number);//编号
	    	 holder.tv_cl=(TextView)convertView.findViewById(R.id.demoequipment_gridview_item_tv_cl);//型号
	    	 holder.tv_status=(TextView)convertView.findViewById(R.id.demoequipment_gridview_item_tv_status);
	    	 holder.tv_no=(TextView)convertView.findViewById(R.id.demoequipment_gridview_item_tv_no);
             convertView.setTag(holder);
	     }
		else
	 	{
			holder=(findViews)convertView.getTag();
	 	}
		// A name of "F" marks a placeholder entry. Both branches reset both visibilities because
		// tiles are recycled.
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
			holder.tv_number.setText("编号："+eData.get(position).getNumber());//编号
			// A model of "无" shows an empty value after the label.
			holder.tv_cl.setText("型号："+(("无".equals(eData.get(position).getMode()))?"":eData.get(position).getMode()));//型号
			
	         String picurl=eData.get(position).getPicUrl();
	         // The key is the text after the last slash, for example "img/cam01.jpg" gives
	         // "cam01.jpg". PicUrl must be non-null.
	         final String key=picurl.substring(picurl.lastIndexOf("/")+1);//加载图片
	         Log.w("EqAdapter", "PicUrl->"+picurl+"   <KEY>"+key);
	         holder.iv.setTag(key);
	         
	  	     ImageLoader il=new ImageLoader(mApp.getmMemoryCache());//创建自定义缓存对象作为参数
	  	     final Bitmap bm=il.downloadImageFromHttp(picurl, new ImageLoader.OnImageLoaderCallback()
	  	     {
				@Override
				public void OnImageLoader(Bitmap image, String url) 
				{
					// Searches the GridView by key instead of using holder, which by then belongs
					// to the tile bound last.
					ImageView iv=(ImageView)gridView.findViewWithTag(key);
					if(iv!=null)
					{
						iv.setImageBitmap(image);
						iv.setTag("");//防止复用错位
					}
				}
	  	      });
	  	      
	  	     // A null result shows the placeholder until the callback delivers the image.
	  	     if(bm==null)
	  	     {
	  	    	holder.iv.setImageResource(R.drawable.nodevice);
	  	     }
	  	     else
	  	     {
	  	    	holder.iv.setImageBitmap(bm);
	  	     }
	         
	  	     // "00" paints the status, number and model backgrounds in the offline colour and uses
	  	     // back_01; "01" uses the online colour and back_00.
	  	     if("00".equals(eData.get(position).getStatus()))
			 {
			    holder.tv_status.setBackgroundResource(R.color.tianshi_noLine);
			    holder.tv_number.setBackgroundResource(R.color.tianshi_noLine);
			    holder.tv_cl.setBackgroundResource(R.color.tianshi_noLine);
			    holder.tv_status.setText("离线"); 
			    convertView.setBackgroundResource(R.drawable.back_01);
				
			 }
			 else if("01".equals(eData.get(position).getStatus()))
			 {
				 holder.tv_status.setBackgroundResource(R.color.tianshi_onLine);
				 holder.tv_number.setBackgroundResource(R.color.tianshi_onLine);
				 holder.tv_cl.setBackgroundResource(R.color.tianshi_onLine);
				 holder.tv_status.setText("在线");
				 convertView.setBackgroundResource(R.drawable.back_00);
			 }
		}
	     
    return convertView;
	}
	class findViews
	{
		TextView tv_number,tv_cl,tv_status;//编号,型号，在线状态
		ImageView iv;//图标
		LinearLayout layout;
	    TextView tv_no;
	}

}
