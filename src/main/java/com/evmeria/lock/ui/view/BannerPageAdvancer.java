/*
 * Moves the banner pager one page forward with a smooth scroll, keeping the page counter in the
 * shared switch task.
 */
package com.evmeria.lock.ui.view;

class BannerPageAdvancer implements Runnable
{
	final BannerSwitchTask task ;
	
	BannerPageAdvancer(BannerSwitchTask task )
	{
		this.task = task ;
	}

	@Override
	public void run()
	{
		try
		{
			task.page++;
			task.owner.viewPager.setCurrentItem(task.page, true);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
