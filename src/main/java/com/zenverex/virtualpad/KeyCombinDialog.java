/*
 * Dialog for editing the set of gamepad key codes stored for four slots, numbered 22 to 25. The
 * top checkboxes store whether each slot is visible and tell the input view to load again. The
 * radio group picks which slot is edited. For that slot, eight button images load their on/off
 * state from GamepadConfig, darken when off, flip on each tap, and are written back through
 * GamepadConfig's add and remove calls. Keyid, kc_imagev and kc_image_enable are shared by every
 * listener, and the image tags must be set before any load or save.
 */
package com.zenverex.virtualpad;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.zenverex.virtualpad.util.XReadPreferences;
import com.zenverex.virtualpad.util.XUtil;

import java.util.List;

public class KeyCombinDialog extends Dialog 
{
	Activity 		parent		= null;
	View 			editcombin;
	/**
	 * Slot being edited, one of 22 to 25; it is the map key for every GamepadConfig call here, set
	 * by the radio group or the edit_kc listener.
	 */
	int 			Keyid		;
	XReadPreferences 	 xrp;
	SoftwareInputView inputView;

	
	/**
	 * Index i belongs to slot 22 + i, e.g. kc_checkbox[2] reads and writes slot 24.
	 */
	CheckBox[] 	kc_checkbox = {null,null,null,null};//save 22-25 key visible
	Button[] 	edit_kc 	= 	{null,null,null,null};
	
	myOnCheckedChangeListener mycheckchangeListener  	= new myOnCheckedChangeListener();
	myOnClickListener 	myclicklistener 	= new myOnClickListener();	
	/**
	 * Order is A, B, X, Y, L1, R1, L2, R2; each view's tag is the KeyEvent code that gets stored.
	 */
	ImageView[]	kc_imagev	= {null,null,null,null,null,null,null,null};
	
	/**
	 * Parallel to kc_imagev: true when that button belongs to the current slot's set;
	 * setColorFilter reads it to pick the shading.
	 */
	boolean[]	kc_image_enable	= {false,false,false,false,false,false,false,false};
	
	/**
	 * Holds a mykeyOnClickListener, which handles the image toggles as well as the confirm and
	 * cancel buttons.
	 */
	mykeyOnClickListener	myOnClickListener	= new mykeyOnClickListener();
	
	Button	cb_confirm;
	Button	cb_cancle;
	
	public KeyCombinDialog(Activity parent,SoftwareInputView inputView) {
		super(parent);
		this.parent = parent;
		this.inputView = inputView;
	}
	
	/**
	 * Each image is enabled exactly when its tagged code is in the slot's stored list, then
	 * recolored; tags must already be set.
	 */
	private void loadCurrentCombinKey(){
		List<Integer> KeyList   = GamepadConfig.loadKeyCombinMap(Keyid);
		for(int i =0; i<kc_imagev.length;i++){
			this.kc_image_enable[i] = KeyList.contains(((Integer) (kc_imagev[i].getTag())).intValue());
			setColorFilter(i);
			kc_imagev[i].setOnClickListener(myOnClickListener);
		}

	}
	/**
	 * Enabled codes are added and disabled ones removed, so the eight codes stored for Keyid match
	 * the images; with only A and R1 on, those two are added and the other six removed.
	 */
	private void saveCurrentCombinKey(){
		for(int i=0;i<kc_imagev.length;i++){
			if (kc_image_enable[i]) {
				GamepadConfig.addKeyCombinMap(Keyid, ((Integer) (kc_imagev[i].getTag())).intValue());
			} else {
				GamepadConfig.removeKeyCombinMap(Keyid, ((Integer) (kc_imagev[i].getTag())).intValue());
			}
		}
		
	}
	
	//根据平台设置组合键图片
	private void setKeyImage(){
		// For the three named platforms the first six images get platform artwork and L2 and R2
		// are hidden; other platforms keep the layout's images.
		String platCode=XUtil.getPlatform();
		int[] keys={R.id.kc_a, R.id.kc_b, R.id.kc_x, R.id.kc_y,R.id.kc_l1,R.id.kc_r1,R.id.kc_l2,R.id.kc_r2};
		int[] mameImages={R.drawable.mame_a, R.drawable.mame_b, R.drawable.mame_x, R.drawable.mame_y,R.drawable.mame_l1,R.drawable.mame_r1};
		int[] fbaImages={R.drawable.fba_a, R.drawable.fba_b, R.drawable.fba_x, R.drawable.fba_y,R.drawable.fba_l1,R.drawable.fba_r1};
		int[] psImages={R.drawable.ps_a, R.drawable.ps_b, R.drawable.ps_x, R.drawable.ps_y,R.drawable.ps_l1,R.drawable.ps_r1};
		if(platCode.equals(XUtil.MAME_S)){
			for(int i=0;i<keys.length;i++){
				ImageView kImage=(ImageView)findViewById(keys[i]);
				// The image arrays hold six entries, so indexes 6 and 7 (L2, R2) are hidden
				// instead of indexed.
				if(i<6){
					kImage.setImageResource(mameImages[i]);
				}else{
					kImage.setVisibility(View.INVISIBLE);
				}
			}
		}else if(platCode.equals(XUtil.FBA_S)){
			for(int i=0;i<keys.length;i++){
				ImageView kImage=(ImageView)findViewById(keys[i]);
				if(i<6){
					kImage.setImageResource(fbaImages[i]);
				}else{
					kImage.setVisibility(View.INVISIBLE);
				}
			}
		}else if(platCode.equals(XUtil.PS_S)){
			for(int i=0;i<keys.length;i++){
				ImageView kImage=(ImageView)findViewById(keys[i]);
				if(i<6){
					kImage.setImageResource(psImages[i]);
				}else{
					kImage.setVisibility(View.INVISIBLE);
				}
			}
		}
	
	}
	
	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Window features must be requested before content is set, or the call throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		this.setContentView(R.layout.keycombinlayput);
		setCancelable(true);
		// Runs after inflation because it looks views up by id.
		setKeyImage();
		xrp = new XReadPreferences(parent);
		
