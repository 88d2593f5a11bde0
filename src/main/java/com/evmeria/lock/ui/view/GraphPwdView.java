/*
 * Draws a 3x3 grid of dots in the bottom width-by-width square of the view and turns a drag across
 * the dots into a string of dot indices. In mode 1 that string sets a new pattern over two
 * matching rounds; in modes 2 and 4 it is checked against the saved pattern. Touch handling
 * selects dots and links each one to the next through its current index, and onDraw follows that
 * chain from startNode to draw the trail. On finger up, finishDraw builds the code, compares it
 * and reports through handler messages, clearRunnable and dispatchEvent. Bitmaps, paints and hints
 * are built on the first layout with a positive width, and the dots on the first layout with a
 * positive size.
 */
package com.evmeria.lock.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evmeria.lock.thread.TaskRunner;
import com.evmeria.lock.util.ApkInstaller;
import com.evmeria.lock.util.LockPrefs;
import com.evmeria.lock.util.LockSettings;
import com.evmeria.lock.util.Logger;
import com.evmeria.lock.util.StringLoader;
import com.evmeria.lock.util.ToastHelper;
import com.evmeria.lock.util.Tools;
import com.evmeria.lock.view.ProgressCallback;
import com.ralvavex.screen.lock.screenlock.R;

import java.util.ArrayList;

public class GraphPwdView extends View
{
    private Context context = null;
    private int width;
    private int height;
    /**
     * Scaled copies made in initResources: areaBitmap marks a selected dot, wrongBitmap replaces
     * it in the error state, and lockBitmap is drawn on every dot.
     */
    private Bitmap areaBitmap = null,lockBitmap = null,wrongBitmap = null;
    /**
     * Half of the scaled widths; createNodes uses them to space the grid and to centre each lock
     * image inside its area cell.
     */
    int areaHalfWidth = 0,lockHalfWidth = 0;
    private int bottomMargin, touchX, touchY;
    /**
     * Indexed 0 to 8, row by row; each dot's index is also the digit it adds to the code.
     */
    private GraphPwdDot[] nodes = new GraphPwdDot[9];
    private Paint linePaint = null,trailPaint = null,
            borderPaint = null, textPaint = null,strokePaint = null; //画笔
    private int normalColor = Color.GRAY,errorColor = Color.RED;
    private Paint.FontMetrics fontMetrics = null;
    private int textWidth = 0;// 字体的长度
    private int touchBound = 0;
    boolean initialized;
    /*
     * 触点
     */
    private GraphPwdDot startNode = null, lastNode = null;
    /**
     * Baseline of the hint text: selectY is computed on the first drawTip and then kept, while
     * selectX is recomputed on every draw.
     */
    private int selectY = 0,selectX = 0;
    String message = null,//设置中心的提示语
    drawHint = null,
    drawAgainHint = null,
    notSameHint = null,
    successHint = null,
    failedHint = null;
    private String shortHint = null;
    boolean touching = false;
    private boolean errorState = false;
    private boolean matched = false;// 两次绘制一致
    private boolean confirming = false;// 等待第二次绘制
    private String lastPassword = "";
    String firstPassword = "";// 第一次输入的
    private String secondPassword = "";
    /**
     * Failed attempts in modes 2 and 4. It is cleared by reset, which runs on each layout and in
     * dispatchEvent.
     */
    private int tryCount = 0;
    /**
     * Indices of the selected dots, in the order they were selected; getSelectedCode reads this
     * list and clears it.
     */
    private ArrayList selectedIds = new ArrayList();

    /**
     * 1 sets a pattern, and 2 and 4 check it against the saved one; mode 4 also hides the hint and
     * reports progress to unlockListener.
     */
    private int mode = 1;//当前模式
    
    /*
     * 设置默认配置：
     * 1，设密码的时候使用点点连线显示轨迹
     * 2，解锁的时候动态读取配置信息
     */
    private boolean showPath = true; //当前是否显示轨迹
    private boolean cancelableOutside = true; //当点击外部区域时取消输入
    private boolean showSuccessToast = true; //解锁成功之后是否显示toast，如果是true就显示，false则不显示
    
