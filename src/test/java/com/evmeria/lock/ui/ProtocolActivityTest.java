package com.evmeria.lock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.ralvavex.screen.lock.screenlock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProtocolActivityTest {

	@Test
	public void agreementOpensFromTheTermsAndConfirmGoesToTheStore() {
		ProtocolActivity terms = Robolectric.setupActivity(ProtocolActivity.class);
		terms.findViewById(R.id.accept).performClick();
		Intent agreement = shadowOf(terms).getNextStartedActivity();
		UserAgreementContentActivity content = Robolectric.buildActivity(UserAgreementContentActivity.class, agreement).setup().get();
		String text = ((TextView) content.findViewById(R.id.agreement_content)).getText().toString();
		assertTrue(text, text.startsWith("用户协议"));
		terms.findViewById(R.id.btn_confirm).performClick();
		assertEquals(LockMainActivity.class.getName(), shadowOf(terms).getNextStartedActivity().getComponent().getClassName());
	}
}
