/*
 * Carries a dialog choice; SecretChoiceListener applies enabled as a setting and value as path
 * text.
 */
package com.evmeria.lock.ui;

class SecretChoice {
    int type;
    String value;
    boolean enabled;
    final SetSecretActivity activity;

    SecretChoice(final SetSecretActivity activity) {
        super();
        this.activity = activity;
    }
}
