/*
 * Base for scene actors built from JSON, whose position and collision box are given as fractions
 * of the screen size and scaled to pixels. Touches that hit the box go to a listener, or drag the
 * actor when a follow mode is set. Each drawn frame first advances the actor's transforms and then
 * plays its effect or, without one, calls the subclass's onDraw. Children are moved, hidden and
 * reset along with their parent. initialize must run before anything touching initData or
 * children, since both stay null until then.
 */
package com.ralvavex.screen.objects;

import com.ralvavex.engine.Gdx;
import com.ralvavex.engine.graphics.Color;
import com.ralvavex.engine.graphics.g2d.SpriteBatch;
import com.ralvavex.engine.graphics.glutils.ShapeRenderer;
import com.ralvavex.screen.JoyConfig;
import com.ralvavex.screen.JoyGame;
import com.ralvavex.screen.base.JoyPoint;
import com.ralvavex.screen.base.JoyRectangle;
import com.ralvavex.screen.base.JoyUtils;
import com.ralvavex.screen.debug.JoyDebug;
import com.ralvavex.screen.effect.Effect;
import com.ralvavex.screen.effect.EffectListener;
import com.ralvavex.screen.effect.TransformNormal;
import com.ralvavex.screen.json.JSONObject;
import com.ralvavex.screen.script.IScript;
import com.ralvavex.screen.transform.Transform;
import com.ralvavex.screen.util.JoyException;
import com.ralvavex.screen.util.TouchEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply getWidth, getHeight and onDraw, and are expected to call initialize with their
 * JSON before the object is used.
 */
public abstract class RenderObject {
	public static final int EVENT_DATA_TYPE_DYNAMIC = 0;
	public static final int EVENT_DATA_TYPE_STATIC = 1;
	public static final int EVENT_DATA_TYPE_SWITCHABLE = 2;
	private RenderObjectInitData initData;
	private List children;
	private TouchListener mFullscreenListener;
	private TouchListener mTouchListener; // 触摸事件监听接口
	private CollideListener mCollideListener; // 碰撞事件监听接口
	private RenderObject parent;
	/**
	 * Follow modes read by DoAction: NORMAL sends drag moves to the touch listener, and the others
	 * drag the actor by the touch delta on one or both axes.
	 */
	public static final int FOLLOWX = 1;
	public static final int FOLLOWY = 2;
	public static final int FOLLOWXY = 3;
	public static final int NORMAL = 0;

	public static RenderObject createNullObject() {
		return new NullObject();
	}

	/**
	 * joy_actor_type 0 builds a JoySpriteDyn and 1 a JoySpriteSt. Any other type, or a
	 * JoyException while building, falls back to a NullObject, so this path never returns null.
	 */
	public static RenderObject createRObj(JSONObject jsonObject) {
		RenderObject mActor;

		try {
			switch (jsonObject.getInt("joy_actor_type")) {
			case 0:
				mActor = new JoySpriteDyn(jsonObject);
				break;
			case 1:
				mActor = new JoySpriteSt(jsonObject);
				break;
			default:
				mActor = createNullObject();
			}
		} catch (JoyException e) {
			mActor = createNullObject();
		}

		return mActor;
	}

	private static final String TAG = "RenderObject";

