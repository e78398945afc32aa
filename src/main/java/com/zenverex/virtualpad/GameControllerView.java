/*
 * Draws an on-screen gamepad (d-pad, up to two analog sticks and a platform-specific button set)
 * and turns touches into key and stick events for a GameControllerEventListener. Initialise must
 * run before the view is laid out, drawn or touched, because it creates the pad, the sticks and
 * the button list that every later method dereferences. Each touch goes through onTouch, which
 * hands every pointer first to handleJoyStickAndJoyPad and then to handleButtons. A control or
 * button records the pointer id that owns it, so later moves and releases of that finger reach
 * only what it pressed. Button ids become key codes through keyCodeMap, which is static and
 * therefore shared by all instances.
 */
package com.zenverex.virtualpad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;

import com.zenverex.virtualpad.platform.DCButtonList;
import com.zenverex.virtualpad.platform.FBAButtonList;
import com.zenverex.virtualpad.platform.FCButtonList;
import com.zenverex.virtualpad.platform.GBAButtonList;
import com.zenverex.virtualpad.platform.GBButtonList;
import com.zenverex.virtualpad.platform.MAMEButtonList;
import com.zenverex.virtualpad.platform.MDButtonList;
import com.zenverex.virtualpad.platform.N64ButtonList;
import com.zenverex.virtualpad.platform.PSButtonList;
import com.zenverex.virtualpad.platform.PSPButtonList;
import com.zenverex.virtualpad.platform.SFCButtonList;

/**
 * Acts as its own touch listener. The isActivated flag gates drawing, layout and touch handling
 * together.
 */
public class GameControllerView extends View implements View.OnTouchListener {
	
	// Map our button ID's to keyCode ID's (an array would be much better)
	private static SparseIntArray keyCodeMap = new SparseIntArray();
	
	private boolean isActivated = true;
	/**
	 * Null until Initialise picks a list in createButtonsByPlatform.
	 */
	private ButtonList buttons;
	
	private GameControllerEventListener eventHandler;
	private Display display;
	private final Context context;
	/**
	 * Index 0 is the left stick and index 1 the right stick. Both stay null until Initialise
	 * creates them.
	 */
	private final JoyStick[] joySticks = new JoyStick[]{null, null};
	private JoyPad joyPad = null;
	Paint normalPaint = new Paint();
	/**
	 * Used for a stick knob, the pad or a button while a pointer holds it or its state is
	 * non-zero.
	 */
	Paint pressedPaint = new Paint();
	
	private Vibrator vibratorService = null;
	private boolean vibratorEnabled = false;
	/**
	 * Vibration length passed to Vibrator.vibrate, in milliseconds.
	 */
	private final int vibrateInterval = 50;
	
	/**
	 * Display density, used to turn the 5 and 25 layout margins into pixels.
	 */
	private float screenScale = 1;
	Platform platform = Platform.Generic;
	
	/**
	 * When set, the left stick sends d-pad key presses instead of axis events, and its dead zone
	 * grows from 0.05 to 0.2.
	 */
	private boolean mapLJoystickToDPad = false;
	/**
	 * Last horizontal d-pad direction sent for the left stick (-1, 0 or 1), so the opposite key
	 * can be released on reversal or centring.
	 */
	private int joystickStateX = 0;
	private int joystickStateY = 0;
	/**
	 * Scales the normalised axis before clamping. With 1.5 (PSP), full deflection is reached at
	 * two thirds of the radius: 2/3 × 1.5 = 1.0.
	 */
	private float axisShiftMultiple = 1f;
	