    Runnable clearRunnable = new GraphPwdDelayTask(this);
    Handler handler = new GraphPwdHandler(this);

    private GraphPwdEventListener callback = null;
    private ProgressCallback unlockListener = null;
    
    private StringLoader strings;
    
	public GraphPwdView(Context context)
    {
        this(context, null);
    }

    public GraphPwdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.TRANSPARENT);
        this.context = context;
        strings = StringLoader.getInstance(context);
        
        // 根据模式读取配置信息，计算出是否显示轨迹
        refreshShowPath();
        
        setId(R.id.id_graph_view);
	}
	
	private String getString(String key) {
    	return strings.getString(key);
    }
	
	/**
	 * Does local work only for events 94209 and 94212. It then always resets the view before
	 * passing eventType and data to the callback, so the listener sees a cleared pattern.
	 */
	void dispatchEvent(int eventType, Object data) {
		
		switch (eventType) {
		case 94209:
			if (mode == 4 && unlockListener != null) {
				unlockListener.onFinish(tryCount);
			}
			break;
		case 94212:
			// count takes the value from before the post-increment, for example 2 after two
			// failures; reset below sets tryCount back to 0.
			int count = tryCount++;
			this.setVisibility(GONE);
			if(showSuccessToast) {
				ToastHelper.getInstance(context).show(getString("lab_unlock_success"));
			}
			if (mode == 4 && unlockListener != null) {
				unlockListener.onStart(count);
			}
			break;
			
		default:
			break;
		}
		
		reset();
		
    	if (callback != null) {
    		callback.onEvent(eventType, data);
    	}
	}
	
	/**
     * 绘制主要节点
     */
    private void drawNodes(Canvas canvas) {
        // 首点
        if (startNode != null && showPath) {
        	// Follows the chain of current indices from the first selected dot and draws one
        	// segment per link.
        	drawNodeLine(canvas, startNode);
        }
        
        // 手指跟随点的触摸线
        if (lastNode != null && showPath) {
        	// Segment from the last selected dot to the finger. lastNode is nulled on finger up,
        	// so this segment is not drawn after that.
        	drawSegment(canvas, lastNode.getScreenX(), lastNode.getScreenY(), touchX, touchY);
        }
        
        for (GraphPwdDot n : nodes) {
            if (n.isSelected() && showPath) {
                if (errorState) {
                	canvas.drawBitmap(wrongBitmap, n.getX(), n.getY(), null);
                } else {
                    canvas.drawBitmap(areaBitmap, n.getX(), n.getY(), null);
                }
            }
            // The lock image is drawn on every dot after any highlight, so it stays on top. With
            // showPath off, no highlight or line is drawn and only the plain grid shows.
            canvas.drawBitmap(lockBitmap, n.getRelativeX(), n.getRelativeY(), null);
        }
    }
    
    private void drawSegment(Canvas canvas, int sx, int sy, int ex, int ey) {
    	// 解锁颜色
        if (errorState) {
        	// trailPaint is drawn first in gray or red, then the narrower translucent white
        	// linePaint goes over it, which gives a coloured edge around a white core.
        	trailPaint.setColor(errorColor);
        } else {
        	trailPaint.setColor(normalColor);
        }
        canvas.drawLine(sx, sy, ex, ey, trailPaint);
        // 白线，中心
        canvas.drawLine(sx, sy, ex, ey, linePaint);
    }

    /**
     * Recursion ends at the first dot whose isChanged is false; resetPath and reset point each
     * dot's current index back at its own index.
     */
    private void drawNodeLine(Canvas canvas, GraphPwdDot pointNode) {
        if (pointNode != null && pointNode.isChanged()) {
            int nextId = pointNode.getCurrentIndex();
            GraphPwdDot newNode = nodes[nextId];
            drawSegmentBetween(canvas, pointNode, newNode);
            drawNodeLine(canvas, newNode);
        }
    }
    
    private void drawSegmentBetween(Canvas canvas, GraphPwdDot sn, GraphPwdDot en) {
    	drawSegment(canvas, sn.getScreenX(), sn.getScreenY(), en.getScreenX(), en.getScreenY());
    }
    
    /**
     * Selects a dot passed over by a straight drag. It takes the midpoint between lastNode and the
     * newly hit dot sn, and the first unselected dot other than sn that accepts that point in
     * hitTest is selected, linked from lastNode and made the new lastNode. For example, dot 1
     * would be picked up between dots 0 and 2 in an evenly spaced row. Returns false when lastNode
     * is null or no dot matches.
     */
    private boolean selectNodeBetween(GraphPwdDot sn) {
    	boolean result = false;
    	if (lastNode != null) {
    		int xbt = (sn.getScreenX() + lastNode.getScreenX()) / 2;
    		int ybt = (sn.getScreenY() + lastNode.getScreenY()) / 2;
    		
    		for (GraphPwdDot n : nodes) {
    			if (!n.isSelected()) {
    				if (n == sn) {
    					continue;
    				} else {
    					if (n.hitTest(xbt, ybt)) {
    						selectedIds.add(n.getIndex());
                            
                            // 设置已选中状态
                            n.setSelected(true);
                            nodes[lastNode.getIndex()].setCurrentIndex(n.getIndex());
                            lastNode = n;
                            result = true;
                            break;
    					}
    				}
    			}
    		}
    	}
    	return result;
    }
    
    /**
     * 根据当前模式刷新是否显示轨迹
     */
    private void refreshShowPath() {
    	// Runs from the constructor, while mode is still 1, and again from setMode.
    	if (mode != 1) {
            showPath = LockSettings.isShowPathWhenUnlock();
        } else {
            // 设置密码模式始终显示轨迹
            showPath = true;
        }
    }
    
    private void drawBackground(Canvas canvas) {
    	// Fills the whole view with translucent black (alpha 204 of 255).
    	RectF rf = new RectF(0, 0, width, height);
        canvas.drawRect(rf, borderPaint);
    }
    
    /**
     * 弹出提示信息
     */
    void showToast(String text) {
        ToastHelper.getInstance(context).show(text);
    }
    
    // 绘制提示字段
    private void drawTip(Canvas canvas) {
        textWidth = (int) textPaint.measureText(message);
        if (selectY <= 0) {
            // Places the hint 20 px above the top of the bottom square, lowered by half the font
            // ascent. For example, height 1600, width 1000, margin 0 and ascent -40 give 580 + 20
            // = 600.
            selectY = (int) (height - width - bottomMargin - 20
                    + Math.abs(fontMetrics.ascent) / 2);
        }
        // Centres the text horizontally: a measured width of 300 in a 1000 px view gives x = 350.
        selectX = (width - textWidth) / 2;
        canvas.drawText(message, selectX, selectY, textPaint);
    }
    
    /**
     * True only when all nine slots are filled; onLayout uses this so the dots are created once.
     */
    private boolean isNodesReady() {
        boolean initiated = false;
        for (GraphPwdDot n : nodes) {
            if (n == null) {
                return initiated;
            }
        }
        initiated = true;
        return initiated;
    }
    
    /**
     * Runs once, on the first layout with a positive width, because the scale depends on width. Each dot image is scaled
     * so the area image becomes width / 5 wide. For example, width 1000 with a 100 px source gives
     * a scale of 2.0. The same matrix is applied to all three images, so they keep their relative
     * size.
     */
    private void initResources() {
        Resources res = context.getResources();
        Bitmap areaBm = BitmapFactory.decodeResource(res, R.drawable.indicator_lock_area);
        Bitmap lockBm = BitmapFactory.decodeResource(res, R.drawable.lock);
        Bitmap wrongBm = BitmapFactory.decodeResource(res, R.drawable.wrong);
    	Matrix matrix = new Matrix();
        float sc = (float) (width / 5) / areaBm.getWidth();
        matrix.postScale(sc, sc);
        lockBitmap = Bitmap.createBitmap(lockBm, 0, 0, lockBm.getWidth(), lockBm.getHeight(), matrix, true);
        lockBm.recycle();
        areaBitmap = Bitmap.createBitmap(areaBm, 0, 0, areaBm.getWidth(), areaBm.getHeight(), matrix, true);
        areaBm.recycle();
        wrongBitmap = Bitmap.createBitmap(wrongBm, 0, 0, wrongBm.getWidth(), wrongBm.getHeight(), matrix, true);
        wrongBm.recycle();
        areaHalfWidth = areaBitmap.getWidth() / 2;
        lockHalfWidth = lockBitmap.getWidth() / 2;
        bottomMargin = Tools.dpToPx(0);
        
        successHint = getString("lab_pwd_set_success");
        drawHint = getString("lab_draw_pwd");
        drawAgainHint = getString("lab_draw_pwd_again");
        notSameHint = getString("lab_graph_pwd_not_same");
        failedHint = getString("lab_gesture_failed");
        shortHint = getString("lab_password_short");
        message = drawHint;
        
        linePaint = new Paint();
	    linePaint.setColor(Color.WHITE);// 直线颜色
	    linePaint.setAntiAlias(true);
	    linePaint.setAlpha(125);
	    linePaint.setStrokeCap(Paint.Cap.ROUND);
	    linePaint.setStrokeWidth(lockHalfWidth / 3 - 5);
	    
	    // 轨迹颜色
	    trailPaint = new Paint();
	    trailPaint.setColor(normalColor);
	    trailPaint.setAlpha(125);
	    trailPaint.setAntiAlias(true);
	    trailPaint.setStrokeCap(Paint.Cap.ROUND);
        trailPaint.setStrokeWidth(lockHalfWidth / 3);
        
        // 背景颜色
        borderPaint = new Paint();
        borderPaint.setColor(Color.BLACK);
        borderPaint.setAlpha(204);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(2);
        
        // 字体颜色
        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(1);
        textPaint.setTextSize(Tools.dpToPx(25));
        
        strokePaint = new Paint();
        strokePaint.setColor(Color.BLACK);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(1);
        
        fontMetrics = textPaint.getFontMetrics();
        initialized = true;
    }
    
	/**
     * 创建九个节点
     */
    private void createNodes() {
        int index = 0;
        int len = nodes.length;
        // 每两个之间的横向间距
        int hs = (width - 6 * areaHalfWidth) / 4;// hs代表horizontalSpace
        // Top of the first row: the square begins at height - width, and one gap is left above the
        // row.
        int vOffset = height - width + hs;

        // Shifts by the half-width difference so the lock image is centred in its area cell; with
        // lockHalfWidth 60 this is 100 + 100 - 60 = 140.
        int xOffset = hs + areaHalfWidth - lockHalfWidth;
        int yOffset = areaHalfWidth + vOffset - lockHalfWidth;
        int rxOffset = hs;
        
        for (int i = 0; i < len; i++) {
            // Rows start at indices 3 and 6. The x offsets go back to the left edge and the y
            // offsets step down one cell plus one gap.
            if (i == 3 || i == 6) {
                vOffset = vOffset + 2 * areaHalfWidth + hs;
                xOffset = hs + areaHalfWidth - lockHalfWidth;
                yOffset = yOffset + 2 * areaHalfWidth + hs;
                rxOffset = hs;
            }
            nodes[index] = new GraphPwdDot(this, i, xOffset, yOffset, rxOffset, vOffset);
            xOffset += 2 *areaHalfWidth + hs;
            rxOffset += 2 * areaHalfWidth + hs;
            index++;
        }
    }
    
	/**
	 * Clears the drawn path, the links, the start and last dots and the error colour. It leaves
	 * selectedIds, the passwords and the confirming flag as they are, so a second-round drawing
	 * still follows the first.
	 */
	final void resetPath() {
        for (GraphPwdDot n : nodes) {
            if (n != null) {
                n.setSelected(false);
                n.setCurrentIndex(n.getIndex());
            }
        }
        
        lastNode = null;
        startNode = null;
        errorState = false;
        invalidate();
    }
    
	/**
     * 结束绘制
     */
    private void finishDraw() {
        // A gesture that touched no dot is ignored, so an empty code is never compared or stored.
        if (selectedIds.size() == 0) {
            return;
        }
        
        switch (mode) {
        case 1: //设置图案锁密码模式，需要经过两轮绘制
        	
            // In round two the new code must equal firstPassword. confirming is cleared either
            // way, so after a mismatch the next drawing goes back to round one with a fresh
            // firstPassword.
            if (confirming) { //第二轮绘制
                // 输入是第二次，要判断两次密码是否都相同
            	secondPassword = getSelectedCode();
            	confirming = false;
                
                if (firstPassword.equals(secondPassword)) {
                    matched = true;
                    errorState = false;
                    handler.sendEmptyMessage(81923);
                } else {
                    matched = false;
                    errorState = true;
                    handler.sendEmptyMessage(81922);
                }
            } else { //第一轮绘制
            	firstPassword = getSelectedCode();
            	
            	// 第一次检验
                if (firstPassword.length() < 4) {
                	secondPassword = "";
                	firstPassword = "";
                    errorState = true;
                    showToast(shortHint);
                } else {
                	errorState = false;
                	handler.sendEmptyMessage(81924);
                	secondPassword = "";
                	confirming = true;
                }
            }
            invalidate();
            touching = false;
            // The delayed clearing is scheduled only if a path was started.
            if (startNode != null) {
                TaskRunner.execute(clearRunnable);
            }
            break;
            
        case 2: //校验密码
        	
            String code = getSelectedCode();
            // The code must match the stored pattern exactly, digits in order. A missing stored
            // pattern becomes an empty string, which never matches because empty codes return
            // early.
            if (code.equals(getSavedPassword())) {
            	errorState = false;
            	dispatchEvent(94211, true);
            } else {// 解锁失败情况下
            	handler.sendEmptyMessage(81925);
                confirming = false; // 需要重新输入密码
                errorState = true;
                invalidate();
                touching = false;
                if (startNode != null) {
                	TaskRunner.execute(clearRunnable);
                }
                ++tryCount;
            }
            break;
            
        case 4: // 点击解锁模式
        	
        	String code2 = getSelectedCode();
            if (code2.equals(getSavedPassword())) {
            	errorState = false;
            	dispatchEvent(94212, true);
            } else {// 失败
                confirming = false; // 需要重新输入密码
                errorState = true;
                invalidate();
                touching = false;
                if (startNode != null) {
                	TaskRunner.execute(clearRunnable);
                }
                ++tryCount;
                // Reports the new failure count, for example 1 after the first wrong pattern.
                if (mode == 4 && unlockListener != null) {
    				unlockListener.onProgress(tryCount);
    			}
            }
            
            break;
        default:
            break;
        }
    }
	
	/**
	 * Joins the selected indices in order, so [3, 4, 5] becomes "345". It clears selectedIds, so
	 * it must be called once per finished gesture.
	 */
	private String getSelectedCode() {
		String code = "";
        for (int i = 0; i < selectedIds.size(); i++) {
            code += selectedIds.get(i);
        }
        selectedIds.clear();
        return code;
	}
	
	private String getSavedPassword() {
		String pwd = LockPrefs.getGraphPassword();
		return pwd == null ? "" : pwd;
	}
    
	// 图形锁复位	
	public void reset() {
		startNode = null;
		lastNode = null;
	    touchY = 0;
	    touchX = 0;
	    
	    message = drawHint;
	    touching = false;
	    matched = false;
	    confirming = false;
	    lastPassword = "";
		firstPassword = "";
		secondPassword = "";
		selectedIds.clear();
		
		// 清除选中点
		for (GraphPwdDot n : nodes) {
             if (n != null) {
                n.setSelected(false);
                n.setCurrentIndex(n.getIndex());
            }
        }
        
        tryCount = 0;
	}

	@Override
	protected void onDraw(Canvas canvas) 
	{
		Logger.logDebugWithTag("debug", "onDraw");
		
		// Drawn back to front: background, then the hint (skipped in mode 4), then the lines and
		// dots.
		drawBackground(canvas);
		
		//点击解锁模式不显示提示
		if (mode != 4) {
			drawTip(canvas);
		}
		
		drawNodes(canvas);
		
		super.onDraw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) 
	{
		super.onLayout(changed, left, top, right, bottom);
		
		width = getWidth();
        height = getHeight();
        // Resources are built once the width is positive. Nodes are built once the size is
        // positive. Both keep their first-layout geometry on later layouts.
        if (!initialized && width > 0) {
        	initResources();
        }
        if (width > 0 && height > 0) {
        	if (!isNodesReady()) {
            	createNodes();
            }
        }
        
        // Runs on every layout, not only the first, so a pending first-round password and the try
        // count are dropped whenever the view is laid out again.
        reset();
        touchBound = height - width - bottomMargin - 40;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		try {
	         // The event is always consumed, even when an exception is caught and printed, so the
	         // view keeps receiving the rest of the gesture.
	         int action = event.getAction();
	         touchX = (int) event.getX();
	         touchY = (int) event.getY();

	         switch (action) {
	            case MotionEvent.ACTION_DOWN: {
	            	handler.removeMessages(81921);
	            	touching = true;
	            
		            // Clears the previous path first, so the first dot hit below becomes startNode
		            // and no link is written for it.
		            resetPath();
		            
		            for (GraphPwdDot n : nodes) {
		                // Only the first unselected dot under the finger is taken on each event.
		                if (n.hitTest(touchX, touchY) && !n.isSelected()) {
		                	selectedIds.add(n.getIndex());
		                	
		                    // 设置已选中状态
		                    n.setSelected(true);
		                    ApkInstaller.notifyNodeSelected(context);
		                    if (startNode == null) {
		                    	startNode = n;
		                    }
		                    
		                    if (n != startNode) {
		                        nodes[lastNode.getIndex()].setCurrentIndex(n.getIndex());
		                    }
		                    lastNode = n;
		                    break;
		                }
		            }
		            // Redraws only the bottom square, where the grid is.
		            invalidate(0, (height - width), width, height);
	            	break;
	            }
	                
	        	case MotionEvent.ACTION_MOVE: {
	        		
	            	for (GraphPwdDot n : nodes) {
		                if (n.hitTest(touchX, touchY) && !n.isSelected()) {
		                	// 检查选中两个节点之间的节点
		                    selectNodeBetween(n);
		                    
		                    selectedIds.add(n.getIndex());
		                    
		                    // 设置已选中状态
		                    n.setSelected(true);
		                    ApkInstaller.notifyNodeSelected(context);
		                    if (startNode == null) {
		                    	startNode = n;
		                    }
		                    
		                    // Links the previous dot to this one so that drawNodeLine can follow
		                    // the path.
		                    if (n != startNode) {
		                        nodes[lastNode.getIndex()].setCurrentIndex(n.getIndex());
		                    }
		                    lastNode = n;
		                    break;
		                }
		            }
		            invalidate(0, (height - width), width, height);
		            break;
	        	}
	            
	            case MotionEvent.ACTION_UP:
	            case MotionEvent.ACTION_CANCEL: {
	            	
	            	// Dropping lastNode stops the segment that follows the finger before
	            	// finishDraw evaluates the gesture; a cancel is handled the same way as a
	            	// release.
	            	lastNode = null;
		            finishDraw();
		            break;
	            }
	                
	            default:
	            	break;
	         }
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
		 
		return true;
	}
	
	public void setCallback(GraphPwdEventListener l) {
		callback = l;
	}
	
	public void setCancelableWhenClickOutside(boolean flag) {
		cancelableOutside = flag;
	}
	
	/**
	 * Also refreshes showPath: mode 1 always shows the trail, and the other modes follow
	 * LockSettings.
	 */
	public void setMode(int m) {
		mode = m;
		
		refreshShowPath();
	}
	
	public void setNeedShowToastWhenUnlockSuccess(boolean flag) {
		showSuccessToast = flag;
	}
	
	public void setOnUnlockCallback(ProgressCallback l) {
		unlockListener = l;
	}
}
