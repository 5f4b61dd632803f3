/*
 * Turns ReaderItem objects into rows for an adapter-backed list or drop-down. The collapsed view
 * and every drop-down row both go through initView. initView reuses the recycled view or inflates
 * reader_item, then writes the item's description into its text1 TextView.
 */
package ru.ZalteVio.JCSP.tools.common.window;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import ru.alrotia.JCSP.R;

public class ReaderArrayAdapter extends ArrayAdapter<ReaderItem> {

	public ReaderArrayAdapter(Context context, List<ReaderItem> list) {
		super(context, R.layout.reader_item, list);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return initView(position, convertView, parent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return initView(position, convertView, parent);
	}

	public final View initView(int position, View convertView, ViewGroup parent) {
		if(convertView == null)
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.reader_item, parent, false);

		ReaderItem item = getItem(position);
		// A null item leaves a recycled view showing whatever text it held before.
		if(item != null) {
			TextView readerItem = convertView.findViewById(android.R.id.text1);
			readerItem.setText(item.getCommonDescription());
			readerItem.setSelected(true);
		}
		return convertView;
	}

}
