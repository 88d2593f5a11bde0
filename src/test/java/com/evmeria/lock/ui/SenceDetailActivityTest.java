package com.evmeria.lock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.ralvavex.main.diy.DiySceneHelper;
import com.ralvavex.main.diy.LockDiyActivity;
import com.ralvavex.main.diy.bean.DIYSence;
import com.ralvavex.main.diy.bean.DiyDataUtil;
import com.ralvavex.screen.lock.screenlock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SenceDetailActivityTest {

	@Test
	public void savedSceneIsShownAppliedAndEdited() {
		Context app = RuntimeEnvironment.getApplication();
		DIYSence sence = DiyDataUtil.getInstance().createDiySence(app, app.getPackageName());
		sence.setSenceName("Mine");
		DiyDataUtil.getInstance().saveDiySence(app, sence);
		SenceDetailActivity a = Robolectric.buildActivity(SenceDetailActivity.class,
				new Intent(app, SenceDetailActivity.class).putExtra("sence_id", sence.getId())).setup().get();
		assertEquals("Mine", ((TextView) a.findViewById(R.id.tv_name)).getText().toString());
		TextView label = (TextView) a.findViewById(R.id.tv_progress);
		String apply = label.getText().toString();

		a.findViewById(R.id.rl_download).performClick();
		assertEquals(sence.getId(), DiySceneHelper.getSavedSceneId(app));
		assertNotEquals(apply, label.getText().toString());

		a.findViewById(R.id.rl_setting).performClick();
		Intent edit = shadowOf(a).getNextStartedActivity();
		assertEquals(LockDiyActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(sence.getId(), edit.getIntExtra("senceId", -1));
	}
}
