package com.ralvavex.screen.objects;

/**
 * An actor's default touch listener: hands the touch to the scene script.
 */
class RenderObjectTouchListener implements TouchListener {
	private final RenderObject actor;

	RenderObjectTouchListener(RenderObject actor) {
		this.actor = actor;
	}

	public void onTouch(String actorName, int type, float actorX, float actorY, float touchX, float touchY,
			float deltaX, float deltaY, int pointer) {
		actor.getScript().DoCbScript(actor.getScript().touch_event, actorName, type, actorX, actorY,
				touchX, touchY, deltaX, deltaY, pointer);
	}
}
