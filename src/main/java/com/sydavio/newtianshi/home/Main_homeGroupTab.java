/*
 * Hosts the Main_Home2 screen inside an ActivityGroup, passing on the mainpagedata string array it
 * received, and publishes itself through a static field.
 */
package com.sydavio.newtianshi.home;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

public class Main_homeGroupTab extends ActivityGroup{
	
	/**
	 * Set to the latest created instance in onCreate; onStart uses it to start the child and set
	 * the content.
	 */
	public static ActivityGroup group;  
	private String[] data;
    @SuppressWarnings("deprecation")
	@Override  
    protected void onCreate(Bundle savedInstanceState) {
    	data = this.getIntent().getStringArrayExtra("mainpagedata");
    	group = this;
        super.onCreate(savedInstanceState);  
    }  
    
    @Override  
    protected void onStart() {
        Intent intent = new Intent(this, Main_Home2.class);
        Bundle bundle = new Bundle();
        bundle.putStringArray("mainpagedata", data);
        intent.putExtras(bundle);
        Window w = group.getLocalActivityManager().startActivity("Main_Home2", intent);  
        @SuppressWarnings("deprecation")
		View view = w.getDecorView();
        group.setContentView(view);     
        super.onStart();    
    }

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
