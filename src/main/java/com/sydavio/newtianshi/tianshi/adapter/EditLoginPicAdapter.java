/*
 * Shows one drawable per entry in an int array of resource ids, reusing each inflated item through
 * a holder kept in its tag.
 */
package com.sydavio.newtianshi.tianshi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sydavio.newtianshi.R;

//编辑登录图片适配器
public class EditLoginPicAdapter extends BaseAdapter
{
    private Context mContext;//上下文对象
    private int[] image=null;//图片Id数组
    
    public EditLoginPicAdapter(Context mContext,int[] image) {
		super();
		this.mContext = mContext;
		this.image = image;
	}
	@Override
	public int getCount() {
		return (image==null)?0:image.length;
	}

	@Override
	public Object getItem(int position) {
		// Boxes the resource id; returns null only when the array itself is null.
		return (image==null)?null:Integer.valueOf(image[position]);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final initView holder;
		if(convertView==null)
		{
			holder=new initView();
			convertView=LinearLayout.inflate(mContext, R.layout.editloginpic_item, null);
			
			holder.iv_pic=(ImageView)convertView.findViewById(R.id.editloginpic_item_image);
			convertView.setTag(holder);
		}
		else
		{
			holder=(initView)convertView.getTag();
		}
		// The image is set on every bind, since a recycled item still shows the previous one.
		holder.iv_pic.setImageResource(image[position]);
		return convertView;
	}
	private class initView
	{
		ImageView iv_pic;
	}

}
