/*
 * A secondary drawer row for a MyContentsSection; its customTitle takes precedence over title in
 * getTitle.
 */
package com.melvero.mca.go.common.drawer.item;

import com.melvero.mca.go.mycontents.model.MyContentsSection;
import com.melvero.mca.go.webview.navigation.NavigationTarget;

public final class ContentsDrawerItem extends DrawerItem
{
	public MyContentsSection contents = null;
	
	public ContentsDrawerItem(String title, String customTitle, Class<?> className, NavigationTarget target, MyContentsSection contents)
	{
		super(title, className, target);
		
		this.customTitle 	= customTitle;
		this.primary 		= false;
		this.contents 		= contents;
	}
}
