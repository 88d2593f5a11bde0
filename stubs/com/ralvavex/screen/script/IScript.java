// Stand-in for the theme scene runtime's script interface (not in the first commit; the interpreter is not rebuilt):
// the callback names the scene calls and the calls themselves.
package com.ralvavex.screen.script;

public interface IScript {
	String scene_init = "scene_init";
	String touch_event = "touch_event";
	String collide_event = "collide_event";
	String effect_complete = "effect_complete";
	String orientation_event = "orientation_event";
	String sys_event = "sys_event";
	String event_end = "event_end";

	void DoScript(String function, Object... args);

	void DoCbScript(String function, Object... args);

	void ReleaseScript();
}
