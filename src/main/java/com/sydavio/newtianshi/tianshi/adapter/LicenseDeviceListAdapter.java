/*
 * Shows devices in a grid of square cells, each with a license checkbox and optional H5 and photo
 * checkboxes. getView fills a recycled cell from its list entry and downloads the entry's on- or
 * off-image through ImageLoader, using the application's memory cache. It then binds the checkbox
 * listeners. Each checkbox change replaces the entry at that position with a copy carrying the new
 * "Y"/"N" flag and calls notifyDataSetChanged, so the grid redraws from the edited list. Callers
 * read the edits back through getData, which returns the same list object passed to the
 * constructor.
 */
package com.sydavio.newtianshi.tianshi.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydavio.newtianshi.R;
import com.sydavio.newtianshi.customData.DaviceWithMobileData;
import com.sydavio.newtianshi.loadimage.ImageLoader;
import com.sydavio.newtianshi.pub.MyApplication;

import java.util.List;

public class LicenseDeviceListAdapter extends BaseAdapter
{
	private MyApplication mApp;
	private Context mContext;
	private List<DaviceWithMobileData> data;
	private List<DaviceWithMobileData> dataTemp;
	private GridView gView;
	private int width;
	/**
	 * Shared across calls: each getView reassigns it, so it only ever refers to the holder of the
	 * cell bound last.
	 */
	private findViews holder = null;
	
	public LicenseDeviceListAdapter(Context mContext,List<DaviceWithMobileData> data,GridView gView , int width,MyApplication mApp) 
	{
		this.mContext = mContext;
		this.data = data;
		this.gView = gView;
		this.width = width;
		this.mApp = mApp;
	}
	@Override
	public int getCount() {
		// A null list shows an empty grid rather than throwing.
		return data == null ? 0 : data.size();
	}
 
	@Override
	public Object getItem(int position) {
		return data == null ? null : data.get(position);
	}
 
	@Override
	public long getItemId(int position) {
		return position;
	}
 
