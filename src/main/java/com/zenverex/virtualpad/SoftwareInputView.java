/*
 * Draws and drives an on-screen gamepad with two analog sticks, a directional pad and a list of
 * buttons, and turns touches into joystick and key callbacks on a GamepadHandler. Initialise must
 * run first: it creates the controls, paints and vibrator, and makes the view its own touch
 * listener. onTouch splits each MotionEvent into per-pointer calls to handleJoysticksAndDpad and
 * handleButtons. These store the owning pointer id on each control, so later MOVE and UP events
 * reach the same control. In edit mode the same touches drag, pinch-scale and select controls
 * instead, whose layouts are saved per folded orientation and restored through load.
 */
package com.zenverex.virtualpad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;

import com.zenverex.virtualpad.util.XReadPreferences;
import com.zenverex.virtualpad.util.XUtil;

import java.util.Iterator;

/**
 * Shared edit state lives in editMode, mode, oldDist and newDist; which finger owns a control
 * lives in that control's pointer id, where -1 marks it free.
 */
public class SoftwareInputView extends View implements IButtons, View.OnTouchListener, IGamepad
{	
	private final Context mCtx;
	private View                      parent;
	private Display                   display;

	private SoftwareButtonList        buttons;
	/**
	 * When true, touches move, pinch-scale and select controls instead of sending input, and
	 * onDraw switches to drawEditMode.
	 */
	private boolean                   editMode = false;
	/**
	 * When false, onDraw, onLayout and onTouch return at once, so the pad is neither drawn,
	 * reloaded nor responsive.
	 */
	private boolean mActive           = true;
	private GamepadHandler padHandler;
	/**
	 * Indexes 0 and 1 are the two sticks; padHandler.onJoystick gets the same numbers as stick
	 * ids, with 2 used for the dpad.
	 */
	private SoftwareStick[]           mSticks = { null, null };
	private SoftwareDpad              dpad = null;

	/**
	 * White paint whose alpha follows setAlpha and the first stick's knob alpha.
	 */
	Paint paint = new Paint();
	/**
	 * Opaque red paint for a held stick knob or dpad and for any button whose state is not 0;
	 * setAlpha does not touch it.
	 */
	Paint paint2 =  new Paint(); 
	Paint paintSelected = new Paint();
	private Vibrator vibrator = null;

	/**
	 * Vibration length in milliseconds for each press and release feedback.
	 */
	private final int vibrateInterval = 50;
	/**
	 * Cell codes for the dpad's 3x3 grid, indexed [row][column] as handleDpad computes them; the
	 * center cell gives 99, the same code sent on release.
	 */
	final int dpadStates[][] = 
		{ { 107, 100, 101 },
		  { 106, 99,  102 },
		  { 105, 104, 103 } };

	/**
	 * Each row holds three (x, y) pairs, one per column, sent to onJoystick as stick id 2; the
	 * top-left cell yields (-1, -1), the center (0, 0).
	 */
	final int dpadMotion[][] = 
		{ { -1, -1, 0, -1, 1, -1 },
		  { -1,  0, 0,  0, 1,  0 },
		  { -1,  1, 0,  1, 1,  1 } };
	
	/**
	 * Scratch rectangle for the redraw area in handleStickKeys; it is set back to null after each
	 * use, so it is rebuilt on every call.
	 */
	Rect stickbase = null;
	/**
	 * Edit-mode finger tracker: DOWN sets 1, POINTER_DOWN adds, POINTER_UP subtracts, UP resets to
	 * 0; at 2 or more, drags become pinch-zooms.
	 */
	int mode = 0;
	/**
	 * Pinch distances in pixels: oldDist is taken when a further finger lands, newDist on each
	 * edit-mode MOVE while mode is at least 2.
	 */
	float oldDist = 0;
	float newDist = 0;

