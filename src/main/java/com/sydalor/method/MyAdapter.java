/*
 * Adapts a list of YongHu records to rows showing a phone number, an activity text coloured by row
 * position, and an icon chosen by sex.
 */
package com.sydalor.method;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydalor.tree.bean.YongHu;
import com.xuea.categoryId_43.R;

import java.util.List;

//适配器的事件处理器 对View的显示进行设置。

@SuppressLint("ResourceAsColor")
public class MyAdapter extends BaseAdapter {
	private List<YongHu> list = null;
	private Context context;// 上下文
	private LayoutInflater in;

	public MyAdapter(List<YongHu> list, Context context) {
		this.list = list;
		this.context = context;
		in = LayoutInflater.from(context);
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated on every call, whatever convertView holds.
		View view = in.inflate(R.layout.item_marrayadapter, null);
		// 找到控件
		TextView doing = (TextView) view.findViewById(R.id.doing);
		TextView phone = (TextView) view.findViewById(R.id.phone);
		ImageView image = (ImageView) view.findViewById(R.id.sex);

		// Sex values 0 and 1 pick the two icons; any other value leaves the image background
		// unset.
		if (list.get(position).getSex() == 0) {
			image.setBackgroundResource(R.drawable.nv);
		} else if (list.get(position).getSex() == 1) {
			image.setBackgroundResource(R.drawable.nan);
		}

		// Branch order matters: even positions are always cyan, so the later tests only see odd
		// ones, e.g. 3 and 15 are red, 5 and 25 green, 1 and 7 black.
		if (position % 2 == 0) {
			doing.setTextColor(Color.CYAN);
		} else if (position % 3 == 0) {
			doing.setTextColor(Color.RED);
		} else if (position % 5 == 0) {
			doing.setTextColor(Color.GREEN);
		} else {
			doing.setTextColor(Color.BLACK);
		}

		phone.setText(list.get(position).getPhoneNumber().toString());
		doing.setText(list.get(position).getDoing().toString());
		return view;
	}

}