		kc_checkbox[0] 	= (CheckBox)findViewById(R.id.kc1_checked_tv);
		kc_checkbox[1] 	= (CheckBox)findViewById(R.id.kc2_checked_tv);
		kc_checkbox[2] 	= (CheckBox)findViewById(R.id.kc3_checked_tv);
		kc_checkbox[3] 	= (CheckBox)findViewById(R.id.kc4_checked_tv);

		// Each box starts from its slot's stored visibility, defaulting to unchecked.
		kc_checkbox[0].setChecked(xrp.getKeybtnVisible(22, false));
		kc_checkbox[1].setChecked(xrp.getKeybtnVisible(23, false));
		kc_checkbox[2].setChecked(xrp.getKeybtnVisible(24, false));
		kc_checkbox[3].setChecked(xrp.getKeybtnVisible(25, false));
		
		// Attached after setChecked so the initial state does not write back or reload the input
		// view.
		kc_checkbox[0].setOnCheckedChangeListener(mycheckchangeListener);
		kc_checkbox[1].setOnCheckedChangeListener(mycheckchangeListener);
		kc_checkbox[2].setOnCheckedChangeListener(mycheckchangeListener);
		kc_checkbox[3].setOnCheckedChangeListener(mycheckchangeListener);

		
		editcombin  	= findViewById(R.id.editcombin);
		kc_imagev[0] 	= (ImageView)editcombin.findViewById(R.id.kc_a);
		kc_imagev[1] 	= (ImageView)editcombin.findViewById(R.id.kc_b);
		kc_imagev[2] 	= (ImageView)editcombin.findViewById(R.id.kc_x);
		kc_imagev[3] 	= (ImageView)editcombin.findViewById(R.id.kc_y);
		kc_imagev[4] 	= (ImageView)editcombin.findViewById(R.id.kc_l1);
		kc_imagev[5] 	= (ImageView)editcombin.findViewById(R.id.kc_r1);
		kc_imagev[6] 	= (ImageView)editcombin.findViewById(R.id.kc_l2);
		kc_imagev[7] 	= (ImageView)editcombin.findViewById(R.id.kc_r2);
		cb_confirm		= (Button)editcombin.findViewById(R.id.cb_confirm); 
		cb_cancle		= (Button)editcombin.findViewById(R.id.cb_cancle);    
		// Load and save compare and store these codes, so they must be set before the radio group
		// first selects a slot.
		kc_imagev[0].setTag((Integer)KeyEvent.KEYCODE_BUTTON_A);
		kc_imagev[1].setTag((Integer)KeyEvent.KEYCODE_BUTTON_B);
		kc_imagev[2].setTag((Integer)KeyEvent.KEYCODE_BUTTON_X);
		kc_imagev[3].setTag((Integer)KeyEvent.KEYCODE_BUTTON_Y);
		kc_imagev[4].setTag((Integer)KeyEvent.KEYCODE_BUTTON_L1);
		kc_imagev[5].setTag((Integer)KeyEvent.KEYCODE_BUTTON_R1);
		kc_imagev[6].setTag((Integer)KeyEvent.KEYCODE_BUTTON_L2);
		kc_imagev[7].setTag((Integer)KeyEvent.KEYCODE_BUTTON_R2);
		
		cb_confirm.setOnClickListener(myOnClickListener);
		cb_cancle.setOnClickListener(myOnClickListener);