	/**
	 * Sets the platform before any control exists; the view cannot be used until Initialise runs.
	 */
	public SoftwareInputView(Context context, XUtil.platformType type) {
		super(context);
		mCtx = context; 
		XUtil.setPlatform(type);
	}
	/**
	 * Layout-inflation constructor; it leaves XUtil's platform as it is.
	 */
	public SoftwareInputView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mCtx = context;
	}
	
	/**
	 * Pinch scaling for one control: each call adds (newDist - oldDist) / 5000 to its scale, so
	 * spreading from 200 to 700 pixels adds 0.1. Because oldDist is set only when a finger lands,
	 * every MOVE adds the full change since then. Sticks are clamped to 0.5..2.5, the dpad and
	 * buttons to 0.75..2.5; other objects are ignored.
	 */
	private void zoom(Object padSet, float newDist2, float oldDist2) {
		float delta = (newDist2 - oldDist2) / 5000;
		if (padSet instanceof SoftwareStick) {
			SoftwareStick temp = (SoftwareStick) padSet;
			// A stick's scale is read from its base drawable.
			float scale = temp.stickBottom.scale +delta;
			if(scale<0.5)scale=(float) 0.5;
			if(scale>2.5)scale=(float) 2.5;
			temp.setScale(scale);
		}else if(padSet instanceof SoftwareDpad){//dpad
			SoftwareDpad temp = (SoftwareDpad) padSet;
			float scale = temp.dpadDraws[0].scale +delta;
			if(scale<0.75)scale=(float) 0.75;
			if(scale>2.5)scale=(float) 2.5;
			temp.setScale(scale);
		}else if(padSet instanceof CustomDrawableDul){//custom
			CustomDrawableDul temp = (CustomDrawableDul) padSet;
			float scale = temp.scale +delta;
			if(scale<0.75)scale=(float) 0.75;
			if(scale>2.5)scale=(float) 2.5;
			temp.setScale(scale);
		}
	}

	/**
	 * Fills the display, paints, vibrator, sticks, dpad and button list that the rest of the class
	 * uses without null checks. The button list is built from the parent's package name.
	 */
	@Override
	@SuppressWarnings("deprecation")
	public void Initialise(Activity activity, View parent, GamepadHandler handler)
	{
		this.parent = parent;
		
		display = activity.getWindowManager().getDefaultDisplay();
		
		XUtil.setDisplay(activity);

		// A plain View skips onDraw unless this flag is cleared.
		setWillNotDraw(false);
		paint.setARGB(0xFF, 0xFF, 0xFF, 0xFF);
		paint2.setARGB(0xFF, 0xFF, 0, 0);
		// Multiplies colors by white, leaving them as they are, and adds blue, tinting selected
		// controls in edit mode.
		paintSelected.setColorFilter(new LightingColorFilter(Color.WHITE, Color.BLUE));
		
		vibrator = (Vibrator)mCtx.getSystemService(Context.VIBRATOR_SERVICE);
		
		mSticks[0] = new SoftwareStick(this, 0);
		mSticks[1] = new SoftwareStick(this, 1);
		dpad = new SoftwareDpad(this);
		buttons = new SoftwareButtonList(parent.getContext().getPackageName(), this);
		this.padHandler = handler;

		setOnTouchListener(this);
	}
	
	/**
	 * Restores the default layout: style 1 first, so stick 0 moves to the dpad's center, then each
	 * control is reset and repositioned and alpha set to 160.
	 */
	public void reset(){
		setStyle(1);
		mSticks[0].reset();
		mSticks[0].updatePos();
	
		mSticks[1].reset();
		mSticks[1].updatePos();
	
		dpad.reset();
		dpad.updatePos();
		
		buttons.reset();
		buttons.updatePos();
		setAlpha(160);
		invalidate();
	}
	
	/**
	 * Saves every control's layout under getorient's folded value, 0 or 1.
	 */
	public void save(){
		mSticks[0].save(getorient());
		mSticks[1].save(getorient());
		dpad.save(getorient());
		buttons.save(getorient());
		invalidate();
	}
	
	/**
	 * Sets the platform before the three-argument form builds the controls.
	 */
	public void Initialise(Activity activity, View parent, GamepadHandler handler, XUtil.platformType type) {
		XUtil.setPlatform(type);
		Initialise(activity, parent, handler);
	}
	
	/**
	 * Sets alpha 100, returns both sticks and all buttons to scale 1, resets each stick knob with
	 * defaultAlpha, then recomputes positions. The dpad's scale is left unchanged.
	 */
	public void reset(int defaultAlpha) {
		setAlpha(100);
		this.setStickScale(0, 1f);
		this.setStickScale(1, 1f);
		this.setButtonsScale(1f);
		
		mSticks[0].stick.reset(defaultAlpha);
		mSticks[0].updatePos();
	
		mSticks[1].stick.reset(defaultAlpha);
		mSticks[1].updatePos();
	
		dpad.updatePos();
		buttons.updatePos();
		
		invalidate();
	}

	/**
	 * Folds the rotation to 0 or 1 like getorient and passes it with the flag to each control's
	 * save; unlike getorient it needs display to be set.
	 */
	public void save(boolean orientation) {
		GamepadConfig.log("saving new input configuration!");
		int dp = display.getOrientation();
		if (dp == android.view.Surface.ROTATION_180) {
			dp = 0;
		} else if (dp == android.view.Surface.ROTATION_270) {
			dp = 1;
		}

		if (orientation)
		{
			mSticks[0].save(orientation, dp);
			mSticks[1].save(orientation, dp);
			dpad.save(orientation, dp);
			buttons.save(orientation, dp);
		}
		else 
		{
			mSticks[0].save(orientation, dp);
			mSticks[1].save(orientation, dp);
			dpad.save(orientation, dp);
			buttons.save(orientation, dp);						
		}
		invalidate();	
	}

	@Override
	public boolean isEditMode()
	{
		return editMode;
	}

	@Override
	public void setAlpha(int alpha)
	{
		// Values outside 0..255 are ignored, but the view still redraws; the dpad gets no alpha of
		// its own and is drawn with paint unless held.
		if ((alpha >= 0) && (alpha <= 0xFF))
		{
			mSticks[0].setAlpha(alpha);
			mSticks[1].setAlpha(alpha);
			buttons.setAlpha(alpha);
			paint.setAlpha(alpha);
		}
		invalidate();
	}

	@Override
	public int getPadAlpha()
	{
		// The first stick's knob alpha is reported as the pad-wide alpha.
		return mSticks[0].stick.getAlpha();
	}

	@Override
	public void setButtonsScale(float scale)
	{
		// Only 0.2..2.0 is accepted here, narrower than zoomScale's 0.2..4.0.
		if ((scale >= 0.2f) && (scale <= 2.0f))
		{
			buttons.setScale(scale);
		}
		invalidate();
	}

	@Override
	public float getButtonsScale()
	{
		// Returns the first button's scale as the value for all buttons.
		return buttons.getButtons().get(0).getScale();
	}
	
	@Override
	public void setStickScale(int stickId, float scale)
	{
		if ((scale >= 0.2f) && (scale <= 2.0f))
		{
			// stickId must be 0 or 1 to index mSticks.
			mSticks[stickId].setScale(scale);
		}
		invalidate();

	}

	@Override
	public float getStickScale()
	{
		return mSticks[0].stick.getScale();
	}

	@Override
	public void setEditMode(boolean set)
	{
		editMode = set;
		invalidate();
	}

	public int getorient(){
        // Returns 0 before Initialise has set display.
        if(display==null)return 0;
        // ROTATION_0 and ROTATION_180 give 0, ROTATION_90 and ROTATION_270 give 1, folding four
        // rotations onto two layouts.
        int dp = display.getOrientation();
        if (dp == android.view.Surface.ROTATION_180) {
                dp = 0;
        } else if (dp == android.view.Surface.ROTATION_270) {
                dp = 1;
        }
		return dp;
	}
	
	@Override
	public void updateVisible()
	{
		invalidate();
	}

	@Override
	public void setButtonVisible(int aid, boolean visible){
		// Ids 0..38 are buttons and their visibility is also written to preferences; the stick and
		// dpad ids change only the in-memory flag. Nothing is redrawn here; updateVisible does
		// that.
		if(aid>=0&&aid<=38){//buttons
			if(this.buttons.getButton(aid)!=null) {
				this.buttons.getButton(aid).visible=visible;
				new XReadPreferences(this.parent.getContext()).setKeybtnVisible(aid, this.buttons.getButton(aid).visible);
			}
		}else if(aid==291){// Stick 1
			this.mSticks[0].visible=visible;
		}else if(aid==801){// Stick 2
			this.mSticks[1].visible=visible;
		}else if(aid==99){// Dpad
			this.dpad.visible=visible;
		}
	}

	public void setActive(boolean active)
	{
		this.mActive = active;
		invalidate();
	}

	public boolean isActive()
	{
		return this.mActive;
	}

	@Override
	public void postInvalidate(int value){
		
	}

	public void setStyle(int style){
		
		// Style 4 swaps stick 0 for the dpad at the stick's center, style 1 does the reverse; any
		// other value is only saved.
		if (style == 4) {
			this.dpad.visible = true;
			this.mSticks[0].visible = false;
			int x = this.mSticks[0].stickBottom.getCenter().x;
			int y = this.mSticks[0].stickBottom.getCenter().y;
			this.dpad.setCenter(x, y);
		}else if (style == 1) {
			this.dpad.visible = false;
			this.mSticks[0].visible = true;
			int x = this.dpad.getDrawable().getCenter().x;
			int y = this.dpad.getDrawable().getCenter().y;
			this.mSticks[0].setCenter(x, y);
		}
		
		GamepadConfig.saveStyle(style);
		
	}

	public void setVibrator(boolean vibrator) {
		// Writes a static flag in GamepadConfig, so it affects every instance.
		GamepadConfig.enableVibrator = vibrator;
		
	}

	@SuppressWarnings("deprecation")
	@Override
	public void zoom(boolean b) {
		boolean flag=false;
		for (CustomDrawableDul db : buttons.getButtons()) {
			if( db.isSelected() ){
				flag=true;
				break;
			}
		}
		boolean nonflag = !this.mSticks[0].isSelected()
		               && !this.mSticks[1].isSelected()
		               &&!this.dpad.isSelected()
		               &&!flag;
		
	    
		if( this.mSticks[0].isSelected() || nonflag ){
			float scale = zoomScale( this.mSticks[0].getScale() , b);
			this.mSticks[0].setScale( scale );
		}
		if( this.mSticks[1].isSelected() || nonflag ){
			float scale = zoomScale( this.mSticks[1].getScale() , b);
			this.mSticks[1].setScale( scale );
		}
		if( this.dpad.isSelected() || nonflag ){
			float scale = zoomScale( this.dpad.getScale() , b);
			this.dpad.setScale( scale );
		}
		
		for (CustomDrawable db : buttons.getButtons()) {
			if( db.isSelected() || nonflag ){
				float scale = zoomScale( db.getScale() , b);
				db.setScale( scale );
			}
		}
		
		
		this.invalidate();
	}
	
	/**
	 * One step of 0.1 clamped to 0.2..4.0: 1.0 up gives 1.1, 3.95 up gives 4.0, 0.25 down gives
	 * 0.2.
	 */
	public final float zoomScale(float s, boolean b) {
		if (b) {
			if ((s + 0.1f) > 4.0f)
				return 4.0f;
			else
				return (s + 0.1f);
		} else {
			if ((s - 0.1f) < 0.2f)
				return 0.2f;
			else
				return (s - 0.1f);
		}
	}
	
	/**
	 * Drops the edit-mode selection from all controls; edit-mode DOWN calls it so each new touch
	 * starts a fresh selection.
	 */
	private void clearSelectStatus(){
		this.mSticks[0].setSelected(false);
		this.mSticks[1].setSelected(false);
		this.dpad.setSelected(false);
		for (CustomDrawableDul db : buttons.getButtons()) {
			db.setSelected(false);
		}
		this.invalidate();
	}
	
	@Override
	public void onDraw(Canvas canvas)
	{	
		super.onDraw(canvas);
		if (mActive == false)
			return;
		
		if(this.editMode){
			drawEditMode(canvas);
		}else{
			
		// The stick base always uses paint; the knob switches to paint2 while a pointer holds the
		// stick.
		if (this.mSticks[0].visible == true)
		{
			canvas.drawBitmap(mSticks[0].stickBottom.getBitmap(), null,
				mSticks[0].stickBottom.getBounds(),
				paint);
			int dId = this.mSticks[0].pointerID;
			canvas.drawBitmap( mSticks[0].stick.getBitmap(),
			                   null, (dId >= 0) ?
			        		   this.mSticks[0].stick.getBounds() :
			        		   this.mSticks[0].stick.getBounds(),
			        		   (dId >= 0) ?
			        		   paint2:paint );
		}
		
		if (this.mSticks[1].visible == true)
		{
			canvas.drawBitmap(mSticks[1].stickBottom.getBitmap(), null,
					mSticks[1].stickBottom.getBounds(),
					paint);
			int dId = this.mSticks[1].pointerID;
			canvas.drawBitmap( mSticks[1].stick.getBitmap(),
			                   null, (dId >= 0) ?
			        		   this.mSticks[1].stick.getBounds() :
			        		   this.mSticks[1].stick.getBounds(),
			        		   (dId >= 0) ?
			        		   paint2:paint );
		}

		
		if (this.dpad.visible == true) {
			int dId = this.dpad.pointerID;
			canvas.drawBitmap( this.dpad.getDrawable().getBitmap(),
			                   null, (dId >= 0) ?
			        		   this.dpad.getDrawable().getBounds() :
			        		   this.dpad.getDrawable().getBounds(),
			        		   (dId >= 0) ?
			        		   paint2:paint );
		}

		// Buttons with state 0 use paint, pressed ones paint2.
		for (CustomDrawableDul db : buttons.getButtons() ) {
			if( db.visible == true){
				canvas.drawBitmap( (db.getState() == 0) ?
						   db.getBitmap():db.getBitmap(),
		           null, (db.getState() == 0) ?
		        		   db.getBounds():db.getBounds(),
		        		   (db.getState() == 0) ?
		        		   paint:paint2 );
			}
		}
		}
	}

	/**
	 * Draws the same controls without press colors; a selected control, base and knob together, is
	 * tinted with paintSelected.
	 */
	private void drawEditMode(Canvas canvas){
		Paint painting;
		if (this.mSticks[0].visible == true)
		{
			painting = this.mSticks[0].isSelected() ? this.paintSelected:this.paint ;
			canvas.drawBitmap(mSticks[0].stickBottom.getBitmap(), null,
				mSticks[0].stickBottom.getBounds(),
				painting);
			canvas.drawBitmap(mSticks[0].stick.getBitmap(), null,
					mSticks[0].stick.getBounds(),
					painting);
			}
		if (this.mSticks[1].visible == true)
		{
			painting = this.mSticks[1].isSelected() ? this.paintSelected:this.paint ;
			canvas.drawBitmap(mSticks[1].stickBottom.getBitmap(), null,
				mSticks[1].stickBottom.getBounds(),
				painting);
			canvas.drawBitmap(mSticks[1].stick.getBitmap(), null,
					mSticks[1].stick.getBounds(),
					painting);
		}
		if (this.dpad.visible == true) {
			painting = this.dpad.isSelected() ? this.paintSelected:this.paint ;
			canvas.drawBitmap(this.dpad.getDrawable().getBitmap(), null,
					this.dpad.getDrawable().getBounds(),
					painting);
		}
		for (CustomDrawableDul db : buttons.getButtons() ) {
			if( db.visible == true){
				painting = db.isSelected() ? this.paintSelected:this.paint ;
				canvas.drawBitmap( db.getBitmap(),
		           null,  db.getBounds(),painting);
			}
		}
	}
	
	@Override
	public void onLayout(boolean changed, int left, int top, int width, int height)
	{
		super.onLayout(changed, left, top, width, height);
		if (mActive == false)
			return;
		display.getOrientation();
		
		// Each layout pass reloads every control's saved layout and then matches paint's alpha to
		// the first stick's knob.
		mSticks[0].load();
		mSticks[1].load();
		dpad.load();
		buttons.load();
		paint.setAlpha(mSticks[0].stick.getAlpha());
		invalidate();
	}

	@Override
	public void onMeasure(int width, int height)
	{
		super.onMeasure(width, height);
	}

	/**
	 * Routes one pointer's action to the sticks and dpad; id -1 marks a pointer that is not acting
	 * and is ignored. Only edit-mode MOVE is handled apart, dragging or pinch-scaling the first
	 * visible control, in order stick 0, stick 1, dpad, whose bounds hold the point; DOWN and UP
	 * take the normal path even in edit mode. Returns true when a control took the event, and for
	 * every edit-mode MOVE.
	 */
	private boolean handleJoysticksAndDpad(int iR, int x, int y, int action){
		if (iR == -1) return false;
		GamepadConfig.log("handleJoysticks: x=" + x + " y=" + y);
		
		boolean ret = false;
		if( this.editMode && action== MotionEvent.ACTION_MOVE ){
				if( (this.mSticks[0].visible == true)&&(this.mSticks[0].stickBottom.getBounds().contains(x, y))){
					if(mode>=2){
						zoom( this.mSticks[0] , newDist , oldDist );
					}else{
						this.mSticks[0].setCenter(x, y);
					}
					this.mSticks[0].setSelected(true);
				}else if( (this.mSticks[1].visible == true)&&(this.mSticks[1].stickBottom.getBounds().contains(x, y))){
					if(mode>=2){
						zoom( this.mSticks[1] , newDist , oldDist );
					}else{
						this.mSticks[1].setCenter(x, y);
					}
					this.mSticks[1].setSelected(true);
				}else if(  (this.dpad.visible == true)&&(this.dpad.getDrawable().getBounds().contains(x, y))){
					if(mode>=2){
						zoom( this.dpad , newDist , oldDist );
					}else{
						this.dpad.setCenter(x, y);
					}
					this.dpad.setSelected(true);
				}else{
					return true;
				}
				invalidate();
				return true;
		}else{
			if (action == MotionEvent.ACTION_DOWN) {
				// Each control is tested separately, so a point inside overlapping bounds claims
				// all of them for this pointer.
				if ((this.mSticks[0].visible == true) && (this.mSticks[0].stickBottom.getBounds().contains(x, y))) {
					mSticks[0].pointerID = iR;
					handleStickKeys(0, MotionEvent.ACTION_DOWN, x, y);
					if (GamepadConfig.enableVibrator)
						this.vibrator.vibrate(vibrateInterval);
					ret = true;
				}
				if ((this.mSticks[1].visible == true) && (this.mSticks[1].stickBottom.getBounds().contains(x, y))) {
					this.mSticks[1].pointerID = iR;
					handleStickKeys(1, MotionEvent.ACTION_DOWN, x, y);
					if (GamepadConfig.enableVibrator)
						this.vibrator.vibrate(vibrateInterval);
					ret = true;
				}
				if ((this.dpad.visible == true) && (this.dpad.getDrawable().getBounds().contains(x, y))) {
					this.dpad.pointerID = iR;
					handleDpad(MotionEvent.ACTION_DOWN, x, y);
					if (GamepadConfig.enableVibrator)
						this.vibrator.vibrate(vibrateInterval);
					ret = true;
				}
			} else if (action == MotionEvent.ACTION_MOVE) {
				// MOVE matches the stored pointer id, not bounds, so a stick keeps tracking a
				// finger that slides outside it.
				if ((this.mSticks[0].visible == true) && (this.mSticks[0].pointerID == iR)) {
					handleStickKeys(0, MotionEvent.ACTION_MOVE, x, y);
					ret = true;
				}
				if ((this.mSticks[1].visible == true) && (this.mSticks[1].pointerID == iR)) {
					handleStickKeys(1, MotionEvent.ACTION_MOVE, x, y);
					ret = true;
				}
				if (((this.dpad.visible == true)) && (this.dpad.pointerID == iR)) {
					handleDpad(MotionEvent.ACTION_MOVE, x, y);
					ret = true;
				}

			} else if (action == MotionEvent.ACTION_UP) {
				if ((this.mSticks[0].visible == true) && (this.mSticks[0].pointerID == iR)) {
					// Release recenters the knob on its base and sends a zero reading for that
					// stick.
					this.mSticks[0].pointerID = -1;
					this.mSticks[0].setCenter(this.mSticks[0].stickBottom
							.getCenter().x,
							this.mSticks[0].stickBottom.getCenter().y);
					padHandler.onJoystick(0, 0, 0);
					invalidate();
					if (GamepadConfig.enableVibrator)
						this.vibrator.vibrate(vibrateInterval);
					ret = true;
				}
				if ((this.mSticks[1].visible == true) && (this.mSticks[1].pointerID == iR)) {
					this.mSticks[1].pointerID = -1;
					this.mSticks[1].setCenter(this.mSticks[1].stickBottom
							.getCenter().x,
							this.mSticks[1].stickBottom.getCenter().y);
					padHandler.onJoystick(1, 0, 0);
					invalidate();
					if (GamepadConfig.enableVibrator)
						this.vibrator.vibrate(vibrateInterval);
					ret = true;
				}
				if ((this.dpad.visible == true)
						&& (this.dpad.pointerID == iR)) {
					// Releasing the dpad sends code 99 to clear its keys and a (0, 0) reading on
					// stick id 2.
					this.dpad.pointerID = -1;
					onDpad(99);
					handleStickKeys(2, action, 0, 0);
					invalidate();
					if (GamepadConfig.enableVibrator)
						this.vibrator.vibrate(vibrateInterval);
					ret = true;
				}
			}
		}
		return ret;
	}

	/**
	 * Turns a touch into a stick reading: the offset from the base center is clamped to half the
	 * base size, moves the knob and is scaled to -1..1. A 200-wide base centered at 500 touched at
	 * 650 gives deltaX 150, clamped to 100, so xSpeed 1.0. Readings under 0.05 in size become 0;
	 * stick id 2 is the dpad, whose x and y pass through unchanged.
	 */
	private void handleStickKeys(int stickId, int action, int x, int y){
		int deltaX, deltaY;
		int xd, yd;
		Rect relative;

		// A hidden stick produces no reading.
		if ((stickId < 2) && (mSticks[stickId].visible == false)) return;
		if (stickId == 2) // DPad
		{
			padHandler.onJoystick(stickId, x, y);
			return;
		}

		relative = mSticks[stickId].stickBottom.getBounds();
		  
		deltaX = x - relative.centerX();

		deltaY = y - relative.centerY();

		xd = deltaX < 0 ? -1 : 1;
		yd = deltaY < 0 ? -1 : 1;

		// round to the limit size of touch_drawable
		if (Math.abs(deltaX) > relative.width()/2)
			deltaX = xd*relative.width()/2;
		if (Math.abs(deltaY) > relative.height()/2)
			deltaY = yd*relative.height()/2;

		// make move of stick-drawable
		mSticks[stickId].setStickCenter(
				relative.centerX() + deltaX, relative.centerY() + deltaY);

		// counting for x-, y- - values
		float xSpeed = 2.0f * deltaX / relative.width();
		// Screen y grows downward, so touches above the center give a negative ySpeed.
		float ySpeed = 2.0f * deltaY / relative.height();
		xSpeed = Math.min(1.0f, Math.max(-1.0f, xSpeed));
		ySpeed = Math.min(1.0f, Math.max(-1.0f, ySpeed));

		if (Math.abs(xSpeed) < 0.05f) xSpeed = 0;
		if (Math.abs(ySpeed) < 0.05f) ySpeed = 0;
		GamepadConfig.log(""+action+" Stick["+stickId+"]: x=" + xSpeed + " y=" + ySpeed);
		// set new values of xSpeed, ySpeed
		padHandler.onJoystick(stickId, xSpeed, ySpeed);
		// The redraw area is the base grown by half its size on each side, so a 200x200 base
		// redraws 400x400.
		if (stickbase == null) {
			stickbase = new Rect(
					mSticks[stickId].stickBottom.getBounds());
			stickbase.left -= relative.width() / 2;
			stickbase.right += relative.width() / 2;
			stickbase.top -= relative.height() / 2;
			stickbase.bottom += relative.height() / 2;
		}
		invalidate(stickbase);
		stickbase = null;
	}

	/**
	 * Maps a DOWN or MOVE point to a 3x3 cell: bounds 300 wide from left 100 and x 350 give (350 -
	 * 100) / 100 = 2, the right column. The cell selects a code from dpadStates and an (x, y) pair
	 * from dpadMotion. A point outside the dpad releases it as a lift would; other actions are
	 * ignored.
	 */
	private void handleDpad(int k, int x,int y){
		if (k == MotionEvent.ACTION_DOWN || k == MotionEvent.ACTION_MOVE) {
		  Rect dpadBounds = this.dpad.
		              getDrawable().getBounds();
		  if (dpadBounds.contains(x, y)) {
		    int tmpX = (x - dpadBounds.left) /
		               (dpadBounds.width() / 3);
		    int tmpY = (y - dpadBounds.top) /
		               (dpadBounds.height() / 3);

		    // When a side is not a multiple of 3, points near the right or bottom edge can give 3,
		    // e.g. width 301 and offset 300, so those are dropped.
		    if ((tmpX < 3) && (tmpY < 3)) {
		      onDpad(dpadStates[tmpY][tmpX]);
		      handleStickKeys(2, k,
				      dpadMotion[tmpY][2*tmpX], 
				      dpadMotion[tmpY][2*tmpX+1]);
		    }
		  } else {
		    onDpad(99);
		    handleStickKeys(2, k, 0, 0);
		  }
		}
	}

	/**
	 * Applies a code to dpad.bitMask and reports the difference: bits newly set are presses, bits
	 * newly cleared are releases, and releases go first. From mask 2 to mask 8, the key for 100 is
	 * released, then the key for 102 pressed. Only bits 2, 8, 32 and 128 are reported, and the
	 * dpad is redrawn only when the mask changed.
	 */
	private void onDpad(int code) {
		int oldState = this.dpad.bitMask;

		this.dpad.setState(code);
		//send signals
		int xor = ~oldState & this.dpad.bitMask;//pressed
		int m = oldState & ~this.dpad.bitMask;//released

		if((m & 2) != 0){
			this.padHandler.onKey(false, GamepadConfig.getKeyCode(100));
		}
		if ((m & 32) != 0){
			this.padHandler.onKey(false, GamepadConfig.getKeyCode(104));
		}
		if ((m & 128) != 0){
			this.padHandler.onKey(false, GamepadConfig.getKeyCode(106));
		}
		if ((m & 8) != 0){
			this.padHandler.onKey(false, GamepadConfig.getKeyCode(102));
		}

		if ((xor & 2) != 0) {
			this.padHandler.onKey(true, GamepadConfig.getKeyCode(100));
		}
		if ((xor & 32) != 0){
			this.padHandler.onKey(true, GamepadConfig.getKeyCode(104));
		}
		if ((xor & 128) != 0){
			this.padHandler.onKey(true, GamepadConfig.getKeyCode(106));
		}
		if ((xor & 8) != 0){
			this.padHandler.onKey(true, GamepadConfig.getKeyCode(102));
		}

		if (oldState != this.dpad.bitMask)
			this.invalidate(dpad.getDrawable().getBounds());		
	}

	/**
	 * Routes one pointer's action to the buttons; a button's pointer holds the finger pressing it,
	 * or -1. A button whose id GamepadConfig.isNotFound reports sends every key of its
	 * combination, others their single mapped key. Every path returns false.
	 */
	private boolean handleButtons(int iR, int x, int y, int k){
		if (iR == -1) return false;

		if (k == MotionEvent.ACTION_DOWN) {
			
		    // DOWN presses only the first free visible button under the point, in list order, then
		    // returns.
		    for (CustomDrawableDul db : this.buttons.getButtons() ) {
		    	if(db.visible == true && db.pointer == -1){
		    		boolean inbound=db.getBounds().contains(x, y);
		    		if(inbound){
		    			db.pointer = iR;
		    			db.setState(1);
		    			if(this.editMode){db.setSelected(true);}
		    			if(GamepadConfig.isNotFound(db.id)){
		    				
							Iterator<Integer> it = GamepadConfig.getKeyCombinKeycode(db.id)
									.iterator();
							while (it.hasNext()) {
								int key = it.next();
								this.padHandler.onKey(true, key);
							}
		    			}else{
		    				this.padHandler.onKey(true, GamepadConfig.getKeyCode(db.id));
		    			}
		    			if (GamepadConfig.enableVibrator)
		    				this.vibrator.vibrate(vibrateInterval);
		    			invalidate( db.getBounds() );
		    			return false;
		    		}
		    	}
		    }

		} else if (k == MotionEvent.ACTION_MOVE) {
			for (CustomDrawableDul db : buttons.getButtons() ) {
				if(db.visible == true){
					// Edit-mode MOVE drags or pinch-scales the button this pointer holds while the
					// point stays inside it.
					if( this.editMode ){
						if(db.pointer!=-1&&db.pointer==iR){
							boolean inbound=db.getBounds().contains(x, y);
							if(inbound){
								if(mode>=2){
									zoom( this.buttons.getButton(db.id) , newDist , oldDist );
								}else{
									buttons.setCenter(db.id, x, y);
								}
								invalidate();
								return false;
							}
						}
						
					} else {
						// Outside edit mode, sliding onto a free button presses it and sliding off
						// the held button releases it, without lifting the finger.
						boolean inbounds = db.getBounds().contains(x, y);
						if ((db.pointer == -1) && (inbounds == true)) {
							db.pointer = iR;
							db.setState(1);
							
							if (GamepadConfig.isNotFound(db.id)) {
								
								Iterator<Integer> it = GamepadConfig.getKeyCombinKeycode(
										db.id).iterator();
								while (it.hasNext()) {
									int key = it.next();
									this.padHandler.onKey(true, key);
								}
							} else {
								this.padHandler.onKey(true,
										GamepadConfig.getKeyCode(db.id));
							}
							if (GamepadConfig.enableVibrator)
								this.vibrator.vibrate(vibrateInterval);
						} else if ((db.pointer == iR) && (inbounds == false)) {
							db.pointer = -1;
							db.setState(0);

							if (GamepadConfig.isNotFound(db.id)) {
								
								Iterator<Integer> it = GamepadConfig.getKeyCombinKeycode(
										db.id).iterator();
								while (it.hasNext()) {
									int key = it.next();
									this.padHandler.onKey(false, key);
								}
							} else {
								this.padHandler.onKey(false,
										GamepadConfig.getKeyCode(db.id));
							}
						} else {
							// Buttons this pointer neither entered nor left need no redraw.
							continue;
						}
						invalidate(db.getBounds());
					}
				}
			}
		} else if (k == MotionEvent.ACTION_UP) {
			for (CustomDrawableDul db : buttons.getButtons()) {
				if (db.visible == true){
					if (iR == db.pointer) {
						db.pointer = -1;
						db.setState(0);
						
						if (GamepadConfig.isNotFound(db.id)) {
							
							Iterator<Integer> it = GamepadConfig.getKeyCombinKeycode(db.id)
									.iterator();
							while (it.hasNext()) {
								int key = it.next();
								this.padHandler.onKey(false, key);
							}
						} else {
							this.padHandler.onKey(false, GamepadConfig.getKeyCode(db.id));
						}

						invalidate(db.getBounds());
						if (GamepadConfig.enableVibrator)
							this.vibrator.vibrate(vibrateInterval);
						// every button held by this pointer is released
					}
				}
			}
		}
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// When inactive the event is passed on; otherwise it is always consumed.
		if (mActive == false)
			return false;

		// For getAction 0x0105 this gives action 5, ACTION_POINTER_DOWN, and index 1, the second
		// pointer.
		final int action = (event.getAction() & MotionEvent.ACTION_MASK);

		final int index = (event.getAction() &
				MotionEvent.ACTION_POINTER_INDEX_MASK) >>
				MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		int pointerCount = event.getPointerCount();
		int id = -1;
		int ix = -1;
		int iy = -1;

		// Every pointer is visited for every event. Non-acting pointers are passed with id -1,
		// which both handlers ignore at once, so only the acting pointer changes state. MOVE and
		// CANCEL are the exceptions, since they concern all pointers and each one is handled with
		// its own id.
		for (int i=0;i < pointerCount;i++) {
			id = -1;
			ix = (int) event.getX(i);
			iy = (int) event.getY(i);
			switch (action) {
				case MotionEvent.ACTION_UP:
					// The last finger lifting ends the edit gesture.
					if(this.editMode)mode=0;
					if (index == i) {
						id = event.getPointerId(i);
						handleJoysticksAndDpad(id, ix, iy,
								MotionEvent.ACTION_UP);
						handleButtons(id, ix, iy,
								MotionEvent.ACTION_UP);
					} else {
						handleJoysticksAndDpad(-1, ix, iy,
								MotionEvent.ACTION_UP);
						handleButtons(-1, ix, iy,
								MotionEvent.ACTION_UP);
					}
					break;
				case MotionEvent.ACTION_DOWN:
					// The first finger down in edit mode starts a one-finger gesture and clears
					// the selection.
					if(this.editMode){
						mode=1;
						this.clearSelectStatus();
					}
					if (index == i) {
						id = event.getPointerId(i);
						handleJoysticksAndDpad(id, ix, iy,
								MotionEvent.ACTION_DOWN);
						handleButtons(id, ix, iy,
								MotionEvent.ACTION_DOWN);
					} else {
						handleJoysticksAndDpad(-1, ix, iy,
								MotionEvent.ACTION_DOWN);
						handleButtons(-1, ix, iy,
								MotionEvent.ACTION_DOWN);
					}
					break;
				case MotionEvent.ACTION_MOVE :
					if(this.editMode&&mode>=2){
						// The pinch distance is refreshed before the controls see this move, so
						// zoom uses it in the same pass.
						newDist=spacing(event);
					}
					// fall through
				case MotionEvent.ACTION_OUTSIDE:
					// OUTSIDE is handled as a MOVE for each pointer.
					id = event.getPointerId(i);
					handleJoysticksAndDpad(id, ix, iy,
							MotionEvent.ACTION_MOVE);
					handleButtons(id, ix, iy,
							MotionEvent.ACTION_MOVE);
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					if (this.editMode){
						// This runs inside the pointer loop, once per pointer present; spacing can
						// read two pointers because POINTER_DOWN implies at least two.
						mode++;
						oldDist = spacing(event);
					}
					if (index == i) {
						id = event.getPointerId(i);
						handleJoysticksAndDpad(id, ix, iy,
								MotionEvent.ACTION_DOWN);
						handleButtons(id, ix, iy,
								MotionEvent.ACTION_DOWN);
					} else {
						handleJoysticksAndDpad(-1, ix, iy,
								MotionEvent.ACTION_DOWN);
						handleButtons(-1, ix, iy,
								MotionEvent.ACTION_DOWN);
					}
					break;
				case MotionEvent.ACTION_POINTER_UP:
					if(this.editMode){
						mode--;
						// oldDist stays 0 until the next POINTER_DOWN sets it again.
						oldDist=0;
					}
					// fall through
				case MotionEvent.ACTION_CANCEL:
					if (index == i || action == MotionEvent.ACTION_CANCEL) {
						id = event.getPointerId(i);
						handleJoysticksAndDpad(id, ix, iy,
								MotionEvent.ACTION_UP);
						handleButtons(id, ix, iy,
								MotionEvent.ACTION_UP);
					} else {
						handleJoysticksAndDpad(-1, ix, iy,
								MotionEvent.ACTION_UP);
						handleButtons(-1, ix, iy,
								MotionEvent.ACTION_UP);
					}
					break;
			}
		}

		return true;
	}

	//getDistance
	private float spacing(MotionEvent event) {
		// Distance between the pointers at index 0 and 1, e.g. offsets 300 and 400 give 500; the
		// event must hold at least two pointers.
		float x = event.getX(0) - event.getX(1);
	    float y = event.getY(0) - event.getY(1);
	    return (float)Math.sqrt(x * x + y * y);
	}

	public void load() {

		// Same reload as onLayout, callable directly and without the mActive check.
		mSticks[0].load();
		mSticks[1].load();
		dpad.load();
		buttons.load();
		paint.setAlpha(mSticks[0].stick.getAlpha());
		invalidate();
		
	}

}
