/*
 * A timer task that, on each tick, posts a page advance to the banner view, because a Timer calls
 * run on its own thread rather than the UI thread.
 */
package com.evmeria.lock.ui.view;

import java.util.TimerTask;

class BannerSwitchTask extends TimerTask
{
	final BannerAdView owner;
	
	int page ;
	
	public BannerSwitchTask(BannerAdView owner,int page)
	{
		super() ;
		this.owner = owner ;
		this.page = page ;
	}
	
	@Override
	public void run()
	{
		try
		{
			owner.post(new BannerPageAdvancer(this));
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
}
