/*
 * Base drawer entry holding a title, a class and a NavigationTarget, plus the row flags the
 * adapter reads when binding.
 */
package com.melvero.mca.go.common.drawer.item;

import com.melvero.mca.go.webview.navigation.NavigationTarget;

public class DrawerItem
{
	protected boolean primary	= true;
	protected boolean active	= false;
	protected boolean expanded	= false;
	
	protected String customTitle = null;

	public DrawerItem(String title, Class<?> className, NavigationTarget target)
	{	
		this.title 			= title;	
		this.className 		= className;
		this.target 		= target;
	}
	
	public String title = null;
	
	public Class<?> className = null;
	
	public NavigationTarget target = null;
	
	/**
	 * -1 means no color; DrawerAdapter then hides the row's color strip.
	 */
	public int backgroundColor = -1;


	/**
	 * customTitle, set by subclasses, overrides title when it is non-null.
	 */
	public final String getTitle()
	{
		return customTitle == null ? title : customTitle;
	}
	
	public final boolean isPrimary()
	{
		return primary;
	}
	
	public final boolean isActive()
	{
		return active;
	}
    
    /**
     * Nothing in this class clears active once it is set; the adapter shows an expand arrow only
     * for active primary items.
     */
    public final void activate()
    {
    	active = true;
    }
    
    public final boolean isExpanded()
    {
    	return expanded;
    }
    
    public final void setExpanded(boolean expanded)
    {
    	this.expanded = expanded;
    }
	
	@Override
	public String toString()
	{
		return "DrawerItem [title=" + title + ", className=" + className + ", target=" + target + ", isPrimary=" + primary + "]";
	}
}
