package com.evmeria.lock.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evmeria.lock.data.AppGlobals;
import com.evmeria.lock.ui.LauncherActivity;
import com.evmeria.lock.ui.Screens;
import com.evmeria.lock.user.api.UserAccountApi;
import com.evmeria.lock.user.model.UserInfo;
import com.evmeria.server.StoreServer;
import com.ralvavex.screen.lock.screenlock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

	static {
		try {
			if (System.getProperty("lock.server") == null) System.setProperty("lock.server", StoreServer.start(0));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static UserInfoActivity open() {
		return Robolectric.buildActivity(UserInfoActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra("type", 0)).setup().get();
	}

	static void edit(UserInfoActivity a, String nickname, String email) throws InterruptedException {
		a.findViewById(R.id.iv_edit).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.et_nickname)).setText(nickname);
		((EditText) d.findViewById(R.id.et_email)).setText(email);
		d.findViewById(R.id.btn_update).performClick();
		TextView nick = a.findViewById(R.id.tv_nickname);
		Screens.idleUntil(() -> nickname.equals(nick.getText().toString()));
		assertEquals(nickname, nick.getText().toString());
	}

	/** A new process (no profile in memory) from the launcher, then the account screen once the start's config load gave one. */
	static UserInfoActivity restart(String nickname) throws InterruptedException {
		AppGlobals.setUserProfile(null);
		Robolectric.buildActivity(LauncherActivity.class).setup();
		Screens.idleUntil(() -> nickname.equals(AppGlobals.getUserProfile().getNickname()));
		return open();
	}

	/** Settings' "user info" screen: server records listed; an edit is the profile at the next start, and a nickname-only edit keeps the email. */
	@Test
	public void editKeptAcrossStarts() throws Exception {
		UserInfoActivity a = open();
		ListView list = a.findViewById(R.id.listview);
		Screens.idleUntil(() -> list.getAdapter() != null);
		assertEquals("Aurora", ((com.evmeria.lock.user.model.ProductInfo) list.getAdapter().getItem(0)).name);
		// a reload hands its records to the UI thread, so the list's records do not change under it
		Object first = a.items.get(0);
		Thread reload = new UserInfoLoader(a, true);
		reload.start();
		reload.join();
		assertSame(first, a.items.get(0));
		UserInfoActivity shown = a;
		assertTrue(Screens.idleUntil(() -> shown.items.get(0) != first));

		edit(a, "Mira Holt", "mira.holt@example.net");
		a = restart("Mira Holt");
		assertEquals("Mira Holt", ((TextView) a.findViewById(R.id.tv_nickname)).getText().toString());
		assertEquals("mira.holt@example.net", ((TextView) a.findViewById(R.id.tv_email)).getText().toString());

		edit(a, "Mira", "");
		a = restart("Mira");
		assertEquals("Mira", ((TextView) a.findViewById(R.id.tv_nickname)).getText().toString());
		assertEquals("mira.holt@example.net", ((TextView) a.findViewById(R.id.tv_email)).getText().toString());
	}

	/** An account update sends the user's email and nickname, and the server keeps them. */
	@Test
	public void accountUpdateSendsTheUsersFields() {
		UserInfo user = new UserInfo();
		user.setEmail("ada.reyes@example.net");
		user.setNickname("Ada");
		UserAccountApi api = new UserAccountApi(RuntimeEnvironment.getApplication());
		api.updateAccount(user);
		assertEquals("Ada", ((UserInfo) api.updateProfile("ada.reyes@example.net", null).data).getNickname());
	}

	/** Nickname cut to 12 letters (6 with CJK); a bad email is refused even with a nickname, and so is an empty form. */
	@Test
	public void inputChecked() {
		UserInfoActivity a = Robolectric.buildActivity(UserInfoActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra("type", 1)).setup().get();
		a.findViewById(R.id.iv_edit).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		EditText nick = d.findViewById(R.id.et_nickname);
		EditText email = d.findViewById(R.id.et_email);
		nick.setText("abcdefghijklmnop");
		assertEquals("abcdefghijkl", nick.getText().toString());
		nick.setText("\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03");
		assertEquals(6, nick.getText().length());
		email.setText("nova@mail");
		d.findViewById(R.id.btn_update).performClick();
		assertNotNull(email.getError());
		email.setText("");
		nick.setText("");
		d.findViewById(R.id.btn_update).performClick();
		assertNotNull(nick.getError());
		assertSame(d, ShadowDialog.getLatestDialog());
	}
}
