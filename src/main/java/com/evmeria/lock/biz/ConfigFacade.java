/*
 * Creates a ConfigLoader from the given context and forwards refresh calls to it, either as a full
 * load or as a load limited by flags.
 */
package com.evmeria.lock.biz;

import android.content.Context;

import com.evmeria.lock.request.ConfigLoader;

public class ConfigFacade {
    private ConfigLoader helper;
    
    public ConfigFacade(Context context){
        helper = new ConfigLoader(context);
    }

    public void refresh() {
        helper.load();
    }
    
    public void refresh(int flags) {
        helper.loadByFlags(flags);
    }
}
