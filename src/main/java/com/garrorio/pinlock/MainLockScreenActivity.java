/*
 * Shows the lock screen: a three-page pager whose centre page is the resting state, drawn over a
 * wallpaper chosen from preferences. onCreate sets window flags before super.onCreate, starts the
 * ad SDK, loads the wallpaper, then wires the pager listener that reacts to the stored "pin"
 * preference. Another component can close the screen by sending a KILL_ACTIVITY local broadcast;
 * the receiver for it is registered in onResume and removed in onDestroy. Home and volume keys are
 * consumed while the screen is shown.
 */
package com.garrorio.pinlock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ironsource.mobilcore.MobileCore;
import com.ironsource.mobilcore.OnReadyListener;
import com.garrorio.pinlock.helper.CustomDialog;
import com.garrorio.pinlock.helper.MyPreferences;

import java.io.File;

public class MainLockScreenActivity extends FragmentActivity {

    private static final String TAG = "MAIN_ACTIVITY_TEST";
    private MyPreferences pref;
    /**
     * Gates log(); while true every log() call writes to Logcat under TAG.
     */
    private boolean dev_mode=true;
    private ViewPager pager;
    private LinearLayout parent;
    /**
     * Created with the activity, so onDestroy always has an instance to unregister.
     */
    private KillActivity killActivity = new KillActivity();
    private ImageView background_image;
    private SlidePagerAdapter slideAdapter;
    /**
     * Action of the local broadcast that makes KillActivity finish this activity.
     */
    public final static String KILL_ACTIVITY = "com.garrorio.pinlock.kill_activity";
    /**
     * Preference keys read by loadWallpapers: WALLPAPER holds a drawable resource id, and
     * WALLPAPER_CUSTOM holds a file path that takes priority whenever it is non-empty.
     */
    public final static String WALLPAPER = "wallpaper";  
    public final static String WALLPAPER_BG_COLOR = "wallpaper_bg_color";  
    public final static String WALLPAPER_CUSTOM = "wallpaper_custom";  

    
    protected void onCreate(Bundle savedInstanceState) {

        pref = new MyPreferences(this.getApplicationContext());       
        
        // The window feature and flags are set before super.onCreate and setContentView, so the
        // window is built with no title and dismisses the keyguard.
        requestWindowFeature(Window.FEATURE_NO_TITLE);  
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);  //дизаблим блокировку экрана
            
