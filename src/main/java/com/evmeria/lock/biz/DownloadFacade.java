package com.evmeria.lock.biz;

import android.content.Context;

import com.evmeria.lock.request.ConfigLoader;

public class DownloadFacade {
    private ConfigLoader helper;
    
    public DownloadFacade(Context context){
        helper = new ConfigLoader(context);
    }

    public void refresh() {
        helper.load();
    }
    
    public void refreshTo(int times) {
        helper.loadByFlags(times);
    }
}