	/**
	 * Any exception, such as a box that was never built, is printed and reported as no collision.
	 */
	public boolean CheckCollide(RenderObject r) {
		boolean flag = false;
		try {
			flag = (mActorBox).IsCrossed(r.mActorBox);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return flag;
	}

	public boolean CompareActor(String s) {
		return getActorName().equals(s);
	}

	protected JoyRectangle mActorBox; // 碰撞判定框

	/**
	 * Returns false when the event is consumed, that is when it falls inside the box or the actor
	 * has focus, and the actor is not hidden. Non-move events, and every event in NORMAL follow
	 * mode, go to the touch listener. Drag moves in a follow mode move the actor instead: with
	 * FOLLOWX and delta (5,3), only Move(5,0) runs. The effect and onAction see the event in both
	 * cases.
	 */
	public boolean DoAction(TouchEvent touchevent) {
		boolean flag = true;
		try {
			if ((JoyUtils.IsPointInRect(mActorBox, touchevent.actionPos) || isFocus)
					&& !mIsHide) {
				flag = false;
				if (!touchevent.isTouchMove() || getFollowType() == NORMAL) {
					if (mTouchListener != null) {
						mTouchListener.onTouch(getActorName(), touchevent.type,
								getPositon().x, getPositon().y,
								touchevent.actionPos.x, touchevent.actionPos.y,
								touchevent.deltaX, touchevent.deltaY,
								touchevent.pointer);
					}
				} else {
					if (getFollowType() == FOLLOWX) {
						Move(touchevent.deltaX, 0);
					}
					if (getFollowType() == FOLLOWY) {
						Move(0, touchevent.deltaY);
					}
					if (getFollowType() == FOLLOWXY) {
						Move(touchevent.deltaX, touchevent.deltaY);
					}
				}
				if (meffect != null) {
					meffect.onAction(touchevent);
				}
				onAction(touchevent);
				flag = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * flag decides whether transforms advance this frame and is passed on to onDraw. A set effect
	 * draws in place of onDraw.
	 */
	public void DrawAction(SpriteBatch spritebatch, boolean flag, ShapeRenderer shapeRenderer) {
		if (!mIsHide) {
			if (flag) {
				transform();
			}

			if (meffect != null) {
				meffect.Play(spritebatch);
			} else {
				onDraw(spritebatch, flag);
			}
		}
	}

	/**
	 * Red outlines the collision box and green the rectangle from getBlPos with the subclass size.
	 * Errors are swallowed so debug drawing cannot stop a frame.
	 */
	public void DrawDebug(ShapeRenderer shapeRenderer) {
		if (JoyConfig.isDebug || isFrameShow) {
			try {
				shapeRenderer.setColor(Color.RED);

				shapeRenderer.line(mActorBox.x, mActorBox.y, mActorBox.x + mActorBox.width,
						mActorBox.y);

				shapeRenderer.line(mActorBox.x, mActorBox.y, mActorBox.x, mActorBox.y
						+ mActorBox.height);

				shapeRenderer.line(mActorBox.x + mActorBox.width,
						mActorBox.y + mActorBox.height, mActorBox.x + mActorBox.width,
						mActorBox.y);

				shapeRenderer.line(mActorBox.x + mActorBox.width,
						mActorBox.y + mActorBox.height, mActorBox.x, mActorBox.y
								+ mActorBox.height);

				shapeRenderer.setColor(Color.GREEN);

				shapeRenderer.line(getBlPos().x, getBlPos().y, getBlPos().x + getWidth(),
						getBlPos().y);

				shapeRenderer.line(getBlPos().x, getBlPos().y, getBlPos().x, getBlPos().y
						+ getHeight());

				shapeRenderer.line(getBlPos().x + getWidth(), getBlPos().y, getBlPos().x
						+ getWidth(), getBlPos().y + getHeight());

				shapeRenderer.line(getBlPos().x, getBlPos().y + getHeight(), getBlPos().x
						+ getWidth(), getBlPos().y + getHeight());
			} catch (Exception e) {
			}
		}
	}

	public JoyRectangle GetCollisonBox() {
		return mActorBox;
	}

	public void Hide() {
		setIsHide(true);
	}

	/**
	 * Expects "left,bottom,right,top" as screen fractions relative to the position. On an 800x480
	 * screen, "0,0,0.1,0.2" gives right 80 and top 96, so the box is 80 by 96 at the position. The
	 * pixel offsets are kept in initData for updateBox, getAnchor and getBlPos. Fewer than four
	 * parts or non-numbers throw.
	 */
	protected void InitBox(String s) {
		String str[] = s.split(",");

		float left = Float.parseFloat(str[0].trim()) * JoyConfig.screenWidth;
		float bottom = Float.parseFloat(str[1].trim()) * JoyConfig.screenHeight;
		float right = Float.parseFloat(str[2].trim()) * JoyConfig.screenWidth;
		float top = Float.parseFloat(str[3].trim()) * JoyConfig.screenHeight;
		initData.left = left;
		initData.bottom = bottom;
		initData.right = right;
		initData.top = top;

		mActorBox = generateBox(left, bottom, right, top);

		JoyDebug.log(TAG, getActorName() + " initialize box: "
				+ mActorBox.toString());
	}

	/**
	 * The box origin is the position plus the left and bottom offsets. Width and height use
	 * absolute values, so swapped edges still give a positive size.
	 */
	private JoyRectangle generateBox(float left, float bottom, float right, float top) {
		float x = getPositon().x + left;
		float y = getPositon().y + bottom;
		float width = Math.abs(right - left);
		float height = Math.abs(top - bottom);
		if (width < 0 || height < 0) {
			JoyDebug.log(TAG, "Generate Box Error: width or Height < 0");
		}
		return new JoyRectangle(x, y, width, height);
	}

	/**
	 * getPositon returns a copy, so the new point is written back through setPositon. Children get
	 * the same delta, which keeps their offsets from this actor.
	 */
	public void Move(float dx, float dy) {
		JoyPoint joypoint = getPositon();
		joypoint.x += dx;
		joypoint.y += dy;
		setPositon(new JoyPoint(joypoint.x, joypoint.y));
		updateBox();
		moveChildren(dx, dy);
	}

	/**
	 * Turns an absolute target into a delta so the box and children follow: at (10,20),
	 * MoveTo(15,20) runs Move(5,0).
	 */
	public void MoveTo(float f, float f1) {
		Move(f - getPositon().x, f1 - getPositon().y);
	}

	/**
	 * The old effect is disposed before the new one replaces it.
	 */
	public void SetActorEffeect(String s, EffectListener effectlistener,
			String s1) {
		if (meffect != null) {
			meffect.dispose();
		}

		meffect = Effect.createEffectfromName(s, this, effectlistener, s1);
	}

	/**
	 * Unlike the protected setPositon, this moves the box and children too.
	 */
	public void SetPositon(float f, float f1) {
		MoveTo(f, f1);
	}

	public JSONObject ToJsonObject() {
		return null;
	}// 未实现

	public void UnHide() {
		setIsHide(false);
	}

	/**
	 * Links both directions. Adding the same child twice stores it twice, so it would move twice
	 * per parent move.
	 */
	public void addChild(RenderObject r) {
		children.add(r);
		r.setParent(this);
	}

	/**
	 * The target is set first. transform() then advances the transform on each drawn frame.
	 */
	public void addTransform(Transform transform) {
		transform.setTarget(this);
		transforms.add(transform);
	}

	public void collideEvent(RenderObject r, boolean flag) {
		if (mCollideListener != null) {
			mCollideListener.onCollide(r.getActorName(), flag);
		}
	}

	/**
	 * Reports the given object's name with this actor's position. The effect is only told when a
	 * fullscreen listener is registered.
	 */
	public void fullscreenEvent(TouchEvent touchEvent, RenderObject renderObject) {
		if (!mIsHide) {
			if (mFullscreenListener != null) {
				mFullscreenListener.onTouch(renderObject.getActorName(),
						touchEvent.type, getPositon().x, getPositon().y,
						touchEvent.actionPos.x, touchEvent.actionPos.y,
						touchEvent.deltaX, touchEvent.deltaY, touchEvent.pointer);

				if (meffect != null) {
					meffect.onAction(touchEvent);
				}
			}
		}
	}

	public String getActorBox() {
		return mActorBox.toString();
	}

	public String getActorName() {
		return mActorName;
	}

	public float getAlpha() {
		return alpha;
	}

	/**
	 * Ratio of the right offset to the box width, truncated to int, with right 0 giving 1. Right
	 * 80 with width 80 gives 1, and right 40 with width 80 gives 0.5, which truncates to 0.
	 */
	public JoyPoint getAnchor() {
		float axisX = initData.right == 0 ? 1 : initData.right / GetCollisonBox().width;
		float axisY = initData.top == 0 ? 1 : initData.top / GetCollisonBox().height;
		return new JoyPoint((int) axisX, (int) axisY);
	}

	/**
	 * Scales the stored left and bottom offsets from box size to the subclass size. With left 20,
	 * box width 80 and getWidth 160, x is position plus 40.
	 */
	protected JoyPoint getBlPos() {
		float xBlCoord = getPositon().x + (initData.left == 0 ? 0 : initData.left / GetCollisonBox().width * getWidth());
		float yBlCoord = getPositon().y + (initData.bottom == 0 ? 0 : initData.bottom / GetCollisonBox().height * getHeight());
		return new JoyPoint(xBlCoord, yBlCoord);
	}

	public int getFollowType() {
		return followType;
	}

	public abstract float getHeight();

	public RenderObject getParent() {
		return parent;
	}

	/**
	 * Returns a copy, so callers cannot change the stored position directly.
	 */
	public JoyPoint getPositon() {
		JoyPoint joypoint = mPositon;
		return new JoyPoint(joypoint.x, joypoint.y);
	}

	public float getRotation() {
		return _rotation;
	}

	/**
	 * Goes through the game singleton to the current scene's script.
	 */
	final IScript getScript() {
		return JoyGame.GetInstance().getScene().GetScript();
	}

	public float getScaleX() {
		return _scaleX;
	}

	public float getScaleY() {
		return _scaleY;
	}

	public abstract float getWidth();

	/**
	 * Position is set before InitBox because the box origin is built from it. joy_actor_hide is
	 * optional: if reading it fails, the hidden flag keeps its previous value. The default touch
	 * listener is installed last and can be replaced through registerListener.
	 */
	protected void initialize(JSONObject jsonobject) {
		initData = new RenderObjectInitData();
		setActorName(jsonobject.getString("joy_actor_name"));
		String s = jsonobject.getString("joy_actor_pos");
		String str[] = s.split(",");

		float f = Float.parseFloat(str[0].trim());
		float f1 = Float.parseFloat(str[1].trim());
		f *= JoyConfig.screenWidth;
		f1 *= JoyConfig.screenHeight;
		setPositon(new JoyPoint(f, f1));
		initData.mPositon = new JoyPoint(getPositon().x, getPositon().y);

		try {
			mIsHide = jsonobject.getBoolean("joy_actor_hide");
			initData.mIsHide = mIsHide;
		} catch (Exception e) {
		}

		InitBox(jsonobject.getString("joy_actor_box"));
		initData.box = jsonobject.getString("joy_actor_box");
		setRotation(0);
		setScale(JoyConfig.GetScaleX(), JoyConfig.GetScaleY());
		setAlpha(1);
		initializeChildren();
		mTouchListener = new RenderObjectTouchListener(this);
	}

	private void initializeChildren() {
		children = new ArrayList();
	}

	public boolean isHide() {
		return mIsHide;
	}

	/**
	 * The name is ignored, and the coordinates are truncated to int before the test.
	 */
	public boolean isInActorBox(String s, float f, float f1) {
		return JoyUtils.IsPointInRect(mActorBox, new JoyPoint((int) f, (int) f1));
	}

	public boolean isNull() {
		return false;
	}

	protected void onAction(TouchEvent touchevent) {
	}

	public abstract void onDraw(SpriteBatch spritebatch, boolean flag);

	/**
	 * Recurses through Move, so grandchildren move too.
	 */
	private void moveChildren(float f, float f1) {
		int i = 0;

		for (int j = children.size(); i < j; i++) {
			((RenderObject) children.get(i)).Move(f, f1);
		}

	}

	public void registerCollideListener(CollideListener collidelistener) {
		mCollideListener = collidelistener;
	}

	public void registerFullscreenListener(TouchListener touchlistener) {
		mFullscreenListener = touchlistener;
	}

	public void registerListener(TouchListener touchlistener) {
		mTouchListener = touchlistener;
	}

	/**
	 * Detaches from the parent and frees the effect. This actor's own children stay attached to
	 * it.
	 */
	public void release() {
		if (getParent() != null) {
			getParent().removeChild(this);
		}
		if (meffect != null) {
			meffect.dispose();
		}
	}

	public void removeChild(RenderObject r) {
		children.remove(r);
		r.setParent(null);
	}

	/**
	 * The target is cleared only when the transform was actually in the list.
	 */
	public void removeTransform(Transform transform) {
		if (transforms.remove(transform)) {
			transform.setTarget(null);
		}
	}

	/**
	 * The position goes through SetPositon, so the box and children move and the saved hide state
	 * spreads to the children. The children are then reset, which returns them to their own saved
	 * positions and hide states.
	 */
	public void reset() {
		stopActorTransform();
		setScale(JoyConfig.GetScaleX(), JoyConfig.GetScaleY());
		setRotation(0.0F);
		SetPositon(initData.mPositon.x, initData.mPositon.y);
		setIsHide(initData.mIsHide);
		resetChildren();
	}

	private void resetChildren() {
		int i = 0;
		for (int j = children.size(); i < j; i++) {
			((RenderObject) children.get(i)).reset();
		}
	}

	/**
	 * Scales both the current and the saved position: with scale 2,2, a position of (10,20)
	 * becomes (20,40). The box is rebuilt from its fraction string with the screen size at the
	 * time of the call. Scale is multiplied, and children are not resized here.
	 */
	public void resize(float scaleX, float scaleY) {
		JoyPoint joypoint = getPositon();

		setPositon(new JoyPoint(joypoint.x * scaleX, joypoint.y * scaleY));
		initData.mPositon = new JoyPoint(initData.mPositon.x * scaleX, initData.mPositon.y * scaleY);
		InitBox(initData.box);
		setScale(getScaleX() * scaleX, getScaleY() * scaleY);
	}

	/**
	 * The offsets are not saved in initData, so updateBox on the next move keeps the saved offsets
	 * and not these.
	 */
	public void setActorBox(float f, float f1, float f2, float f3) {
		mActorBox = generateBox(f, f1, f2, f3);
	}

	public void setActorEffectParam(String s, float f) {
		if (meffect != null) {
			meffect.setParam(s, f);
		}
	}

	protected void setActorName(String s) {
		mActorName = s;
	}

	/**
	 * Replaces the single TransformNormal that transform() advances alongside the list.
	 */
	public void setActorTransform(float f, float f1, float f2, float f3,
			float f4) {
		if (_transform != null) {
			_transform.isEnd();
		}

		_transform = new TransformNormal(this, f, f1, f2, f3, f4);
	}

	public void setAlpha(float f) {
		alpha = f;
	}

	private void setChilrenIsHide(boolean flag) {
		int i = 0;

		for (int j = children.size(); i < j; i++) {
			((RenderObject) children.get(i)).setIsHide(flag);
		}

	}

	public void setFocus(boolean flag) {
		isFocus = flag;
	}

	public void setFollowType(int i) {
		followType = i;
	}

	public void setFrameShow(boolean flag) {
		isFrameShow = flag;
	}

	/**
	 * Recursive, so the whole subtree takes the same hidden state.
	 */
	private void setIsHide(boolean flag) {
		mIsHide = flag;
		setChilrenIsHide(flag);
	}

	public void setParent(RenderObject r) {
		parent = r;
	}

	/**
	 * Stores a copy and refreshes mDrawPosition. It does not move the box or the children.
	 */
	protected void setPositon(JoyPoint joypoint) {
		mPositon = new JoyPoint(joypoint.x, joypoint.y);
		mDrawPosition = getPositon();
	}

	public void setRotation(float f) {
		_rotation = f;
	}

	public void setScale(float f) {
		setScale(f, f);
	}

	public void setScale(float f, float f1) {
		_scaleX = f;
		_scaleY = f1;
	}

	/**
	 * Drops transforms without calling notifyEnd, unlike transforms that finish on their own.
	 */
	public void stopActorTransform() {
		_transform = null;
		transforms.clear();
	}

	/**
	 * The single transform fires the script's transform_end callback only in the frame it ends,
	 * because ended transforms are skipped. For the list, a true return means finished. The index
	 * steps back after removal so the next entry is not skipped, and notifyEnd runs once the entry
	 * is out of the list.
	 */
	protected void transform() {
		float f = Gdx.graphics.getDeltaTime();
		if (_transform != null && !_transform.isEnd()) {
			_transform.update(f);
			if (_transform.isEnd()) {
				getScript().DoCbScript(getScript().event_end, getActorName(),
						"transform_end");
			}
		}

		for (int i = 0; i < transforms.size(); i++) {
			Transform transform = (Transform) transforms.get(i);
			if (transform.transform(f)) {
				transforms.remove(i);
				i--;
				transform.notifyEnd();
			}
		}
	}

	/**
	 * Only the origin follows the position, and the size stays as built.
	 */
	protected void updateBox() {
		mActorBox.x = getPositon().x + initData.left;
		mActorBox.y = getPositon().y + initData.bottom;
	}

	private JoyPoint mPositon = null;// 精灵的位置
	/**
	 * Copy of the position, refreshed on every setPositon.
	 */
	protected JoyPoint mDrawPosition = null;
	protected boolean mIsHide = false; // 对象是否被隐藏
	private String mActorName = "";
	private float alpha;
	protected boolean isFocus = false;
	private int followType = NORMAL;
	private boolean isFrameShow = false;
	private float _rotation;
	private float _scaleX;
	private float _scaleY;
	/**
	 * When set, it draws in place of onDraw and also receives touch events.
	 */
	private Effect meffect = null;
	/**
	 * Created in the instance initializer, so addTransform works even before initialize.
	 */
	private List transforms;
	protected TransformNormal _transform;

	{
		transforms = new ArrayList();
	}
}
