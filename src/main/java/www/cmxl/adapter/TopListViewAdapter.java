/*
 * Binds ranking entries to rows of item_layout, showing rank, nickname, coins and cleared levels.
 * The adapter keeps the list it is given rather than a copy, and onDateChange swaps that list and
 * refreshes the view. Rows are reused through a ViewHolder stored in each view's tag.
 */
package www.cmxl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytetec.game.caimingxinglian.R;

import java.util.ArrayList;

import www.cmxl.date.Tops;

public class TopListViewAdapter extends BaseAdapter {

	/**
	 * This is the list passed in by the caller, so entries the caller adds appear after
	 * notifyDataSetChanged.
	 */
	ArrayList<Tops> apk_list;
	LayoutInflater inflater;

	public TopListViewAdapter(Context context, ArrayList<Tops> apk_list) {
		this.apk_list = apk_list;
		this.inflater = LayoutInflater.from(context);
	}

	public void onDateChange(ArrayList<Tops> apk_list) {
		this.apk_list = apk_list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return apk_list.size();
	}

	@Override
	public Object getItem(int position) {
		return apk_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Tops entity = apk_list.get(position);
		ViewHolder holder;
		// A new row is inflated and its four text views are cached in a holder set as the row's
		// tag; a recycled row gets its holder back and skips the view lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_layout, null);
			holder.phbpm = (TextView) convertView.findViewById(R.id.phbpm);
			holder.gamePoint = (TextView) convertView
					.findViewById(R.id.gamePoint);
			holder.goldCoin = (TextView) convertView.findViewById(R.id.goldCoin);
			holder.niceName = (TextView) convertView.findViewById(R.id.niceName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The rank comes from the list position: position 0 shows "1", so the displayed rank
		// follows list order.
		holder.phbpm.setText(position + 1 + "");
		holder.niceName.setText(entity.getNiceName() + "");
		holder.goldCoin.setText(entity.getGoldCoin() + "金币");
		holder.gamePoint.setText("累计" + entity.getGamePoint() + "关");

		return convertView;
	}

	class ViewHolder {
		TextView phbpm, niceName, goldCoin, gamePoint;
	}

}
