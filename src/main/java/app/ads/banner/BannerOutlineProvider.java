/*
 * Gives a view a rounded-rectangle outline over its drawing rectangle, with the corner radius
 * taken from the owner's resources, and clips the view to it so content past the rounded corners
 * is cut.
 */
package app.ads.banner;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

import app.resources.strings2.Dimen;

public class BannerOutlineProvider extends ViewOutlineProvider
{
	public final NativeAdLayout owner;

	public BannerOutlineProvider(NativeAdLayout owner)
	{
		this.owner = owner;
	}

	@Override
	@TargetApi(21)
	public void getOutline(View view, Outline outlineBuilder)
	{
		view.setClipToOutline(true);

		float radius = owner.getResources().getDimension(Dimen.white_rectangle_round_corners);

		Rect rect = new Rect();
		view.getDrawingRect(rect);

		outlineBuilder.setRoundRect(rect, radius);
	}
}
