/*
 * Runnable that calls startConvertOp(true) and then rebuildLayout on the held activity, in that
 * order.
 */
package app.converter;

import com.fenlerel.converter.ConverterActivity;

public class ConvertFinisher implements Runnable
{
	public final ConverterActivity activity;

	public ConvertFinisher(ConverterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.startConvertOp(true);
		activity.rebuildLayout();
	}
}