		RadioGroup rg = (RadioGroup)this.findViewById(R.id.radioGroup1);  
	        // An id outside the four leaves Keyid unchanged but still reloads the toggles.
	        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {  

	          @Override
	          public void onCheckedChanged(RadioGroup group, int checkedId) {  
	            	if(checkedId == R.id.edit_kc1)
	            		Keyid = 22;
	            	else if(checkedId == R.id.edit_kc2)
	            		Keyid = 23;
	            	else if(checkedId == R.id.edit_kc3)
	            		Keyid = 24;
	            	else if(checkedId == R.id.edit_kc4)
	            		Keyid = 25;
	            	loadCurrentCombinKey();
	          	}  
	      	});
		// This fires the listener above, so the dialog opens on slot 22 with its saved set loaded.
		rg.check(R.id.edit_kc1);
		editcombin.setVisibility(View.VISIBLE);
	}
	
	/**
	 * The box id picks slot 22 to 25, the flag is stored, and the input view loads again so the
	 * change shows at once.
	 */
	public class myOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener{
		
		public void onCheckedChanged(CompoundButton c, boolean isChecked) {
			c.setChecked(isChecked);
			int id = c.getId();
			if(id == R.id.kc1_checked_tv){
				xrp.setKeybtnVisible(22, isChecked);
			}else if(id == R.id.kc2_checked_tv){
				xrp.setKeybtnVisible(23, isChecked);
			}else if(id == R.id.kc3_checked_tv){
				xrp.setKeybtnVisible(24, isChecked);
			}else if(id == R.id.kc4_checked_tv){
				xrp.setKeybtnVisible(25, isChecked);
			}
			inputView.load();
		}
		
	}
	
	/**
	 * Maps an edit_kc id to its slot, shows the editor if it was gone, and reloads the toggles as
	 * loadCurrentCombinKey does; other ids keep the current Keyid.
	 */
	public class myOnClickListener implements View.OnClickListener{
		
		public void onClick(View view) {
			int id = view.getId();
			if(id == R.id.edit_kc1){
				Keyid = 22;
			}else if(id == R.id.edit_kc2){
				Keyid = 23;
			}else if(id == R.id.edit_kc3){
				Keyid = 24;
			}else if(id == R.id.edit_kc4){
				Keyid = 25;
			}
			
			if (editcombin.getVisibility()==View.GONE){
				editcombin.setVisibility(View.VISIBLE);
			}	

			List<Integer> KeyList   = GamepadConfig.loadKeyCombinMap(Keyid);
			for(int i =0; i<kc_imagev.length;i++){
				kc_image_enable[i] = KeyList.contains(((Integer) (kc_imagev[i].getTag())).intValue());
				setColorFilter(i);
				kc_imagev[i].setOnClickListener(myOnClickListener);
			}

		}
	}
	/**
	 * Images flip one toggle and recolor; confirm writes every toggle; cancel closes the dialog.
	 * The save after the branches runs on every click, so a toggle is stored as soon as it is
	 * made.
	 */
	public class mykeyOnClickListener implements View.OnClickListener{
		
		public void onClick(View view) {
			int id = view.getId();
			if(id == R.id.kc_a){
				kc_image_enable[0] = !kc_image_enable[0];
				setColorFilter(0);
			}else if(id == R.id.kc_b){
				kc_image_enable[1] = !kc_image_enable[1];
				setColorFilter(1);
			}else if(id == R.id.kc_x){
				kc_image_enable[2] = !kc_image_enable[2];
				setColorFilter(2);
			}else if(id == R.id.kc_y){
				kc_image_enable[3] = !kc_image_enable[3];
				setColorFilter(3);
			}else if(id == R.id.kc_l1){
				kc_image_enable[4] = !kc_image_enable[4];
				setColorFilter(4);
			}else if(id == R.id.kc_r1){
				kc_image_enable[5] = !kc_image_enable[5];
				setColorFilter(5);
			}else if(id == R.id.kc_l2){
				kc_image_enable[6] = !kc_image_enable[6];
				setColorFilter(6);
			}else if(id == R.id.kc_r2){
				kc_image_enable[7] = !kc_image_enable[7];
				setColorFilter(7);
			}else if(id == R.id.cb_confirm){
				for(int i=0;i<kc_imagev.length;i++){

					if (kc_image_enable[i]) {
						GamepadConfig.addKeyCombinMap(Keyid, ((Integer) (kc_imagev[i].getTag())).intValue());
					} else {
						GamepadConfig.removeKeyCombinMap(Keyid, ((Integer) (kc_imagev[i].getTag())).intValue());
					}
				}
			}else if(id == R.id.cb_cancle){
				dismiss();
			}
			saveCurrentCombinKey();
		}
	}
	
	
	/**
	 * Off keys lose 80 from red, green and blue with alpha kept; on keys get the identity matrix.
	 * Channels clamp to 0-255, so red 200 becomes 120 and red 50 becomes 0.
	 */
	public void setColorFilter(int kitem){
		if (!kc_image_enable[kitem]) {
			ColorMatrix cm = new ColorMatrix();     
			cm.set(new float[] { 1, 0, 0, 0, -80, 
								 0, 1, 0, 0, -80, 
								 0, 0, 1, 0, -80, 
								 0, 0, 0, 1, 0 });
			kc_imagev[kitem].setColorFilter(new ColorMatrixColorFilter(cm));
		} 
		else {
			ColorMatrix cm = new ColorMatrix();     
			cm.set(new float[] { 1, 0, 0, 0, 0, 
				 				 0, 1, 0, 0, 0, 
				 				 0, 0, 1, 0, 0, 
				 				 0, 0, 0, 1, 0 });
			kc_imagev[kitem].setColorFilter(new ColorMatrixColorFilter(cm));
		}
	}

}
