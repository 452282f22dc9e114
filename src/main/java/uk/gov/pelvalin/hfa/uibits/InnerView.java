/*
 * Lays out a header with a thin rule over its bottom edge, then a grid of buttons below. onMeasure
 * picks two buttons per row in portrait and four in landscape, sizes the header and buttons, and
 * grows the height to fit every row. onLayout reads those same fields, so it depends on measuring
 * having run first, as the framework ensures. setButtons swaps the button children, and
 * updateColors and setTitle forward to the header.
 */
package uk.gov.pelvalin.hfa.uibits;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import uk.gov.pelvalin.hfa.App;
import uk.gov.pelvalin.hfa.vo.ColourScheme;
import uk.gov.pelvalin.lib.utils.LayoutUtils;

public class InnerView extends FrameLayout {

	private enum Orientation {
		VERTICAL, HORIZONTAL
	}

	private HeaderView header;
	private View headerHr;
	private List<HomeButton> buttons;
	private int maxButtonsPerRow;
	private Orientation orientation = Orientation.VERTICAL;

	public InnerView(Context context) {
		super(context);
		header = new HeaderView(context);
		addView(header);
		headerHr = new View(context);
		addView(headerHr);
		buttons = new ArrayList<HomeButton>();
	}

	/**
	 * Removes the current buttons before adding the new list, so children do not pile up across
	 * calls. The list given must not be null.
	 */
	public void setButtons(List<HomeButton> buttons) {

		if( this.buttons != null ) {
			for( HomeButton button : this.buttons ) {
                Log.d("Removing button", button.getText().toString());
				removeView(button);
			}
		}
		this.buttons = buttons;
		for (HomeButton button : buttons) {
            Log.d("Adding button", button.getText().toString());
			addView(button);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);

		final int spacing = LayoutUtils.tenDip(getContext());

		// Orientation comes from the whole display, not from this view's own size.
		orientation = ( ( metrics.widthPixels >= metrics.heightPixels ) ? Orientation.HORIZONTAL : Orientation.VERTICAL );
		maxButtonsPerRow = ( ( orientation == Orientation.VERTICAL ) ? 2 : 4 );
		// For example, a 1080 px wide portrait view where 50dp is 150 px and 150dp is 450 px gives
		// (1080 - 150) / 2 = 465, which is capped to 450.
		int buttonWidth = ( getMeasuredWidth() - LayoutUtils.dipToPixels(getContext(), 50) ) / maxButtonsPerRow;
		int buttonMaxWidth = LayoutUtils.dipToPixels(getContext(), 150);
		buttonWidth = Math.min(buttonMaxWidth, buttonWidth);

		int headerHeight;
		int headerHrHeight;

		if( orientation == Orientation.VERTICAL ) {
			// Portrait bases the header height on the width and landscape on the height; for
			// example, 1080 / 2.75 gives 392 px.
			headerHeight = (int) ( getMeasuredWidth() / 2.75 );
			headerHrHeight = LayoutUtils.dipToPixels(getContext(), 4);
		} else {
			headerHeight = (int) ( getMeasuredHeight() / 2.75 );
			headerHrHeight = LayoutUtils.dipToPixels(getContext(), 4);
		}

		// The header is given room for the rule as well, and the rule is laid out over its bottom
		// strip.
		header.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(headerHeight + headerHrHeight, MeasureSpec.EXACTLY));
		headerHr.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(LayoutUtils.dipToPixels(getContext(), 4), MeasureSpec.EXACTLY));

		int buttonRowHeight = 0;
		int requiredHeight = headerHeight + headerHrHeight + spacing;

		// Each row adds its tallest button plus spacing. With five buttons at two per row, rows
		// close at i = 1 and 3, and the check after the loop adds the third, partial row.
		for (int i = 0; i < buttons.size(); i++) {
		    HomeButton button = buttons.get(i);
			button.measure(MeasureSpec.makeMeasureSpec(buttonWidth, MeasureSpec.AT_MOST),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			buttonRowHeight = Math.max(buttonRowHeight, button.getMeasuredHeight());
			// A row is complete after its last button
			if (i % maxButtonsPerRow == maxButtonsPerRow - 1) {
				requiredHeight += buttonRowHeight + spacing;
				buttonRowHeight = 0;
			}
		}
		if (( buttons.size() % maxButtonsPerRow ) > 0)
			requiredHeight += buttonRowHeight + spacing;

		// The height never shrinks below what the parent measure gave; it only grows to fit all
		// rows.
		if( requiredHeight > getMeasuredHeight() )
			setMeasuredDimension(getMeasuredWidth(), requiredHeight);
		else
			setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
		headerHr.layout(0, header.getMeasuredHeight() - headerHr.getMeasuredHeight(), headerHr.getMeasuredWidth(),
				header.getMeasuredHeight());

		final int horizontalSpacing = LayoutUtils.dipToPixels(getContext(), 15);
		final int verticalSpacing = LayoutUtils.tenDip(getContext());

		int offsetY = verticalSpacing + header.getMeasuredHeight();
		// Five buttons at two per row give three rows, and the last row holds 5 - 2 * 2 = 1
		// button, which changes the horizontal gaps for that row.
		int rowCount = (int) Math.ceil((double) buttons.size() / maxButtonsPerRow);
		int buttonRowHeight = 0;

		for (int i = 0; i < buttons.size(); i++) {
		    HomeButton button = buttons.get(i);
			int buttonWidth = button.getMeasuredWidth();
			int buttonHeight = button.getMeasuredHeight();
			// The last row may hold fewer buttons
			int buttonsCurrentRow = maxButtonsPerRow;
			if (i / maxButtonsPerRow == rowCount - 1)
				buttonsCurrentRow = buttons.size() - ( rowCount - 1 ) * maxButtonsPerRow;

			// The first term spreads the leftover row width into a gap before the first button.
			// Each earlier button in the row then adds its width, less the horizontal spacing,
			// plus that gap.
			int offsetX = ( ( ( getMeasuredWidth() / buttonsCurrentRow ) - ( button.getMeasuredWidth() - horizontalSpacing ) ) / ( buttonsCurrentRow + 1 ) )
					* buttonsCurrentRow;
			offsetX += ( ( buttonWidth - horizontalSpacing + offsetX ) * ( i % maxButtonsPerRow ) );
			button.layout(offsetX, offsetY, offsetX + buttonWidth, offsetY + buttonHeight);
			buttonRowHeight = Math.max(buttonRowHeight, button.getMeasuredHeight());
			// Moves down a row after its last button; a button's place counts from its row's start.
			if (i % maxButtonsPerRow == buttonsCurrentRow - 1) {
				offsetY += buttonRowHeight;
				buttonRowHeight = 0;
			}

		}

	}

	public void updateColors(ColourScheme s) {
		header.setColor(s.getHomeHeadBg(), s.getHomeHeadFg());
		headerHr.setBackgroundColor(s.getHomeHeadHr());
		// The background is read from the settings' current scheme, not from the scheme passed in.
		setBackgroundColor(App.getSettings().getColourScheme().getHomeBg());
	}

	public void setTitle(String title, String description, int image) {
		header.setTitle(title, description, image);
	}
}