        // The status bar is hidden only when block_notification_bar is on; it defaults to false.
        if(pref.loadPreferenceBoolean("block_notification_bar",false)){
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
     
        super.onCreate(savedInstanceState);
        
        //продажа баннеров
		MobileCore.init(this, "YOUR_MOBILECORE_DEV_HASH",
				MobileCore.LOG_TYPE.DEBUG, MobileCore.AD_UNITS.ALL_UNITS);
		setContentView(R.layout.activity_main);
		ads();
		
        parent=(LinearLayout)findViewById(R.id.main_parent);
       
        background_image=(ImageView)findViewById(R.id.imageView1);
        background_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Needs pref, which is set at the top of onCreate.
        loadWallpapers(background_image);              
 
        slideAdapter = new SlidePagerAdapter(getSupportFragmentManager());
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(slideAdapter);
        // Starting on page 1 leaves one page to swipe to on each side.
        pager.setCurrentItem(1);

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // pin is read once, when the listener is built, so a PIN saved while this activity
            // lives is seen only after it is recreated.
            int alpha=0;
            private MyPreferences myprefs=new MyPreferences(getApplicationContext());
            private String pin=myprefs.loadPreferenceString("pin");
            @Override
            public void onPageSelected(int page) {
                // Page 2 is never kept: selecting it snaps the pager back to the centre.
                if (page == 2) {
                    pager.setCurrentItem(1);
                }
                
                // With a stored PIN shorter than two characters, reaching the left page unlocks by
                // finishing, with only a fade-out animation.
                if (page == 0 && pin.length()<2) {
                	finish();
                	overridePendingTransition(0, R.anim.fade_out);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Dimming applies only when the stored PIN is longer than two characters. At
                // offset 0.3 alpha is 76, which is raised to 100, so the overlay is
                // argb(155,0,0,0). At offset 0.8 alpha is 204 and the overlay is 51, so the
                // darkest shade appears near page 0.
                if(pin.length()>2){
                alpha = (int) (255*positionOffset);
                if(alpha<100)alpha=100;

                if(positionOffset!=0 && position==0){                	
                    pager.setBackgroundColor(Color.argb(255-alpha,0,0,0));
                }else if (position==1){
                    pager.setBackgroundColor(Color.argb(0, 0, 0, 0));
                }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        
       
	    
    }
 
    /**
     * Shows the Stickeez unit on this activity once the SDK reports it ready; ready callbacks for
     * other units are ignored.
     */
    private void showStickeezWhenReady() {
        MobileCore.setStickeezReadyListener(new OnReadyListener() {
            @Override
            public void onReady(MobileCore.AD_UNITS adUnit) {
                if (adUnit == MobileCore.AD_UNITS.STICKEEZ) {
                    MobileCore.showStickee(MainLockScreenActivity.this);
                }
            }
        });
    }
     
      
    
    /**
     * private classes
     * 
     */
    
    private class SlidePagerAdapter extends FragmentStatePagerAdapter {

        /**
         * The three fragments are built once and getItem always returns these instances, which
         * lets onPause reach the centre fragment through getItem(1).
         */
        FragmentLeft left = new FragmentLeft();
        FragmentCenter center = new FragmentCenter();
        FragmentRight right = new FragmentRight();

        public SlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Every position other than 0 or 2 maps to the centre fragment.
            return position == 0 ? left : position == 2 ? right : center;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }
    
    /**
     * Finishes the outer activity when the KILL_ACTIVITY broadcast arrives.
     */
    private class KillActivity extends BroadcastReceiver {
    	@Override
    	public void onReceive(Context context, Intent intent) {
    		finish();
    	}

    	public void finish() {
    		MainLockScreenActivity.this.finish();
    	}
	}
    
    
    /**
     * other
     * 
     */
    
    private void log(String msg) {
		if (dev_mode) Log.d(TAG, msg);
	}
      
      
 

    
    protected void onPause() {
        super.onPause();
        // Calls onPause directly on the centre fragment instance held by the adapter each time the
        // activity pauses.
        slideAdapter.getItem(1).onPause();
    }
    
    protected void onResume() {
        super.onResume();		     
        // Registers on every resume; onDestroy is where the receiver is removed.
        LocalBroadcastManager.getInstance(this).registerReceiver(killActivity, new IntentFilter(KILL_ACTIVITY));     
    }
    
    protected void onDestroy() {
		super.onDestroy();
		if(killActivity!=null)LocalBroadcastManager.getInstance(this).unregisterReceiver(killActivity);
	}
    
    /**
     * Consumes Home by returning true; every other key returns false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if (keyCode == KeyEvent.KEYCODE_HOME) return true;
    	return false;
    }  
        
    /**
     * Home and both volume keys are consumed here, before any view sees them. Power and all other
     * keys fall through to the default dispatch.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
		boolean flag=false;      //true - consume, false - don't consume

		if(event.getKeyCode() == KeyEvent.KEYCODE_POWER){ 
		}else if(event.getKeyCode() == KeyEvent.KEYCODE_HOME){
			flag = true; 
		}else if(event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN||event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP){
		    flag = true;
		}
		// When flag is true, the || short-circuits and super.dispatchKeyEvent is skipped.
		return flag || super.dispatchKeyEvent(event);
	}    
      
    
    private void ads(){
    }
    
    
    
    /**
     * An empty WALLPAPER_CUSTOM shows the resource id stored under WALLPAPER. An existing file is
     * decoded, at half resolution when either side is more than twice the display's: on a 720x1280
     * display a 3000x2000 image exceeds 1440 in width, so it is decoded as 1500x1000.
     */
    private void loadWallpapers(ImageView image) {
    	if(pref==null) new Exception("Preference are null");
    	
		if(pref.loadPreferenceString(WALLPAPER_CUSTOM).equals(""))//check custom wallpaper;
    	{
			image.setImageResource(pref.loadPreferenceInteger(WALLPAPER));
    	}
    	else{
    	File file=new File(pref.loadPreferenceString(WALLPAPER_CUSTOM));
    	if(file.exists()){    		
    		BitmapFactory.Options op = new BitmapFactory.Options();
			//Quering for bitmap size
			op.inJustDecodeBounds=true;
			BitmapFactory.decodeFile(pref.loadPreferenceString(WALLPAPER_CUSTOM), op);
			
			log(op.outWidth+"");
			log(op.outHeight+"");			
			//getting screen parameters			
			Display display = getWindowManager().getDefaultDisplay(); 
			int width = display.getWidth();
			int height = display.getHeight();
			//if image is too big, downsample it
			if((width*2<op.outWidth)||(height*2<op.outHeight)){
				log("if");
				// Must be reset, or the real decode would again return no bitmap.
				op.inJustDecodeBounds=false;
				op.inSampleSize=2;
				
				Drawable d=new BitmapDrawable(BitmapFactory.decodeFile(pref.loadPreferenceString(WALLPAPER_CUSTOM),op));				
				image.setImageDrawable(d);}
			else{
				Drawable d=new BitmapDrawable(BitmapFactory.decodeFile(pref.loadPreferenceString(WALLPAPER_CUSTOM)));				
				image.setImageDrawable(d);
				log("ELSE");
			}
			
    	}
    	else{
    		// When the custom file no longer exists, CustomDialog.startWallpaper is called and the
    		// bundled wallpaper from WALLPAPER is shown instead.
    		CustomDialog.startWallpaper(getApplicationContext());
    		image.setImageResource(pref.loadPreferenceInteger(WALLPAPER));
    	}
    	}

	}
 
    
}
