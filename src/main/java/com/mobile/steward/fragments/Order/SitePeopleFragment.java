/*
 * Shows a pull-to-refresh list of passengers passed in the hosting activity's intent, and lets the
 * user confirm each passenger's boarding or alighting. onCreateView copies the intent's passengers
 * into passengerList. Every list rebuild, the distance handler and the confirm callback all share
 * that list. loadData() replaces the adapter over that same list, so it runs on first display,
 * after each pull and after the handler writes distances. A confirm tap goes through sureUpCar,
 * which on server success updates the Passenger's status and the row's views in place without
 * rebuilding the adapter.
 */
package com.mobile.steward.fragments.Order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.api.entity.EntityInfo;
import com.baidu.trace.api.entity.EntityListRequest;
import com.baidu.trace.api.entity.EntityListResponse;
import com.baidu.trace.api.entity.FilterCondition;
import com.baidu.trace.api.entity.LatestLocation;
import com.baidu.trace.api.entity.OnEntityListener;
import com.baidu.trace.model.CoordType;
import com.baidu.trace.model.LatLng;
import com.handmark.pulltorefresh.library.LoadMoreListView;
import com.handmark.pulltorefresh.library.RefreshAndLoadMoreView;
import com.kymjs.rxvolley.RxVolley;
import com.kymjs.rxvolley.client.HttpParams;
import com.mobile.components.commons.AutoDialogAsyncHttpResponseHandler;
import com.mobile.components.utils.ToastUtils;
import com.mobile.components.utils.UnitUtils;
import com.mobile.steward.App;
import com.mobile.steward.R;
import com.mobile.steward.ServerUrls;
import com.mobile.steward.models.Passenger;
import com.mobile.steward.models.Result;
import com.mobile.steward.support.NetworkTipFragment;
import com.mobile.steward.utils.GetGpsUtil;
import com.mobile.steward.utils.NavigationUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SitePeopleFragment extends NetworkTipFragment {
	@BindView(R.id.load_more_list)
	LoadMoreListView mLoadMoreListView;
	@BindView(R.id.refresh_and_load_more)
	RefreshAndLoadMoreView mRefreshAndLoadMoreView;
	/**
	 * Replaced by each loadData() call; it always wraps passengerList itself rather than a copy.
	 */
	private MyItemAdapter<Passenger> adapter;
	/**
	 * Single shared list of Passenger rows that the adapter, the distance handler and sureUpCar
	 * all read or modify; replacing the list object would disconnect the adapter from it.
	 */
	private List<Passenger> passengerList = new ArrayList<>();
	public static LBSTraceClient mTraceClient;
	static OnEntityListener entityListener;
	static RoutePlanSearch mSearch;
	static int pageIndex = 1;
	static int pageSize = 100;
	static CoordType coordTypeOutput = CoordType.bd09ll;
	// 鹰眼服务ID
	static long serviceId = 0L;
	static int tag = 5;
	private boolean flag = true;
	static FilterCondition filterCondition = new FilterCondition();

	/**
	 * 开启线程
	 */
	private Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			// Posts one empty message per second while flag is true, so the distance work runs on
			// the thread that created mHandler instead of this sleeping one.
			while (flag) {
				try {
					Thread.sleep(1000);
					mHandler.sendMessage(mHandler.obtainMessage());
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}
		}
	};

	/**
	 * 创建Handler
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Distances are computed only once GetGpsUtil's list is non-empty and App.location
			// exists; otherwise the message is ignored and the next tick retries.
			if (GetGpsUtil.getList().size() == 0) {
				return;
			}
			if (App.location == null) {
				return;
			}
			double lat = App.location.getLatitude();
			double lng = App.location.getLongitude();
			for (int i = 0 ;i<passengerList.size();i++) {
				int distance;
				Passenger passenger = passengerList.get(i);
				// Passenger coordinates are strings parsed here, so a non-numeric lat or lng
				// throws NumberFormatException. The int cast truncates the getDistanceSite result.
				distance = (int) NavigationUtils.getDistanceSite(Double.parseDouble(passenger.getLat())
						, Double.parseDouble(passenger.getLng()), lat, lng);
				passengerList.get(i).setDistance(distance);
			}
			// Clearing flag ends the polling loop after the first tick that computes distances,
			// and the adapter is then rebuilt so rows show the new values.
			flag=false;
			loadData();
		}
	};

	@Override
	public View onCreateView(final LayoutInflater inflater,
	                         final ViewGroup container, final Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_sitepeople_list, null);
		ButterKnife.bind(this, view);
		// Requires the activity's intent to carry a serializable List under the key "passnerList";
		// without it sitePersonList is null and size() throws.
		List<Passenger> sitePersonList = (List<Passenger>) getActivity().getIntent().getSerializableExtra("passnerList");
		getActivity().getIntent().getStringExtra("up_down");
		// Items are appended one by one, so passengerList keeps its own ArrayList while holding
		// the same Passenger objects as sitePersonList.
		for (int i = 0; i < sitePersonList.size(); i++) {
			passengerList.add(sitePersonList.get(i));
		}
		findData();
		return view;
	}

	private void findData() {
		// The adapter is set before the refresh and load-more views are linked to each other.
		loadData();
		mRefreshAndLoadMoreView.setLoadMoreListView(mLoadMoreListView);
		mLoadMoreListView.setRefreshAndLoadMoreView(mRefreshAndLoadMoreView);
		mRefreshAndLoadMoreView
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// After a 100 ms delay the adapter is rebuilt from the current
						// passengerList and both refresh and load-more states are ended; no new
						// data is fetched.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								flag=true;
								loadData();
								mRefreshAndLoadMoreView.setRefreshing(false);
								mLoadMoreListView.onLoadComplete();
							}
						}, 100);
					}
				});
	}

	private void loadData() {
		// A new adapter over the same list makes every visible row redraw from the current
		// Passenger values.
		adapter = new MyItemAdapter<Passenger>(passengerList);
		mLoadMoreListView.setAdapter(adapter);
		mLoadMoreListView.hindMoreLoad();
	}


	private void dis() {
		for (int i = 0; i < passengerList.size(); i++) {
			mTraceClient = new LBSTraceClient(App.mContext);
			final int index = i;
			final List<String> entityNames = new ArrayList<String>();
			entityNames.add("passenger_" + passengerList.get(i).getPick_mobile());
			filterCondition.setEntityNames(entityNames);
			EntityListRequest request = new EntityListRequest(tag, serviceId,
					filterCondition, coordTypeOutput, pageIndex, pageSize);
			mTraceClient.queryEntityList(request, entityListener = new OnEntityListener() {
				@Override
				public void onEntityListCallback(EntityListResponse response) {
					if (response.getStatus() == 0) {
						for (int j = 0; j < response.getEntities().size(); j++) {
							EntityInfo passngerInfo = response.getEntities().get(j);
							LatestLocation locationInfo = passngerInfo.getLatestLocation();
							String time = passngerInfo.getModifyTime();
							LatLng locSate = locationInfo.getLocation();
							locSate.getLatitude();
							locSate.getLongitude();
							passengerList.get(index).setTime(time);
						}

					}
				}
			});
		}
	}


	/**
	 * 数据创建列表
	 *
	 * @param <T>
	 */
	private class MyItemAdapter<T> extends BaseAdapter {

		private List<T> data;

		/**
		 * Keeps the caller's list by reference, so changes to passengerList appear on the next
		 * getView call.
		 */
		public MyItemAdapter(List<T> data) {
			this.data = data;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder vh = null;
			// Holder pattern: child views are looked up only when a row is first inflated, and
			// later recovered from the row's tag.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_tree_list_no_child, null);
				vh.username = (TextView) convertView.findViewById(R.id.username);
				vh.conenct_phone = (TextView) convertView.findViewById(R.id.conenct_phone);
				vh.struts = (TextView) convertView.findViewById(R.id.struts);
				vh.begain_site = (TextView) convertView.findViewById(R.id.begain_site);
				vh.end_site = (TextView) convertView.findViewById(R.id.end_site);
				vh.speed = (TextView) convertView.findViewById(R.id.speed);
				vh.update_time = (TextView) convertView.findViewById(R.id.update_time);
				vh.seat_code = (TextView) convertView.findViewById(R.id.seat_code);
				vh.remarks =(TextView) convertView.findViewById(R.id.remarks_note);
				vh.sure_up_text = (TextView) convertView.findViewById(R.id.sure_up_text);
				vh.sure_up = (LinearLayout) convertView.findViewById(R.id.sure_up);
				vh.location_text = (LinearLayout) convertView.findViewById(R.id.location_text);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}

			final Passenger passenger = (Passenger) getItem(position);
			vh.username.setText(passenger.getRealname());
			vh.conenct_phone.setText(UnitUtils.hidePhone(passenger.getMobile()));

			// getStatus() must not be null. Status "2" shows the button and the location area, "3"
			// switches the button to its other style and hides location, and any other value,
			// including "4" set after alighting, hides both.
			if (passenger.getStatus().equals("2")) {
				vh.struts.setText("未上车");
				vh.sure_up.setBackgroundResource(R.drawable.btn_style2);
				vh.sure_up_text.setText("确认上车");
				vh.sure_up.setVisibility(View.VISIBLE);
				vh.location_text.setVisibility(View.VISIBLE);
			} else if (passenger.getStatus().equals("3")) {
				vh.struts.setText("已上车");
				vh.sure_up.setVisibility(View.VISIBLE);
				vh.sure_up.setBackgroundResource(R.drawable.btn_style3);
				vh.sure_up_text.setText("确认下车");
				vh.location_text.setVisibility(View.GONE);
			} else {
				vh.struts.setText("已下车");
				vh.sure_up.setVisibility(View.GONE);
				vh.location_text.setVisibility(View.GONE);
			}

			// 显示与站点的距离
			int distance = passenger.getDistance();
			// Negative distances show as 0 m. Above 1000 the value is printed in km with two
			// decimals, e.g. 1500 gives 1.50 km, while exactly 1000 still shows 1000 m.
			if (distance < 0) {
				distance = 0;
			}
			if (distance > 1000) {
				DecimalFormat df = new DecimalFormat("0.00");
				float Speed = (float) distance / 1000;
				String Speedstr = df.format(Speed);
				vh.speed.setText("距离站点:" + Speedstr + " km");
			} else if (distance == -1) {

			} else {
				vh.speed.setText("距离站点:" + distance + " m");
			}

			String time = passenger.getTime();
			// A null or empty time shows blank; otherwise the first five characters are dropped,
			// so a non-empty time must be at least five characters long.
			if (time != null && !time.equals("")) {
				vh.update_time.setText(time.substring(5, time.length()));
			} else {
				vh.update_time.setText("");
			}
			vh.begain_site.setText(passenger.getStart_site());
			vh.end_site.setText(passenger.getArrive_site());
			vh.remarks.setText(passenger.getNotes());
			// With no seat number the row shows the 上车选座 prompt instead of the number followed by
			// 号.
			if (passenger.getNumber() == null) {
				vh.seat_code.setText("上车选座");
			} else {
				vh.seat_code.setText(passenger.getNumber() + " 号");
			}

			// The holder is captured in a final copy so the listener can update this row's views
			// after the request completes.
			final ViewHolder finalVh = vh;
			vh.sure_up.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int type = 0;
					// Status is read at click time, so after a successful first confirm sets it to
					// "3", the same button sends type 1.
					if (passenger.getStatus().equals("2")) {
						type = 0;
					} else {
						type = 1;
					}

					sureUpCar(passenger, position, v, finalVh.struts, finalVh.location_text, type, finalVh.sure_up_text);
				}
			});

			vh.conenct_phone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// ACTION_CALL dials immediately and needs the CALL_PHONE permission; it uses
					// the full number, while the row shows the hidePhone version.
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + passenger.getMobile()));
					startActivity(intent);

				}
			});

			vh.speed.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {


				}
			});
			return convertView;
		}

		class ViewHolder {
			private TextView username;
			private TextView conenct_phone;
			private TextView seat_code;
			private TextView struts;
			private TextView begain_site;
			private TextView end_site;
			private TextView speed;
			private TextView update_time;
			private TextView remarks;
			private LinearLayout sure_up;
			private TextView sure_up_text;
			private LinearLayout location_text;


		}
	}

	/**
	 * Posts orderid, passengerid and type (0 when status was "2", else 1) to confirm_aboard with a
	 * progress dialog. Local state changes only when the parsed Result has code 200; any other
	 * code shows the server message and leaves the row unchanged.
	 */
	private void sureUpCar(final Passenger passenger, final int position, final View view, final TextView struts, final LinearLayout location_text, final int type, final TextView sure_up_text) {
		HttpParams params = new HttpParams();
		params.put("orderid", passenger.getOrder_id());
		params.put("passengerid", passenger.getPassenger_id());
		params.put("type", type);
		RxVolley.post(ServerUrls.confirm_aboard, params, new AutoDialogAsyncHttpResponseHandler(getActivity(), "数据提交中...") {
			@Override
			public void onSuccess(Map<String, String> headers, byte[] data) {
				Result result = JSON.parseObject(new String(data), Result.class);

				if (result.getCode() == 200) {
					// view is the tapped sure_up layout itself, and findViewById on a view returns
					// that view when its own ID matches, so this lookup yields the button that was
					// tapped.
					LinearLayout sure_up = (LinearLayout) view.findViewById(R.id.sure_up);
					if (type == 0) {
						passenger.setStatus("3");
						struts.setText("已上车");
						sure_up_text.setText("确认下车");
						sure_up.setBackgroundResource(R.drawable.btn_style3);
						location_text.setVisibility(View.GONE);
					} else {
						passenger.setStatus("4");
						sure_up.setVisibility(View.GONE);
						struts.setText("已下车");
						location_text.setVisibility(View.GONE);
					}
					// passenger is the object already held at position, so set() keeps the same
					// reference; the status change above is what the next getView reads.
					passengerList.set(position, passenger);
					ToastUtils.show(getActivity(), "确认成功");
				} else {
					ToastUtils.show(getActivity(), result.getMessage());
				}
			}
		});
	}

}