	/**
	 * Inflation constructor. The platform stays Generic until Initialise sets it.
	 */
	public GameControllerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Reloading the map undoes any earlier swapAB for all instances.
		initKeyCodeMap();
	}
	
	public void Initialise(Activity activity, GameControllerEventListener eventHandler) {
		this.Initialise(activity, eventHandler, Platform.Generic);
	}
	
	/**
	 * The platform given here is replaced by whatever Initialise receives.
	 */
	public GameControllerView(Context context, Platform platform) {
		super(context);
		this.context = context;
		this.platform = platform;
		initKeyCodeMap();
	}
	
	/**
	 * The order matters: the pad and the sticks must exist before createButtonsByPlatform, which
	 * changes their visibility and scale.
	 */
	public void Initialise(Activity activity, GameControllerEventListener eventHandler, Platform pf) {
		// Without this, a plain View skips onDraw and nothing would be drawn.
		this.setWillNotDraw(false);
		this.eventHandler = eventHandler;
		this.platform = pf;
		
		display = (activity.getWindowManager()).getDefaultDisplay();
		
		normalPaint.setARGB(125, 255, 255, 255);
        pressedPaint.setARGB(125, 255, 0, 0);
        pressedPaint.setColorFilter(new LightingColorFilter(0xFFFFFFFF, 0xFF0000FF)); //Tint blue when pressed
        vibratorService = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        screenScale = context.getResources().getDisplayMetrics().density;
        
        ButtonResourceLoader resourcesLoader = new ButtonResourceLoader(pf, screenScale);
        
        joyPad = new JoyPad(this, resourcesLoader);
        joySticks[0] = new JoyStick(this, resourcesLoader, 1);
        joySticks[1] = new JoyStick(this, resourcesLoader, 2);
        // Sticks start hidden; only the platforms that need them switch them on.
        joySticks[0].visible = false;
        joySticks[1].visible = false;
        
        createButtonsByPlatform(resourcesLoader);
        
        this.setOnTouchListener(this);
	}
	
	public void Initialise(Activity activity, GameControllerEventListener eventHandler, String pfName) {
		this.Initialise(activity, eventHandler, Platform.getByString(pfName));
	}
	
	/**
	 * Picks the button list and which of the pad and the sticks are shown. FC and FBA swap the A/B
	 * style key codes before their lists are built.
	 */
	private void createButtonsByPlatform(ButtonResourceLoader resourcesLoader) {
		if (platform == Platform.FC) {
			swapAB();
			buttons = new FCButtonList(this, resourcesLoader);
		} else if (platform == Platform.SFC) {
			buttons = new SFCButtonList(this, resourcesLoader);
        } else if (platform == Platform.MD) {
        	buttons = new MDButtonList(this, resourcesLoader);
        } else if (platform == Platform.PS) {
        	joySticks[0].visible = true;
            joySticks[1].visible = true;
            
            buttons = new PSButtonList(this, resourcesLoader);
            // The scale setters call invalidate, which is harmless before the first layout.
            setStickScale(0, 2.3f);
            setStickScale(1, 2.3f);
            // Only valid after buttons is assigned above, since setButtonsScale dereferences it.
            setButtonsScale(2f);
            joyPad.setScale(2f);
            // PS drives the d-pad keys from the left stick as well as showing the d-pad.
            mapLJoystickToDPad = true;
        } else if (platform == Platform.MAME) {
        	joyPad.visible = false;
            joySticks[0].visible = true;
            buttons = new MAMEButtonList(this, resourcesLoader);
            mapLJoystickToDPad = true;
        } else if (platform == Platform.FBA) {
        	swapAB();
            joyPad.visible = false;
            joySticks[0].visible = true;
            buttons = new FBAButtonList(this, resourcesLoader);
            mapLJoystickToDPad = true;
        } else if (platform == Platform.GB) {
        	buttons = new GBButtonList(this, resourcesLoader);
        } else if (platform == Platform.GBA) {
        	buttons = new GBAButtonList(this, resourcesLoader);
        } else if (platform == Platform.PSP) {
        	axisShiftMultiple = 1.5F;
        	joySticks[0].visible = true;
        	buttons = new PSPButtonList(this, resourcesLoader);
        } else if (platform == Platform.NDS) {
        	buttons = new ButtonList(this, resourcesLoader);
        	// NDS keeps the generic button list but stacks its start/select-style buttons
        	// vertically.
        	buttons.setVerticalSS(true);
        } else if (platform == Platform.DC) {
        	buttons = new DCButtonList(this, resourcesLoader);
        } else if (platform == Platform.N64) {
        	buttons = new N64ButtonList(this, resourcesLoader);
        	joySticks[0].visible = true;
        } else {
			buttons = new ButtonList(this, resourcesLoader);
		}
	}
	
	/**
	 * A pointer of -1 means this pointer is not the one whose down or up triggered the event, so
	 * it is ignored. The result is always false.
	 */
	private boolean handleButtons(int pointer, int x, int y, int action) {
		if (pointer == -1) {
			return false;
		}
		
		// On a down, only the first visible, unowned button under the finger is pressed; the early
		// return keeps overlapping buttons from also firing.
		if (action == MotionEvent.ACTION_DOWN) {
			for (SwapableButtonSprite button : buttons.getButtons()) {
				if (button.visible) {
                    if (button.pointer == -1 && button.getBounds().contains(x, y)) {
                    	button.pointer = pointer;
                    	button.setState(1);
                    	eventHandler.onGameControllerKeyEvent(true, keyCodeMap.get(button.id));
                    	if (vibratorEnabled) {
                        	vibratorService.vibrate(vibrateInterval);
                    	}
                    	
                        invalidate(button.getBounds());
                        return false;
                    }
                }
			}
		} else if (action == MotionEvent.ACTION_MOVE) {
			for (SwapableButtonSprite button : buttons.getButtons()) {
				if (button.visible) {
                	boolean contains = button.getBounds().contains(x, y);
                	
                	if ((button.pointer == -1) && contains) {
                		button.pointer = pointer;
                    	button.setState(1);
                    	eventHandler.onGameControllerKeyEvent(true, keyCodeMap.get(button.id));
                    	if (vibratorEnabled) {
                        	vibratorService.vibrate(vibrateInterval);
                    	}
                    	
                    	invalidate(button.getBounds());
                	} else if (button.pointer == pointer && !contains) {
                		button.pointer = -1;
                    	button.setState(0);
                    	eventHandler.onGameControllerKeyEvent(false, keyCodeMap.get(button.id));
                    	
                    	invalidate(button.getBounds());
                	}
                }
			}
		} else if (action == MotionEvent.ACTION_UP) {
			for (SwapableButtonSprite button : buttons.getButtons()) {
                if (button.visible) {
                	if (pointer == button.pointer) {
                		button.pointer = -1;
                    	button.setState(0);
                    	eventHandler.onGameControllerKeyEvent(false, keyCodeMap.get(button.id));
                    	invalidate(button.getBounds());
                    	if (vibratorEnabled) {
                        	vibratorService.vibrate(vibrateInterval);
                    	}
                    }
                }
            }
		}
		
		return false;
	}
	
	// D-pad state for each cell of a 3x3 grid over the pad; 99 is the centre (no direction)
	final int[][] dpadStates = { {107, 100, 101},
			                  	 {106,  99, 102},
			                  	 {105, 104, 103} };
	
	/**
	 * Splits the pad bounds into a 3×3 grid and looks up the cell in dpadStates. For example, with
	 * a 300 px wide pad, an x offset of 250 falls in column 250/100 = 2.
	 */
	private void handleJoyPad(int action, int x, int y) {
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
        	Rect joyPadBound = joyPad.getDrawable().getBounds();
        	if (joyPadBound.contains(x, y)) {
        		int cn2 = x - joyPadBound.left;
        		int rn2 = y - joyPadBound.top;
        		int cn2Bound = joyPadBound.width() / 3;
        		int rn2Bound = joyPadBound.height() / 3;
        		
        		int cell2n = cn2 / cn2Bound;
        		int rownum2 = rn2 / rn2Bound;
        		// When the size is not a multiple of 3, the last pixel can give index 3. For a
        		// width of 301, the cell width is 100 and offset 300 gives 3, so the touch is
        		// dropped.
        		if (cell2n >= 3 || rownum2 >= 3) {
        			return;
        		}
        		
        		onJoyPad(dpadStates[rownum2][cell2n]);
        	} else {
        		// A finger that drifts off the pad while still down counts as centred, releasing
        		// every direction.
        		onJoyPad(99);
        	}
		}
	}
	
	final int[][] dpadMotion = { {-1,-1,  0,-1,  1,-1},
						  		 {-1, 0,  0, 0,  1, 0},
						  		 {-1, 1,  0, 1,  1, 1} };
	
	private static final float DEAD_ZONE_LJOYSTICK = (float)0.2;
	private static final float DEAD_ZONE_JOYSTICK = (float)0.05;
	
	/**
	 * An id of 2 or more skips the visibility check and forwards the raw coordinates unchanged.
	 * The action argument does not affect the result.
	 */
	private void handleJoyStick(int id, int action, int x, int y) {
		if (!(id >= 2) && !joySticks[id].visible) {
			return;
		}
		
		if (id == 2) {
			eventHandler.onGameControllerJoyStickEvent(id, x, y);
		} else {
			Rect base = joySticks[id].stickBgSprite.getBounds();
        	int cn = x - base.centerX();
        	int rn = y - base.centerY();
        	
        	int cn_negative = cn < 0 ? -1 : 1;
        	int rn_negative = rn < 0 ? -1 : 1;
        	
        	// Each axis is clamped to half the base size on its own, so the knob moves within a
        	// square rather than a circle.
        	if (Math.abs(cn) > (base.width() / 2)) {
        		cn = cn_negative * (base.width()/2);
        	}
        	
        	if (Math.abs(rn) > (base.height() / 2)) {
        		rn = rn_negative * (base.height()/2);
        	}
        	
        	joySticks[id].setStickCenter(base.centerX() + cn, base.centerY()+rn);
        	
        	//left joy stick = id0
        	float x2 = cn * 2.0F / base.width() * axisShiftMultiple;
        	float y2 = rn * 2.0F / base.height() * axisShiftMultiple;
        	x2 = Math.min(1, Math.max(-1, x2));
    		y2 = Math.min(1, Math.max(-1, y2));
    		
    		float dz = DEAD_ZONE_JOYSTICK;
    		if (mapLJoystickToDPad) {
    			dz = DEAD_ZONE_LJOYSTICK;
    		}
    		if (Math.abs(x2) < dz) {
    			x2 = 0;
    		}
    		if (Math.abs(y2) < dz) {
    			y2 = 0;
    		}
        	
        	if (mapLJoystickToDPad && id == 0) {
    			handleJoystickMap2DPad(x2, y2);
        	} else {
        		eventHandler.onGameControllerJoyStickEvent(id, x2, y2);
        	}
        	
        	// Repaints an area twice the base's width and height, centred on it, so knob pixels
        	// drawn past the base edge are also cleared.
        	Rect rect = new Rect(joySticks[id].stickBgSprite.getBounds());
			rect.left -= base.width() / 2;
			rect.right += base.width() / 2;
			rect.top -= base.height() / 2;
			rect.bottom += base.height() / 2;
			
			invalidate(rect);
		}
	}
	
	/**
	 * Returns whether any stick or the pad used the pointer. onTouch ignores this result, so
	 * handleButtons still sees the same touch.
	 */
	private boolean handleJoyStickAndJoyPad(int pointerID, int x, int y, int action) {
		boolean handled = false;
		if (pointerID == -1) {
			return handled;
		}
		
		// All three controls are tested, so a touch inside overlapping bounds is claimed by each
		// of them.
		if (action == MotionEvent.ACTION_DOWN) {
			if (joySticks[0].visible && joySticks[0].stickBgSprite.getBounds().contains(x, y)) {
            	joySticks[0].pointerID = pointerID;
                handleJoyStick(0, MotionEvent.ACTION_DOWN, x, y);
                if (vibratorEnabled) {
                	vibratorService.vibrate(vibrateInterval);
            	}
                handled = true;
            }
			
			if (joySticks[1].visible && joySticks[1].stickBgSprite.getBounds().contains(x, y)) {
            	joySticks[1].pointerID = pointerID;
                handleJoyStick(1, MotionEvent.ACTION_DOWN, x, y);
                if (vibratorEnabled) {
                	vibratorService.vibrate(vibrateInterval);
            	}
                handled = true;
            }
			
			if (joyPad.visible && joyPad.getDrawable().getBounds().contains(x, y)) {
				joyPad.pointerID = pointerID;
                handleJoyPad(MotionEvent.ACTION_DOWN, x, y);
                if (vibratorEnabled) {
		        	vibratorService.vibrate(vibrateInterval);
		    	}
                handled = true;
			}
		} else if (action == MotionEvent.ACTION_MOVE) {
			if (joySticks[0].visible && joySticks[0].pointerID == pointerID) {
				handleJoyStick(0, MotionEvent.ACTION_MOVE, x, y);
				handled = true;
			}
			
			if (joySticks[1].visible && joySticks[1].pointerID == pointerID) {
				handleJoyStick(1, MotionEvent.ACTION_MOVE, x, y);
				handled = true;
			}
			
			if (joyPad.visible && joyPad.pointerID == pointerID) {
				handleJoyPad(MotionEvent.ACTION_MOVE, x, y);
				handled = true;
			}
		} else if (action == MotionEvent.ACTION_UP) {
			// On release the knob snaps back to the base centre and zero axes are reported. With
			// d-pad mapping on, the held direction keys are released too.
			if (joySticks[0].visible && joySticks[0].pointerID == pointerID) {
				joySticks[0].pointerID = -1;
                joySticks[0].setCenter(joySticks[0].stickBgSprite.getCenter().x, joySticks[0].stickBgSprite.getCenter().y);
                eventHandler.onGameControllerJoyStickEvent(0, 0, 0);
                
                if (mapLJoystickToDPad) {
                	handleJoystickMap2DPad(0, 0);
                }
                
                invalidate();
                if (vibratorEnabled) {
        	       	vibratorService.vibrate(vibrateInterval);
        	    }
        	    handled = true;
			}
			
			if (joySticks[1].visible && joySticks[1].pointerID == pointerID) {
				joySticks[1].pointerID = -1;
				joySticks[1].setCenter(joySticks[1].stickBgSprite.getCenter().x, joySticks[1].stickBgSprite.getCenter().y);
				eventHandler.onGameControllerJoyStickEvent(1, 0, 0);
				
				invalidate();
				if (vibratorEnabled) {
					vibratorService.vibrate(vibrateInterval);
				}
				handled = true;
			}
			
			if (joyPad.visible && joyPad.pointerID == pointerID) {
				joyPad.pointerID = -1;
                onJoyPad(99);
                invalidate();
                
                if (vibratorEnabled) {
		        	vibratorService.vibrate(vibrateInterval);
		    	}
                handled = true;
			}
		}
		
		return handled;
	}
	
	// Turns the left stick position into d-pad key presses/releases (100 up, 104 down, 106 left, 102 right)
	private void handleJoystickMap2DPad(float x, float y) {
		if (x > 0) {
			if (joystickStateX < 0) {
				eventHandler.onGameControllerKeyEvent(false, keyCodeMap.get(106));
				
				eventHandler.onGameControllerKeyEvent(true, keyCodeMap.get(102));
				joystickStateX = 1;
			} else {
				eventHandler.onGameControllerKeyEvent(true, keyCodeMap.get(102));
				joystickStateX = 1;
			}
		} else if (x < 0) {
			if (joystickStateX > 0) {
				eventHandler.onGameControllerKeyEvent(false, keyCodeMap.get(102));
				
				eventHandler.onGameControllerKeyEvent(true, keyCodeMap.get(106));
				joystickStateX = -1;
			} else {
				eventHandler.onGameControllerKeyEvent(true, keyCodeMap.get(106));
				joystickStateX = -1;
			}
		} else {
			if (joystickStateX < 0) {
				eventHandler.onGameControllerKeyEvent(false, keyCodeMap.get(106));
			} else if (joystickStateX > 0) {
				eventHandler.onGameControllerKeyEvent(false, keyCodeMap.get(102));
			}
			
			joystickStateX = 0;
		}
		
		if (y > 0) {
			if (joystickStateY < 0) {
				eventHandler.onGameControllerKeyEvent(false, keyCodeMap.get(100));
				
				eventHandler.onGameControllerKeyEvent(true, keyCodeMap.get(104));
				joystickStateY = 1;
			} else {
				eventHandler.onGameControllerKeyEvent(true, keyCodeMap.get(104));
				joystickStateY = 1;
			}
		} else if (y < 0) {
			if (joystickStateY > 0) {
				eventHandler.onGameControllerKeyEvent(false, keyCodeMap.get(104));
				
				eventHandler.onGameControllerKeyEvent(true, keyCodeMap.get(100));
				joystickStateY = -1;
			} else {
				eventHandler.onGameControllerKeyEvent(true, keyCodeMap.get(100));
				joystickStateY = -1;
			}
		} else {
			if (joystickStateY < 0) {
				eventHandler.onGameControllerKeyEvent(false, keyCodeMap.get(100));
			} else if (joystickStateY > 0) {
				eventHandler.onGameControllerKeyEvent(false, keyCodeMap.get(104));
			}
			
			joystickStateY = 0;
		}
	}
	
	// button id -> Android KeyEvent key code
	private void initKeyCodeMap() {
		keyCodeMap.put(0, 109);
		keyCodeMap.put(1, 108);
		keyCodeMap.put(100, 19);
		keyCodeMap.put(104, 20);
		keyCodeMap.put(106, 21);
		keyCodeMap.put(102, 22);
		keyCodeMap.put(6, 96);
		keyCodeMap.put(7, 97);
		keyCodeMap.put(8, 99);
		keyCodeMap.put(9, 100);
		keyCodeMap.put(16, 102);
		keyCodeMap.put(17, 103);
		keyCodeMap.put(18, 104);
		keyCodeMap.put(19, 105);
		keyCodeMap.put(20, 106);
		keyCodeMap.put(21, 107);
		keyCodeMap.put(32, 19);
		keyCodeMap.put(33, 20);
		keyCodeMap.put(34, 21);
		keyCodeMap.put(35, 22);
	}
	
	/**
	 * Compares the pad's bitMask before and after setState to find bits that turned on or off. All
	 * releases go out before presses: moving from up (0x02) to right (0x08) releases up and then
	 * presses right.
	 */
	private void onJoyPad(int direct) {
		int last_state = this.joyPad.bitMask;
		this.joyPad.setState(direct);
		
		int state = this.joyPad.bitMask;
        int press = state & ~last_state;
        int release = last_state & ~state;
        
        // bits: 0x02 up, 0x20 down, 0x80 left, 0x08 right
        if ((release & 0x02) != 0) {
        	eventHandler.onGameControllerKeyEvent(false, keyCodeMap.get(100));
        }
        
        if ((release & 0x20) != 0) {
        	eventHandler.onGameControllerKeyEvent(false, keyCodeMap.get(104));
        }
        
        if ((release & 0x80) != 0) {
        	eventHandler.onGameControllerKeyEvent(false, keyCodeMap.get(106));
        }
        
        if ((release & 0x08) != 0) {
        	eventHandler.onGameControllerKeyEvent(false, keyCodeMap.get(102));
        }
        
        if ((press & 0x02) != 0) {
        	eventHandler.onGameControllerKeyEvent(true, keyCodeMap.get(100));
        }
        
        if ((press & 0x20) != 0) {
        	eventHandler.onGameControllerKeyEvent(true, keyCodeMap.get(104));
        }
        
        if ((press & 0x80) != 0) {
        	eventHandler.onGameControllerKeyEvent(true, keyCodeMap.get(106));
        }
        
        if ((press & 0x08) != 0) {
        	eventHandler.onGameControllerKeyEvent(true, keyCodeMap.get(102));
        }
        
        // Redraws only when the mask actually changed, so repeated moves inside one cell cost
        // nothing.
        if (last_state != this.joyPad.bitMask) {
        	invalidate(this.joyPad.getDrawable().getBounds());
        }
	}
	
	/**
	 * Distance between the first two pointers, so the event must hold at least two. Offsets of 3
	 * and 4 give 5.
	 */
	private float spacing(MotionEvent event) {
		float dx = event.getX(0) - event.getX(1);
		float dy = event.getY(0) - event.getY(1);
		return (float)Math.sqrt((double)(dy * dy + dx * dx));
	}
	
	/**
	 * Exchanges the codes of ids 6 and 7 and of ids 8 and 9. This is the opposite of the default
	 * order set in initKeyCodeMap.
	 */
	private void swapAB() {
		keyCodeMap.put(6, 97);
		keyCodeMap.put(7, 96);
		keyCodeMap.put(8, 100);
		keyCodeMap.put(9, 99);
	}
	
	/**
	 * Turns a change in pinch distance into a scale step: a pinch that widens by 500 px adds 0.1.
	 * Sticks are clamped to 0.5–2.5, and the pad and buttons to 0.75–2.5. Any other target type is
	 * ignored.
	 */
	private void zoom(Object target, float distance, float lastDistance) {
		float delta = (distance - lastDistance) / 5000.0F;

		if (target instanceof JoyStick) {
			JoyStick stick = (JoyStick)target;
			float scale = stick.stickBgSprite.scale + delta;
			
			if (scale < 0.5D) {
				scale = 0.5F;
			}
			
			if (scale > 2.5D) {
				scale = 2.5F;
			}
			
			stick.setScale(scale);
		} else {
			boolean isJoyPad = target instanceof JoyPad;
			
			if (isJoyPad) {
				JoyPad pad = (JoyPad)target;
				float scale = pad.sprites[0].scale + delta;
				
				if (scale < 0.75D) {
					scale = 0.75F;
				}
				
				if (scale > 2.5D) {
					scale = 2.5F;
				}
				
				pad.setScale(scale);
			} else if (target instanceof SwapableButtonSprite) {
				SwapableButtonSprite button = (SwapableButtonSprite)target;
				float scale = button.scale + delta;
				
				if (scale < 0.75D) {
					scale = 0.75F;
				}
				
				if (scale > 2.5D) {
					scale = 2.5F;
				}
				
				button.setScale(scale);
			}
		}
	}
	
	public boolean isActive() {
		return isActivated;
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!isActivated) {
			return;
		}
		
		if (joySticks[0].visible) {
			canvas.drawBitmap(joySticks[0].stickBgSprite.getBitmap(), null, 
					joySticks[0].stickBgSprite.getBounds(), normalPaint);
			canvas.drawBitmap(joySticks[0].stickSprite.getBitmap(), null, 
					joySticks[0].pointerID >= 0 ? joySticks[0].stickSprite.getBounds() : 
						joySticks[0].stickSprite.getBounds(), 
					joySticks[0].pointerID >= 0 ? pressedPaint : normalPaint);
		}
		
		if (joySticks[1].visible) {
			canvas.drawBitmap(joySticks[1].stickBgSprite.getBitmap(), null, 
					joySticks[1].stickBgSprite.getBounds(), normalPaint);
			canvas.drawBitmap(joySticks[1].stickSprite.getBitmap(), null, 
					joySticks[1].pointerID >= 0 ? joySticks[1].stickSprite.getBounds() : 
						joySticks[1].stickSprite.getBounds(), 
					joySticks[1].pointerID >= 0 ? pressedPaint : normalPaint);
		}
		
		if (joyPad.visible) {
			canvas.drawBitmap(joyPad.getDrawable().getBitmap(), null, 
					joyPad.pointerID >= 0 ? joyPad.getDrawable().getBounds() : 
						joyPad.getDrawable().getBounds(), 
					joyPad.pointerID >= 0 ? pressedPaint : normalPaint);
		}
		
		for (SwapableButtonSprite button : buttons.getButtons()) {
			if (button.visible) {
				canvas.drawBitmap(button.getBitmap(), null, 
						button.getState() == 0 ? button.getBounds() : button.getBounds(), 
								button.getState() == 0 ? normalPaint : pressedPaint);
			}
		}
	}
	
	@Override
	public void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		
		// Positions are recomputed only when the layout really changed.
		if (!isActivated || !changed) {
			return;
		}
		
		boolean isHorizontal = false;
		if (right - left > bottom - top) { // horizontal
			isHorizontal = true;
		}
		
		int padding = (int)(screenScale * 5.0F);
		// Controls stack upward from 25 dp above the bottom edge. Each updatePosition result plus
		// 5 dp of padding is subtracted to get the next free y.
		int baseY = (getHeight() - (int)(25.0F * screenScale));
		
		// left stick and d-pad stack on one side, right stick on the other
		int leftY = baseY;
		if (joySticks[0].visible) {
			leftY = baseY - (joySticks[0].updatePosition(baseY) + padding);
		}
		
		int rightY = baseY;
		if (joySticks[1].visible) {
			rightY = baseY - (joySticks[1].updatePosition(baseY) + padding);
		}
		
		int padY = leftY;
		if (joyPad.visible) {
			// The pad sits above the left stick when both are shown.
			padY = leftY - (joyPad.updatePosition(leftY) + padding);
		}
		
		// Buttons are placed using the free height above the right stick and above the left-hand
		// stack.
		buttons.updatePosition(rightY, padY, isHorizontal);
		
		this.setWillNotDraw(false);
		this.invalidate();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (!isActivated) {
			return false;
		}
		
		int action = event.getActionMasked();
		for (int i = 0; i < event.getPointerCount(); ++i) {
			int actionIndex = event.getActionIndex();
			int pid = event.getPointerId(i);
			int x = (int)event.getX(i);
			int y = (int)event.getY(i);
			
			switch (action) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_POINTER_DOWN:
					handleJoyStickAndJoyPad(actionIndex == i ? pid : -1, x, y, MotionEvent.ACTION_DOWN);
					handleButtons(actionIndex == i ? pid : -1, x, y, MotionEvent.ACTION_DOWN);
					break;
				case MotionEvent.ACTION_MOVE:
				case MotionEvent.ACTION_OUTSIDE:
					handleJoyStickAndJoyPad(pid, x, y, MotionEvent.ACTION_MOVE);
					handleButtons(pid, x, y, MotionEvent.ACTION_MOVE);
					break;
				case MotionEvent.ACTION_POINTER_UP:
				case MotionEvent.ACTION_UP:
				// A cancel is treated as an up for every pointer.
				case MotionEvent.ACTION_CANCEL:
					handleJoyStickAndJoyPad((actionIndex == i || action == MotionEvent.ACTION_CANCEL) ? pid : -1, x, y, MotionEvent.ACTION_UP);
					handleButtons((actionIndex == i || action == MotionEvent.ACTION_CANCEL) ? pid : -1, x, y, MotionEvent.ACTION_UP);
					break;
				default:
					break;
			}
		}
		
		return true;
	}
	
	/**
	 * Invalidates so the controls are drawn again or cleared when the flag changes.
	 */
	public void setActive(boolean isActive) {
		isActivated = isActive;
		invalidate();
	}
	
	/**
	 * Values outside 0–255 leave everything as it was. The pad is drawn with normalPaint, so it
	 * follows through that paint's alpha; pressedPaint keeps its own alpha.
	 */
	public void setAlpha(int alpha) {
		if (alpha >= 0 && alpha <= 255) {
			this.joySticks[0].setAlpha(alpha);
			this.joySticks[1].setAlpha(alpha);
			this.buttons.setAlpha(alpha);
			this.normalPaint.setAlpha(alpha);
		}
		
		invalidate();
	}
	
	/**
	 * Scales below 0.2 are ignored, but the view is still invalidated.
	 */
	public void setButtonsScale(float f) {
		if (f >= 0.2F) {
			buttons.setScale(f);
		}
		
		invalidate();
	}
	
	public void setEnableVibrator(boolean enabled) {
		this.vibratorEnabled = enabled;
	}
	
	/**
	 * The index must be 0 or 1. Scales below 0.2 are ignored.
	 */
	public void setStickScale(int index, float scale) {
		if (scale >= 0.2F) {
			this.joySticks[index].setScale(scale);
		}
		
		invalidate();
	}
	
	/**
	 * Style 4 replaces the left stick with the pad at the stick's centre, and style 1 does the
	 * reverse. Any other value changes nothing. This method does not invalidate, so callers can
	 * follow it with updateVisible.
	 */
	public void setStyle(int style) {
		if (style == 4) {
			joyPad.visible = true;
			joySticks[0].visible = false;
			joyPad.setCenter(joySticks[0].stickBgSprite.getCenter().x, joySticks[0].stickBgSprite.getCenter().y);
		} else if (style == 1) {
			joyPad.visible = false;
			joySticks[0].visible = true;
            joySticks[0].setCenter(joyPad.getDrawable().getCenter().x, joyPad.getDrawable().getCenter().y);
		}
	}
	
	public void setUseVerticalSS(boolean ss) {
		// The null check lets this be called before Initialise has built the buttons.
		if (buttons != null) {
			buttons.setVerticalSS(ss);
		}
	}
	
	/**
	 * Forces a redraw after visibility changes made elsewhere, such as by setStyle.
	 */
	public void updateVisible() {
		this.invalidate();
	}
}
