/*
 * Lists phone entries, each showing a number counted from one, the phone, a note, a status text,
 * and a delete and a license button. getView binds each recycled row and wires both buttons. A tap
 * stores the row position in seledted, then passes the row view, parent, position, the tapped
 * button's id, the phone and the entry's H5 flag to the ListViewItemButtonHelp callback, which
 * decides what the tap does. createBimap can also draw a numbered badge bitmap.
 */
package com.sydavio.newtianshi.tianshi.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydavio.newtianshi.R;
import com.sydavio.newtianshi.customData.PermissionsPhoneData;
import com.sydavio.newtianshi.tianshi.view.ListViewItemButtonHelp;

import java.util.List;

public class PermissionsSetupAdapter extends BaseAdapter
{
	private Context mContext;
	private List<PermissionsPhoneData> item;
	private String permission;
	private String phoneNo;
	private ListViewItemButtonHelp callback;
	/**
	 * Stays -1 until a button is tapped; after that it holds the position of the row tapped last.
	 */
	private int seledted = -1;
	private findViews holder = null;
	
	public PermissionsSetupAdapter(Context mContext,List<PermissionsPhoneData> item ,String permission,String phoneNo,ListViewItemButtonHelp callback) 
	{
		this.mContext = mContext;
		this.item = item;
		this.permission = permission;
		this.phoneNo = phoneNo;
		this.callback = callback;
	}
	
	public int getSeledted() {
		return seledted;
	}

	public void setSeledted(int seledted) {
		this.seledted = seledted;
	}
	
	@Override
	public int getCount() {
		return item == null ? 0 : item.size();
	}
 
	@Override
	public Object getItem(int position) {
		return item == null ? null : item.get(position);
	}
 
	@Override
	public long getItemId(int position) {
		return position;
	}
 
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		   
		 if (convertView == null) 
		 {
			holder = new findViews();
			convertView = LinearLayout.inflate(mContext, R.layout.permissions_setup_item, null);
			holder.tv_phone = (TextView) convertView.findViewById(R.id.permissions_setup_tv_phone); 
			holder.btn_del = (Button)convertView.findViewById(R.id.permissions_setup_item_btn_del);
			holder.btn_del.setTag(position);
			holder.btn_license = (Button)convertView.findViewById(R.id.permissions_setup_item_btn_license);
			holder.btn_license.setTag(position);
			holder.iv_no = (TextView)convertView.findViewById(R.id.permissions_setup_item_iv_no);
			holder.tv_noto = (TextView)convertView.findViewById(R.id.permissions_setup_tv_noto);
			holder.tv_status = (TextView)convertView.findViewById(R.id.permissions_setup_item_tv_stats);
			convertView.setTag(holder);
		 }else
		 {
			holder = (findViews)convertView.getTag();
		 }
		 
		 final View view = convertView;
		 final int p = position;
		 // The callback tells the two buttons apart by this id; the license listener below passes
		 // btn_license's id instead.
		 final int btnID = holder.btn_del.getId();
		 // Values captured at bind time, so a tap reports the entry as it was when the row was
		 // last drawn.
		 final String strPhone = item.get(position).getPhone();
		 final String isCheck = item.get(position).getIsH5();
		 holder.btn_del.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// Set before the callback runs, so the callback can already read the tapped row
				// through getSeledted.
				setSeledted(p);
				callback.OnButtonCheck(view , parent , p , btnID ,strPhone, isCheck);
			}
		 });
		 final View view1 = convertView;
		 final int p1 = position;
		 final int btnID1 = holder.btn_license.getId();
		 final String strPhone1 = item.get(position).getPhone();
		 final String isCheck1 = item.get(position).getIsH5();
		 holder.btn_license.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				setSeledted(p);
				callback.OnButtonCheck(view1 , parent , p1 , btnID1 ,strPhone1, isCheck1);
			}
		 });
		 // Position 0 is shown as "1".
		 holder.iv_no.setText(String.valueOf(position+1));
		 holder.tv_phone.setText(item.get(position).getPhone());
		 holder.tv_noto.setText(item.get(position).getNoto());
		 holder.tv_status.setText(item.get(position).getStatus());
		 return convertView;
	}
	
    /**
     * Returns a new ARGB_8888 bitmap with a filled circle of radius 36 centred on its bottom-right
     * corner, so only a quarter of the circle falls inside. The position is written over it in
     * white 20-pixel text.
     */
    public Bitmap  createBimap(int width,int height,int position)
    {
        Bitmap bitmap = Bitmap.createBitmap(width,height,Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xffa4eef5);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xff18adb3);
        canvas.drawCircle(width,height,36.0f,paint);
		paint.setColor(0xffffffff);
        paint.setTextSize(20);
        paint.setStrokeWidth(5.0f);
        // drawText treats x as the text's left edge and y as its baseline, so for an 80 by 80
        // bitmap the digits start at (40, 40) rather than being centred there.
        canvas.drawText(String.valueOf(position),width/2,height/2,paint);
        return bitmap;
    }
     
	 /**
	  * Caches a row's child views on the row's tag, so findViewById runs only when a row is
	  * inflated.
	  */
	 class findViews 
	 {
         TextView  tv_phone; 
         Button btn_del ;
         Button btn_license;
         TextView iv_no;
         TextView tv_noto;
         TextView tv_status;
      }
}
