// Stand-in for the theme scene runtime's effect base (not in the first commit, not rebuilt): the factory knows only
// the ShaderToyEffect of the first commit, by its class name, and only with parameters.
package com.ralvavex.screen.effect;

import com.ralvavex.engine.graphics.g2d.SpriteBatch;
import com.ralvavex.screen.objects.RenderObject;
import com.ralvavex.screen.util.TouchEvent;

import java.util.HashMap;
import java.util.Map;

public abstract class Effect {
	protected Map params = new HashMap();

	public static Effect createEffectfromName(String name, RenderObject target, EffectListener listener, String params) {
		if ("ShaderToyEffect".equals(name) && params != null)
			return new ShaderToyEffect(target, listener, params);
		return null;
	}

	public abstract void Play(SpriteBatch batch);

	public abstract void dispose();

	public void onAction(TouchEvent touchEvent) {
	}

	public void setParam(String name, float value) {
		params.put(name, value);
	}
}
