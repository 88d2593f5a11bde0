/*
 * A callback that reports a subject toggle's ResultMessage together with a boolean flag.
 */
package com.evmeria.lock.ui.view;

import com.evmeria.lock.model.ResultMessage;

public interface SubjectToggleListener
{

    public abstract void onSubjectToggled(ResultMessage resultmessage, boolean flag);
}
