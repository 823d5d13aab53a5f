/*
 * Carries the drawer entry a screen was opened from across a Parcel: the target by enum name, then
 * the title, then the position. createFromParcel reads them back in the same order, so both
 * methods must change together.
 */
package com.melvero.mca.go.common.drawer;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvero.mca.go.webview.navigation.NavigationTarget;

/**
 * The drawer entry a screen was opened from, handed to it as the "extraNav" extra.
 */
public final class NavigationExtras implements Parcelable
{
	public final NavigationTarget target;
	public final String title;
	public final int position;

	private NavigationExtras(NavigationTarget target, String title, int position)
	{
		this.target = target;
		this.title = title;
		this.position = position;
	}

	public static NavigationExtras create(NavigationTarget target, String title, int position)
	{
		return new NavigationExtras(target, title, position);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// A null target is written as a null string and read back as null; a name not in
		// NavigationTarget makes valueOf throw.
		dest.writeString(target != null ? target.name() : null);
		dest.writeString(title);
		dest.writeInt(position);
	}

	public static final Creator<NavigationExtras> CREATOR = new Creator<NavigationExtras>()
	{
		@Override
		public NavigationExtras createFromParcel(Parcel source)
		{
			String target = source.readString();
			// Java evaluates arguments left to right, so the reads happen in write order.
			return new NavigationExtras(target != null ? NavigationTarget.valueOf(target) : null, source.readString(), source.readInt());
		}

		@Override
		public NavigationExtras[] newArray(int size)
		{
			return new NavigationExtras[size];
		}
	};
}