	@Override
	public View getView(final int position, View convertView, ViewGroup parent){
		
		if (convertView == null)
		{
			holder = new findViews();
			convertView = LinearLayout.inflate(mContext, R.layout.licensedevicelist_item, null);
			// Each cell is a square of half the given width minus 25; for example, a width of 720
			// gives 335 by 335 cells.
			convertView.setLayoutParams(new AbsListView.LayoutParams(width / 2 - 25,  width / 2 - 25));
			  
            holder.tv = (TextView) convertView.findViewById(R.id.licesedevicelist_item_tv); 
            holder.iv = (ImageView) convertView.findViewById(R.id.licesedevicelist_item_image);
            holder.cb_status = (CheckBox) convertView.findViewById(R.id.licesedevicelist_item_check_status);
            // These tags are written only when a cell is first inflated; the listeners below take
            // their position from the final parameter instead.
            holder.cb_status.setTag(position);
            holder.cb_isH5 = (CheckBox) convertView.findViewById(R.id.licesedevicelist_item_check_isH5);
            holder.cb_isH5.setTag(position);
            holder.cb_isPhoto = (CheckBox)convertView.findViewById(R.id.licesedevicelist_item_check_isPhoto);
            holder.cb_isPhoto.setTag(position);
            convertView.setTag(holder);
		}else
		{
            holder = (findViews) convertView.getTag();
		}
		// A reused cell still carries the listeners of its former position: they are dropped
		// before the boxes are set, or setting them would rewrite that other device.
		holder.cb_status.setOnCheckedChangeListener(null);
		holder.cb_isH5.setOnCheckedChangeListener(null);
		holder.cb_isPhoto.setOnCheckedChangeListener(null);
		/**设置复选框隐藏或显示*/
		if("Y".equals(data.get(position).getIsH5())){
			holder.cb_isH5.setVisibility(View.VISIBLE);
			holder.cb_isH5.setChecked(true);
		}else if("N".equals(data.get(position).getIsH5())){
			holder.cb_isH5.setVisibility(View.VISIBLE);
			holder.cb_isH5.setChecked(false);
		}else{
			holder.cb_isH5.setVisibility(View.GONE);
		}
		
		if("Y".equals(data.get(position).getIsPhoto())){
			holder.cb_isPhoto.setVisibility(View.VISIBLE);
			holder.cb_isPhoto.setChecked(true);
		}else if("N".equals(data.get(position).getIsPhoto())){
			holder.cb_isPhoto.setVisibility(View.VISIBLE);
			holder.cb_isPhoto.setChecked(false);
		}else{
			holder.cb_isPhoto.setVisibility(View.GONE);
		}
		/**设置复选框隐藏或显示*/
		
		/**根据状态不同设置背景颜色和加载不同图片*/
		// 图片回调只写入本条目自己的ImageView，且仅当它仍显示该图片地址（复用后标签已换）
		final ImageView itemImage = holder.iv;
		// Unlike the checks above, equals is called on the flag itself, so a null license flag
		// throws here. A value other than "Y" or "N" leaves text, colour, checkbox and image as
		// the reused cell last had them.
		if(data.get(position).getIsLicense().equals("Y")){
			//条目是选中状态
			holder.cb_status.setChecked(true);
			holder.tv.setBackgroundColor(mContext.getResources().getColor(R.color.tianshi_page));
			holder.tv.setText("编号："+data.get(position).getDaviceID()+"\n"+"型号："+data.get(position).getDaviceMode());
			String picurl = data.get(position).getPicUrlOn();
			holder.iv.setTag(picurl);
			// Only absolute http or https addresses are downloaded; any other string leaves the
			// image view showing its previous bitmap.
			if (picurl.startsWith("http://") || picurl.startsWith("https://"))
			{
				  // A new loader is made for every bind, but all of them share the application's
				  // memory cache.
				  ImageLoader il = new ImageLoader(mApp.getmMemoryCache());
				  il.downloadImageFromHttp(picurl, new ImageLoader.OnImageLoaderCallback()
				  {
					     @Override
						  public void OnImageLoader(Bitmap image, String key)
					     {
					    		 if(key.equals(itemImage.getTag())){
					    			 itemImage.setImageBitmap(image);
					    		 }
						  }
				  });
			}	
		}else if(data.get(position).getIsLicense().equals("N")){
			//条目是不选中状态
			holder.cb_status.setChecked(false);
			holder.tv.setBackgroundColor(mContext.getResources().getColor(R.color.line));
			holder.tv.setText("编号："+data.get(position).getDaviceID()+"\n"+"型号："+data.get(position).getDaviceMode());
			String picurl = data.get(position).getPicUrlOff();
			holder.iv.setTag(picurl);
			if (picurl.startsWith("http://") || picurl.startsWith("https://"))
			{
				  ImageLoader il = new ImageLoader(mApp.getmMemoryCache());
				  il.downloadImageFromHttp(picurl, new ImageLoader.OnImageLoaderCallback()
				  {
					     @Override
						  public void OnImageLoader(Bitmap image, String key)
					     {
					    		 if(key.equals(itemImage.getTag())){
					    			 itemImage.setImageBitmap(image);
					    		 }
						  }
				  });
			}
		}
		/**根据状态不同设置背景颜色和加载不同图片*/
		
		/**复选框状态更改处理*/
		holder.cb_status.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// These listeners are attached only after the checked states are set, so binding
				// itself never fires them. Tapping an unchecked box changes the license flag from
				// N to Y, and the redraw then switches this cell to the tianshi_page colour and
				// the on-image.
				if(isChecked){
					EditLicenseData("Y",position);
					notifyDataSetChanged();
				}else{
					EditLicenseData("N",position);
					notifyDataSetChanged();
				}	
			}
		});
		
		holder.cb_isH5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					// Like the license box, the new H5 flag goes into the list first and the grid
					// is then redrawn from it.
					EditIsH5Data("Y",position);
					notifyDataSetChanged();
				}else{
					EditIsH5Data("N",position);
					notifyDataSetChanged();
				}
			}
		});
		
		holder.cb_isPhoto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					// The photo flag follows the same order: write the entry, then redraw.
					EditIsPhotoData("Y",position);
					notifyDataSetChanged();
				}else{
					EditIsPhotoData("N",position);
					notifyDataSetChanged();
				}
			}
		});
		/**复选框状态更改处理*/
		return convertView;
	}
	/**修改订阅状态*/
	private void EditLicenseData(String status,int position) {
		// Builds a fresh entry rather than changing the old one; only these eight properties are
		// carried into the replacement.
		DaviceWithMobileData item =new DaviceWithMobileData();
		item.setDaviceID(data.get(position).getDaviceID());
		item.setDaviceName(data.get(position).getDaviceName());
		item.setDaviceMode(data.get(position).getDaviceMode());
		item.setPicUrlOn(data.get(position).getPicUrlOn());
		item.setPicUrlOff(data.get(position).getPicUrlOff());
		item.setIsLicense(status);
		item.setIsH5(data.get(position).getIsH5());
		item.setIsPhoto(data.get(position).getIsPhoto());	
		// The entry is replaced in the same list the constructor received, so the caller holding
		// that list sees the new flag.
		data.set(position, item);
		setData(data);
	}
	/**修改H5推送状态*/
	private void EditIsH5Data(String isH5, int position) {
		// Same copy as above; only the H5 flag takes the new value.
		DaviceWithMobileData item =new DaviceWithMobileData();
		item.setDaviceID(data.get(position).getDaviceID());
		item.setDaviceName(data.get(position).getDaviceName());
		item.setDaviceMode(data.get(position).getDaviceMode());
		item.setPicUrlOn(data.get(position).getPicUrlOn());
		item.setPicUrlOff(data.get(position).getPicUrlOff());
		item.setIsLicense(data.get(position).getIsLicense());
		item.setIsH5(isH5);
		item.setIsPhoto(data.get(position).getIsPhoto());
		data.set(position, item);
		setData(data);
	}
	/**修改图片推送状态*/
	private void EditIsPhotoData(String isPhoto, int position) {
		// Same copy again; only the photo flag takes the new value.
		DaviceWithMobileData item =new DaviceWithMobileData();
		item.setDaviceID(data.get(position).getDaviceID());
		item.setDaviceName(data.get(position).getDaviceName());
		item.setDaviceMode(data.get(position).getDaviceMode());
		item.setPicUrlOn(data.get(position).getPicUrlOn());
		item.setPicUrlOff(data.get(position).getPicUrlOff());
		item.setIsLicense(data.get(position).getIsLicense());
		item.setIsH5(data.get(position).getIsH5());
		item.setIsPhoto(isPhoto);
		data.set(position, item);
		setData(data);
	}
	
	public List<DaviceWithMobileData> getData() {
		// The list the adapter displays, with the checkbox changes written into it.
		return this.data;
	}
	public  void setData(List<DaviceWithMobileData> data){
        this.dataTemp=data;
	}
	/**
	 * Holds a cell's child views, so findViewById runs only when a cell is inflated; it is stored
	 * as the cell's tag and read back on reuse.
	 */
	class findViews 
	{
        TextView  tv;
        CheckBox cb_status;
        CheckBox cb_isH5;
        CheckBox cb_isPhoto;
        ImageView iv;     
    }
}
