/*
 * Supplies list rows for the symbol list from maps built by the caller, showing each map's
 * "msg_content" value in a TextView. The row layout depends on screenMode (1 for text art,
 * otherwise emoji), and every new row's text uses a symbol font loaded from the app assets once
 * per adapter. Rows are recycled: a ViewHolder is stored in the row's tag and reused when the list
 * passes back an old view.
 */
package com.veltefen.textart;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public class MsgLazyAdapter extends BaseAdapter {
	static class ViewHolder {
		TextView txtMessage;
	}

	List<HashMap<String, String>> listData;
	private Activity parentAct;
	private Boolean isSearch;
	private int screenMode;
	LayoutInflater inflater;
	ImageView thumb_image;
	/**
	 * Overwritten on every getView call; it holds only the holder of the row currently being
	 * bound.
	 */
	ViewHolder holder;
	private Typeface typeFace;

	public MsgLazyAdapter() {
		super();
	}

	public MsgLazyAdapter(Activity act,
			List<HashMap<String, String>> map, Boolean _isSearch,
			int _screenMode) {
		parentAct = act;
		listData = map;
		isSearch = _isSearch;
		screenMode = _screenMode;
		inflater = (LayoutInflater) act
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Load font type face for symbols
		typeFace = Typeface.createFromAsset(act.getAssets(),
				"fonts/symbola.ttf");
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		// Neither the item nor its id is used; rows are bound by position alone.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;

		if (convertView == null) {
			if (screenMode == 1) {
				vi = inflater.inflate(R.layout.list_item_msg, null);
			} else {
				vi = inflater.inflate(R.layout.list_item_emoji, null);
			}

			holder = new ViewHolder();
			holder.txtMessage = (TextView) vi.findViewById(R.id.txtMessage);
			holder.txtMessage.setTypeface(typeFace);

			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}

		holder.txtMessage.setText(listData.get(position).get("msg_content"));

		return vi;
	}
}
