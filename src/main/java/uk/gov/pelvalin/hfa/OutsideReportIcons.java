package uk.gov.pelvalin.hfa;

import android.content.Context;

/**
 * A report category's icons, the drawables named after its image prefix: prefix_map for the map
 * marker and prefix_menu for lists and popups. A missing one is 0.
 */
public class OutsideReportIcons {

	private final int mapIcon;
	private final int menuIcon;

	private OutsideReportIcons(int mapIcon, int menuIcon) {
		this.mapIcon = mapIcon;
		this.menuIcon = menuIcon;
	}

	public static OutsideReportIcons getInstance(String imagePrefix) {
		Context context = App.getInstance();
		return new OutsideReportIcons(
				context.getResources().getIdentifier(imagePrefix + "_map", "drawable", context.getPackageName()),
				context.getResources().getIdentifier(imagePrefix + "_menu", "drawable", context.getPackageName()));
	}

	public int getMapIcon() {
		return mapIcon;
	}

	public int getMenuIcon() {
		return menuIcon;
	}
}
