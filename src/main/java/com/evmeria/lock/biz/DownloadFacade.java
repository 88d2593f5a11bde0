package com.evmeria.lock.biz;

import android.content.Context;

import com.evmeria.lock.request.RequestHelper;

public class DownloadFacade {
    private RequestHelper helper;
    
    public DownloadFacade(Context context){
        helper = new RequestHelper(context);
    }

    public void refresh() {
        helper.refresh();
    }
    
    public void refreshTo(int times) {
        helper.refresh(times);
    }
}
