/*
 * Shows one bus run for a steward and lets them manage its passengers. Each load posts the order
 * id and date to ServerUrls.getclasses, caches the returned Order per status filter, and turns its
 * stops and passengers into a two-level list for MyAdapter; a second, unfiltered request of the
 * same endpoint fills the next-stop boarding and alighting counters. The radio buttons change the
 * filter and reload, and swipe-refresh and onResume also reload. After the first successful load,
 * UpdateSiteRunnable polls every 5 seconds: it reloads and uploads the GPS-derived current stop
 * when that stop changes. onCreateView must read the intent extras before loadData uses them, and
 * onDestroy stops the polling and cancels the requests tagged with TAG.
 */
package com.mobile.steward.fragments.Order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGAStickinessRefreshViewHolder;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.elvishew.xlog.XLog;
import com.google.gson.reflect.TypeToken;
import com.kymjs.rxvolley.RxVolley;
import com.kymjs.rxvolley.client.HttpParams;
import com.mobile.components.commons.ApiMessage;
import com.mobile.components.commons.AutoDialogAsyncHttpResponseHandler;
import com.mobile.components.commons.BaseAsyncHttpResponseHandler;
import com.mobile.components.commons.CustomControls.CleanableEditText;
import com.mobile.components.commons.NetworkUtils;
import com.mobile.components.utils.ToastUtils;
import com.mobile.components.utils.UnitUtils;
import com.mobile.steward.App;
import com.mobile.steward.R;
import com.mobile.steward.ServerUrls;
import com.mobile.steward.activities.PageActivity;
import com.mobile.steward.dialogs.LoadingDialog;
import com.mobile.steward.fragments.member.SeatTableFragment;
import com.mobile.steward.models.Order;
import com.mobile.steward.models.Passenger;
import com.mobile.steward.models.Result;
import com.mobile.steward.support.NetworkTipFragment;
import com.mobile.steward.support.Node;
import com.mobile.steward.support.TreeAdapter;
import com.mobile.steward.utils.GetGpsUtil;
import com.mobile.steward.utils.GsonUtil;
import com.mobile.steward.utils.NetUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * Clicks on rows toggle which row the adapter treats as expanded, and a swipe-refresh simply
 * reruns loadData.
 */
public class OrderDetailsFragment extends NetworkTipFragment implements
		AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
	private static final String TAG = "OrderDetailsFragment";

	@BindView(R.id.car_no)
	TextView car_no;
	@BindView(R.id.line_no)
	TextView line_no;
	@BindView(R.id.driver_name)
	TextView driver_name;
	@BindView(R.id.begin_time)
	TextView begin_time;
	@BindView(R.id.selled)
	RadioButton selled;
	@BindView(R.id.wait_num)
	RadioButton wait_num;
	@BindView(R.id.up_people)
	TextView upPeopleView;
	@BindView(R.id.down_people)
	TextView downPeopleView;
	@BindView(R.id.down_num)
	RadioButton down_num;
	@BindView(R.id.havedown_num)
	RadioButton havedown_num;
	@BindView(R.id.input_name)
	CleanableEditText input_name;
	@BindView(R.id.item_list)
	ListView siteLv;
	@BindView(R.id.next_site)
	TextView next_site;
	@BindView(R.id.refreshLayout)
	SwipeRefreshLayout mRefreshLayout;

	/**
	 * Cache keyed by the Struts value in force when a request was sent; loadData draws the cached
	 * Order for the current filter at once, before the network answers.
	 */
	private SparseArray<Order> orderSparseArray = new SparseArray<>();
	/**
	 * Flat tree rebuilt by refreshUI, with each stop row (level 0) followed by its passenger rows
	 * (level 1); the search filter and getMobiles read it too.
	 */
	private List<Item> list;
	private MyAdapter adapter;
	/**
	 * Only read in refreshUI, where a value above zero marks that single index as the expanded
	 * row.
	 */
	private int currentExpandPosition = 0;

	private String orderid;
	private String current;
	private String Orderdate;
	private String nextSite;
	/**
	 * Current filter, one of the Struts values; SELLED sends no status parameter, so the server
	 * returns every passenger.
	 */
	private int status = Struts.SELLED;// 已售⻋票=1，待上⻋=2，待下⻋=3，已下⻋4
	private Order order;
	/**
	 * Index of the via stop whose row is built expanded. Via indices start at 0, so the initial
	 * 9999 matches no stop until a passenger row is bound or confirmed.
	 */
	private int nodeId = 9999;
	/**
	 * Passengers whose start stop is the next stop, filled by getNextNum and handed to
	 * SitePeopleFragment by nextUp.
	 */
	private List<Passenger> passengerListup = new ArrayList<>();
	/**
	 * Passengers whose arrival stop is the next stop, used the same way by nextDown.
	 */
	private List<Passenger> passengerListdown = new ArrayList<>();
	private LoadingDialog dialog;
	/**
	 * 1-based position of the next stop in the via list; stop rows numbered below it are drawn in
	 * the dimmed colour.
	 */
	private int nextSiteNum;
	/**
	 * Holds only the latest loadData request, so that onDestroy can unsubscribe it.
	 */
	private Subscription subscription;
	private Handler handler = new Handler();
	/**
	 * Null until the first successful load; once it is set, the polling loop has started and is
	 * not started again.
	 */
	private UpdateSiteRunnable updateSiteRunnable;
	/**
	 * Last stop the server accepted, so the same stop is not uploaded again on every tick.
	 */
	String oldSite;

	@Override
	public void onRefresh() {
		loadData();
	}

	/**
	 * Filter values sent as "status"; they also key orderSparseArray.
	 */
	public interface Struts {
		int SELLED = 1;
		int NO_GET_ON = 2;
		int NO_GET_DOWN = 3;
		int GOT_DOWN = 4;
	}

	/**
	 * Holds the fragment weakly so that the pending post does not keep it alive. After each
	 * updateSite call it posts itself again 5000 ms later, so a single start gives a repeating
	 * poll until the handler's callbacks are removed.
	 */
	private static class UpdateSiteRunnable implements Runnable {
		private final WeakReference<OrderDetailsFragment> fragmentWeakReference;

		public UpdateSiteRunnable(OrderDetailsFragment fragment) {
			this.fragmentWeakReference = new WeakReference<>(fragment);
		}

		@Override
		public void run() {
			OrderDetailsFragment fragment = fragmentWeakReference.get();
			if (fragment != null) {
				fragment.updateSite();
				fragment.handler.postDelayed(this, 5000);
			}
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.layout_order_details, null);
		ButterKnife.bind(this, mainView);
		// orderid and Orderdate must be set here, before onResume calls loadData, because every
		// request sends them.
		orderid = getActivity().getIntent().getStringExtra("order_id");
		// Static field shared with SeatTableFragment, so it holds the id of the most recently
		// opened order.
		SeatTableFragment.id = orderid;
		Orderdate = getActivity().getIntent().getStringExtra("order_day");
		initView();
		return mainView;
	}

	/**
	 * Static and recreated in each onActivityCreated; onDestroy destroys it.
	 */
	static RoutePlanSearch mSearch;

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mSearch = RoutePlanSearch.newInstance();
	}

	@Override
	public void onResume() {
		super.onResume();
		loadData();
	}

	private void initView() {

		siteLv.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			// Refresh is enabled only when the first row sits flush at the top, or when the list
			// is empty, so a downward drag in mid-list scrolls the list instead of reloading.
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				boolean enable = false;
				if (siteLv != null && siteLv.getChildCount() > 0) {
					// check if the first item of the list is visible
					boolean firstItemVisible = siteLv
							.getFirstVisiblePosition() == 0;
					// check if the top of the first item is visible
					boolean topOfFirstItemVisible = siteLv.getChildAt(0)
							.getTop() == 0;
					// enabling or disabling the refresh layout
					enable = firstItemVisible && topOfFirstItemVisible;
				} else if (siteLv != null && siteLv.getChildCount() == 0) {
					enable = true;
				}
				mRefreshLayout.setEnabled(enable);
			}
		});
		mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.app_theme_color));
		mRefreshLayout.setOnRefreshListener(this);
		siteLv.setOnItemClickListener(this);
		BGAStickinessRefreshViewHolder refreshViewHolder = new BGAStickinessRefreshViewHolder(
				getActivity(), true);
		refreshViewHolder.setStickinessColor(R.color.app_theme_color);
		refreshViewHolder.setRotateImage(R.drawable.bga_refresh_stickiness);

		// Keeps the items whose mobile or realName contains the query. Stop rows carry mobile ""
		// and realName "0", so typing "138" keeps only passenger rows whose pick-up mobile or name
		// contains it, and clearing the box restores every row because all strings contain "".
		input_name.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				List<Item> items = new ArrayList<>();
				if (list == null || list.size() == 0) {
					// Nothing has been loaded yet, so there is nothing to filter.
					return;
				}
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).mobile.contains(s)
							|| list.get(i).realName.contains(s)) {
						items.add(list.get(i));
					}
				}
				if (adapter != null) {
					// Only the adapter receives the filtered items; list itself is left whole for
					// the next keystroke.
					adapter.setNodes(items);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	/**
	 * Stops the spinner at once and draws any cached Order for the current filter. It then
	 * requests fresh data only when the user is logged in and the network is up. tempStatus fixes
	 * the filter at send time, so an answer that arrives after the user switches tabs is cached
	 * under its own status but not drawn.
	 */
	private void loadData() {
		mRefreshLayout.setRefreshing(false);
		final int tempStatus = status;
		Order order = orderSparseArray.get(tempStatus);
		if (order != null) {
			refreshUI(order);
		}

		// The cached order above is still shown when the user is logged out or offline.
		if (App.isLogin() == false) {
			ToastUtils.show(getActivity(), R.string.relogin_please);
			return;
		}
		if (NetUtils.isNetworkConnected(getActivity()) == false) {
			return;
		}
		// Runs before the filtered fetch so the next-stop counters are refreshed on every load.
		loadUpDownPeople();
		HttpParams httpParams = new HttpParams();
		httpParams.put("sid", App.member.getSid());
		httpParams.put("id", orderid);
		httpParams.put("date", Orderdate);
		if (status != Struts.SELLED) {
			httpParams.put("status", tempStatus);
		}

		try {
			subscription = NetworkUtils.post(
					ServerUrls.getclasses,
					httpParams, TAG, new BaseAsyncHttpResponseHandler() {
						@Override
						public void onSuccess(Map<String, String> headers,
								byte[] body) {
							// Answers that arrive after the connection dropped are discarded.
							if (NetUtils
									.isNetworkConnected(getActivity()) == false) {
								return;
							}
							String data = new String(body);
							Result result = JSON.parseObject(
									new String(body), Result.class);

							if (result.getCode() == 200) {
								ApiMessage<Order> apiMessage = GsonUtil
										.fromJson(
												data,
												new TypeToken<ApiMessage<Order>>() {
												});
								Order backOrder = apiMessage.getData();
								orderSparseArray.append(tempStatus,
										backOrder);
								// 只有状态一致，才刷新UI
								if (tempStatus == status) {
									refreshUI(backOrder);
								}
								// 首次加载成功后启动站点上传轮询
								if (updateSiteRunnable == null) {
									// The first post runs at once and calls updateSite, which
									// calls loadData again; the run is therefore refetched every 5
									// seconds from then on.
									updateSiteRunnable = new UpdateSiteRunnable(
											OrderDetailsFragment.this);
									handler.post(updateSiteRunnable);
								}
							}
						}
					}).subscribe();
		} catch (Exception e) {
			// Errors while sending are only logged; the screen keeps its cached data.
			Log.i("dd", "Exception : " + e.getMessage());
		}

	}

	/**
	 * Posts the same run request without a status, so the passenger list covers the whole run
	 * whatever tab is selected. The result feeds only getNextNum and is neither cached nor drawn
	 * in the tree.
	 */
	private void loadUpDownPeople() {

		if (App.isLogin() == false) {
			ToastUtils.show(getActivity(), R.string.relogin_please);
			return;
		}
		if (NetUtils.isNetworkConnected(getActivity()) == false) {
			return;
		}
		HttpParams httpParams = new HttpParams();
		httpParams.put("sid", App.member.getSid());
		httpParams.put("id", orderid);
		httpParams.put("date", Orderdate);
		try {
			NetworkUtils.post(
					ServerUrls.getclasses,
					httpParams, TAG, new BaseAsyncHttpResponseHandler() {
						@Override
						public void onSuccess(Map<String, String> headers,
								byte[] body) {
							if (NetUtils
									.isNetworkConnected(getActivity()) == false) {
								return;
							}
							String data = new String(body);
							Result result = JSON.parseObject(
									new String(body), Result.class);

							if (result.getCode() == 200) {
								ApiMessage<Order> apiMessage = GsonUtil
										.fromJson(
												data,
												new TypeToken<ApiMessage<Order>>() {
												});

								Order parsedOrder = apiMessage.getData();

								getNextNum(parsedOrder);

							}
						}
					}).subscribe();
		} catch (Exception e) {
			Log.i("dd", "Exception : " + e.getMessage());
		}

	}

	/**
	 * Fills the header, picks the current stop and rebuilds list. The three count fields must be
	 * numeric strings or parseInt throws. The got-down figure is derived, for example sell 10
	 * minus aboard 3 minus not-aboard 4 gives 3.
	 */
	private void refreshUI(Order backOrder) {

		this.order = backOrder;
		line_no.setText("线路编号:" + backOrder.getClasses_id());
		car_no.setText("车牌:" + backOrder.getCar_number());
		begin_time.setText("发车时间:" + backOrder.getDeparture_time());
		driver_name.setText("司机:" + backOrder.getCar_driver());
		selled.setText("已售票:" + backOrder.getSell());
		down_num.setText("待下车:" + backOrder.getAborad());
		wait_num.setText("待上车:" + backOrder.getNo_aborad());
		int num = Integer.parseInt(backOrder.getSell())-Integer.parseInt(backOrder.getAborad())-Integer.parseInt(backOrder.getNo_aborad());
		havedown_num.setText("已下车:" +num);
		// The server's current stop is used unless it is null, "null" or empty; in those cases
		// GetGpsUtil picks one from the via stops. current stays null when both the current stop
		// and via are null.
		if (backOrder.getCurrent() != null) {
			if (backOrder.getCurrent().equals("null")
					|| backOrder.getCurrent().equals("")) {
				current = GetGpsUtil.getSite(backOrder.getVia());
			} else {
				current = backOrder.getCurrent();
			}
		} else {
			if (backOrder.getVia() != null) {
				current = GetGpsUtil.getSite(backOrder.getVia());
			}else {
				current = backOrder.getCurrent();
			}
		}

		list = new ArrayList<>();

		// With no via stops the new empty list never reaches the adapter, so the rows shown
		// earlier remain on screen.
		if (backOrder.getVia() == null) {
			return;
		}

		// Each stop is appended at index parentId (always equal to list.size()), followed by its
		// passenger rows. Its label "i+1,name" carries a 1-based index that the adapter parses
		// back. With via [A,B] where p1 starts at A and p2 at B, tab SELLED gives [stop "1,A" id
		// 0, p1 pId 0, stop "2,B" id 2, p2 pId 2].
		for (int i = 0; i < backOrder.getVia().size(); i++) {
			int parentId;
			if (i == 0) {
				parentId = 0;
			} else {
				parentId = list.size();
			}
			boolean expand = (nodeId == i) ? true : false;
			// Sets nextSiteNum to the 1-based position of the stop named by getNext; it stays
			// unchanged when no stop matches.
			if (backOrder.getVia() != null && !TextUtils.isEmpty(backOrder.getNext()) && backOrder.getNext().equals(backOrder.getVia().get(i).getVia())) {
				nextSiteNum = i+1;

			}
			// An empty mobile marks this item as a stop row for getItemViewType.
			list.add(new Item(parentId, 0, 0, expand, (i + 1) + ","
					+ backOrder.getVia().get(i).getVia(), "", 0, "0", backOrder
					.getVia().get(i).getLat(), backOrder.getVia().get(i)
					.getLng(), null));
			// 记录上下车人数
			int upOrDownPeople = 0;
			for (int j = 0; j < backOrder.getPassenger().size(); j++) {

				String viaName = backOrder.getVia().get(i).getVia();
				String strutsName;
				// The alighting tabs group passengers under their arrival stop and the other tabs
				// under their start stop. Either way the passenger row stores the start site as
				// its viaName.
				if (status == Struts.NO_GET_DOWN || status == Struts.GOT_DOWN) {
					// 条件中判断的信息
					strutsName = backOrder.getPassenger().get(j)
							.getArrive_site();
				} else {
					strutsName = backOrder.getPassenger().get(j).getStart_site();
				}
				// 比较数据
				Passenger passenger = backOrder.getPassenger().get(j);

				if (strutsName.equals(viaName)) {
					upOrDownPeople++;
					list.add(new Item(list.size(), parentId, 1, false,
							backOrder.getPassenger().get(j).getStart_site(),
							backOrder.getPassenger().get(j).getPick_mobile(), 0,
							backOrder.getPassenger().get(j).getRealname(),
							backOrder.getVia().get(i).getLat(), backOrder
							.getVia().get(i).getLng(), passenger));
				}

			}
			// The stop row gets its passenger count. On a filtered tab, a stop with no passengers
			// has no rows after it, so it is the last element, and removing it keeps every earlier
			// id equal to its list index.
			Item node = list.get(parentId);

			node.number = upOrDownPeople;
			// 如果upOrDownPeople==0且当前状态不是1，就移除当前节点
			if (status != Struts.SELLED && upOrDownPeople == 0) {
				list.remove(parentId);
			} else {
				list.set(parentId, node);
			}
		}

		// The adapter is created once; later rebuilds only swap its nodes, which keeps the scroll
		// position and expandPostion.
		if (adapter == null) {
			adapter = new MyAdapter(siteLv, list);
			siteLv.setAdapter(adapter);
			siteLv.setOnItemClickListener(this);
		} else {
			if (currentExpandPosition > 0) {
				for (int i = 0; i < list.size(); i++) {
					if (i == currentExpandPosition) {
						list.get(i).isExpand = true;
					} else {
						list.get(i).isExpand = false;
					}
				}
			}
			// 更新UI
			adapter.setNodes(list);
		}

	}

	/**
	 * Two row kinds: stop rows (empty mobile) use type 1 and passenger rows type 0, so the count
	 * adds one type to TreeAdapter's own.
	 */
	private class MyAdapter extends TreeAdapter<Item> {

		public MyAdapter(ListView listView, List<Item> list) {
			super(listView, list);
		}

		@Override
		public int getViewTypeCount() {
			return super.getViewTypeCount() + 1;
		}

		@Override
		public int getItemViewType(int position) {
			Item item = (Item) getItem(position);
			return item.mobile.equals("") ? 1 : 0;
		}

		@Override
		protected Holder<Item> getHolder(int viewType) {

			if (getItemViewType(viewType) == 1) {
				return new Holder<Item>() {
					private TextView tv;
					private ImageView iv;
					private ImageView ic_location;

					@Override
					protected void setData(final Item item) {

						// Shows the arrow only for stops that have passenger rows, and indents it
						// by (level+1)×5 dp.
						iv.setVisibility(item.hasChild() ? View.VISIBLE
								: View.INVISIBLE);
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv
								.getLayoutParams();
						params.leftMargin = (item.level + 1) * dip2px(5);
						iv.setLayoutParams(params);
						tv.setText(item.viaName + " (" + item.number + "人 )");
						// Reads the index back from the "i+1," label prefix. With nextSiteNum 3,
						// stops "1," and "2," are dimmed and the rest white; every stop is dimmed
						// when the current stop equals the next stop.
						String index = item.viaName.split(",")[0];
						String current = order.getCurrent();
						boolean isCurrent = (TextUtils.isEmpty(current)) ? false : (current.equals(order.getNext()));
						if (Integer.parseInt(index) < nextSiteNum || isCurrent) {
							tv.setTextColor(getResources().getColor(
									R.color.item_border_color2));
						} else {
							tv.setTextColor(getResources()
									.getColor(R.color.white));
						}
						// Collects the mobiles of level-1 items whose pId is this stop's id, then
						// opens the map page with the class id, those mobiles and the whole
						// serialized order.
						ic_location
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										List<String> mobiles = new ArrayList<>();
										for (int i = 0; i < OrderDetailsFragment.this.list.size(); i++) {
											if (item.id == OrderDetailsFragment.this.list.get(i).pId
													&& OrderDetailsFragment.this.list.get(i).level == 1) {
												mobiles.add(OrderDetailsFragment.this.list.get(i).mobile);
											}
										}
										Intent intentMap = new Intent(
												getActivity(),
												PageActivity.class);
										intentMap.putExtra("FragmentName",
												"MapFragment");
										intentMap.putExtra("FragmentTitle",
												"站点地图");
										intentMap.putExtra("order_id",
												order.getClasses_id());
										intentMap.putStringArrayListExtra(
												"mobile",
												(ArrayList<String>) mobiles);
										Bundle bundle = new Bundle();
										bundle.putSerializable("order", order);
										intentMap.putExtras(bundle);
										startActivity(intentMap);
									}
								});

					}

					@Override
					protected View createConvertView() {
						View view = View.inflate(getActivity(),
								R.layout.item_tree_list_has_child, null);
						tv = (TextView) view.findViewById(R.id.tvName);
						iv = (ImageView) view.findViewById(R.id.ivIcon);
						ic_location = (ImageView) view
								.findViewById(R.id.ic_location);
						return view;
					}
				};
			} else {
				return new Holder<Item>() {
					private TextView begain_site;
					private TextView end_site;
					private TextView remarks_note;
					private TextView speed;
					private TextView update_time;
					private TextView seat_code;
					private TextView struts;
					private TextView conenct_phone;
					private TextView username;
					private TextView sure_up_text;
					private LinearLayout getOneLocation;
					private LinearLayout sure_up;
					private LinearLayout location_text;

					@Override
					protected void setData(final Item item) {
						final Passenger passenger = item.passenger;
						username.setText(item.passenger.getRealname());
						conenct_phone.setText(UnitUtils.hidePhone(item.passenger.getMobile()));

						// 乘客所在站点在线路上的序号
						final int stationIndex = Integer.parseInt(OrderDetailsFragment.this.list
								.get(item.pId).viaName.split(",")[0]) - 1;
						nodeId = stationIndex;

						// 2代表 未上车 3代表 已上车；可以确认上车
						if (passenger.getStatus().equals("2")) {
							struts.setText("未上车");
							sure_up.setBackgroundResource(R.drawable.btn_style2);
							sure_up_text.setText("确认上车");
							sure_up.setVisibility(View.VISIBLE);
							location_text.setVisibility(View.VISIBLE);
						} else if (passenger.getStatus().equals("3")) {
							struts.setText("已上车");
							sure_up.setVisibility(View.VISIBLE);
							sure_up.setBackgroundResource(R.drawable.btn_style3);
							sure_up_text.setText("确认下车");
							location_text.setVisibility(View.GONE);
						} else if (passenger.getStatus().equals("4")) {
							// 4 代表已安全下车
							struts.setText("已下车");
							sure_up.setVisibility(View.GONE);
							location_text.setVisibility(View.GONE);
						}
						begain_site.setText(passenger.getStart_site());
						end_site.setText(passenger.getArrive_site());
						remarks_note.setText(passenger.getNotes());
						// Negative distances show as 0. Values above 1000 m are shown in km with
						// two decimals (1500 becomes "1.50 km"), while exactly 1000 still shows
						// "1000 m".
						int distance = passenger.getDistance();
						if (distance < 0) {
							distance = 0;
						}
						if (distance > 1000) {
							DecimalFormat decimalFormat = new DecimalFormat(
									"0.00");
							String result = decimalFormat.format((float) distance / 1000);
							speed.setText("距离站点:" + result + " km");
						} else {
							speed.setText("距离站点:" + distance + " m");
						}
						update_time.setText(item.passenger.getLoc_updatetime());
						// A null seat number prompts for seat choice at boarding.
						if (passenger.getNumber() == null) {
							seat_code.setText("上车选座");
						} else {
							seat_code.setText(passenger.getNumber() + " 号");
						}
						conenct_phone
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										// ACTION_CALL dials directly rather than opening the
										// dialer, which needs the CALL_PHONE permission.
										Intent intentPhone = new Intent(
												Intent.ACTION_CALL, Uri
												.parse("tel:"
														+ passenger.getMobile()));
										startActivity(intentPhone);
									}
								});

						getOneLocation
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										List<String> mobiles = new ArrayList<>();
										// The map is limited to this one passenger's pick-up
										// mobile.
										mobiles.add(passenger.getPick_mobile());
										Intent intentMap = new Intent(
												getActivity(),
												PageActivity.class);
										intentMap.putExtra("FragmentName",
												"MapFragment");
										intentMap.putExtra("FragmentTitle",
												"站点地图");
										intentMap.putExtra("order_id",
												order.getClasses_id());
										intentMap.putStringArrayListExtra(
												"mobile",
												(ArrayList<String>) mobiles);
										Bundle bundle = new Bundle();
										bundle.putSerializable("order", order);
										intentMap.putExtras(bundle);
										startActivity(intentMap);
									}
								});
						sure_up.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Type 0 confirms boarding for status "2"; any other status sends
								// 1, alighting.
								int type = 1;// 默认下车
								if (passenger.getStatus().equals("2")) {
									type = 0;
								} else if (passenger.getStatus().equals("3")) {
									type = 1;
								}
								// Keeps this stop expanded after the reload that follows a
								// confirmation.
								nodeId = stationIndex;
								sureUpCar(passenger.getOrder_id(), passenger.getPassenger_id(), type);
							}
						});

					}

					@Override
					protected View createConvertView() {
						View view = View.inflate(getActivity(),
								R.layout.item_tree_list_no_child, null);
						username = (TextView) view
								.findViewById(R.id.username);
						conenct_phone = (TextView) view
								.findViewById(R.id.conenct_phone);
						struts = (TextView) view.findViewById(R.id.struts);
						begain_site = (TextView) view
								.findViewById(R.id.begain_site);
						end_site = (TextView) view
								.findViewById(R.id.end_site);
						speed = (TextView) view.findViewById(R.id.speed);
						update_time = (TextView) view
								.findViewById(R.id.update_time);
						seat_code = (TextView) view
								.findViewById(R.id.seat_code);
						remarks_note = (TextView) view
								.findViewById(R.id.remarks_note);
						sure_up_text = (TextView) view
								.findViewById(R.id.sure_up_text);
						getOneLocation = (LinearLayout) view
								.findViewById(R.id.getOneLocation);
						sure_up = (LinearLayout) view
								.findViewById(R.id.sure_up);
						location_text = (LinearLayout) view
								.findViewById(R.id.location_text);
						return view;
					}
				};
			}
		}
	}

	/**
	 * Splits passengers by the next stop: a start-site match counts as boarding and an
	 * arrival-site match as alighting, and a passenger can fall in either list or in neither. Both
	 * lists are refilled in full on each call.
	 */
	private void getNextNum(Order backOrder) {
		passengerListdown.clear();
		passengerListup.clear();
		nextSite = backOrder.getNext();
		if (!TextUtils.isEmpty(nextSite)) {
			next_site.setText(nextSite);
		} else {
			next_site.setText("未发车");
		}
		for (int i = 0; i < backOrder.getPassenger().size(); i++) {
			if (backOrder.getPassenger().get(i).getStart_site()
					.equals(nextSite)) {
				passengerListup.add(backOrder.getPassenger().get(i));
			}
			if (backOrder.getPassenger().get(i).getArrive_site()
					.equals(nextSite)) {
				passengerListdown.add(backOrder.getPassenger().get(i));
			}
		}
		// When the current stop equals the next stop, both counters show 0 even though the lists
		// were filled.
		if (backOrder.getCurrent() != null) {
			if (backOrder.getCurrent().equals(backOrder.getNext())) {
				downPeopleView.setText("下：0");
				upPeopleView.setText("上：0");
			} else {
				downPeopleView.setText("下：" + passengerListdown.size());
				upPeopleView.setText("上：" + passengerListup.size());
			}
		} else {
			downPeopleView.setText("下：" + passengerListdown.size());
			upPeopleView.setText("上：" + passengerListup.size());
		}

	}

	/**
	 * Opens SitePeopleFragment with up_down "2" and the boarding list, unless that list is empty
	 * or the current stop equals the next stop.
	 */
	@OnClick(R.id.up_people)
	void nextUp() {
		if (passengerListup.size() == 0) {
			ToastUtils.show(getActivity(), "下站没有人上车");
		} else {
			if (order.getCurrent() != null) {
				if (order.getCurrent().equals(order.getNext())) {
					ToastUtils.show(getActivity(), "已到达终点站");
				} else {
					Intent intentup = new Intent(getActivity(), PageActivity.class);
					intentup.putExtra("FragmentName", "SitePeopleFragment");
					intentup.putExtra("FragmentTitle", "下站上车");
					intentup.putExtra("up_down", "2");
					intentup.putExtra("passnerList", (Serializable) passengerListup);
					startActivity(intentup);
				}
			} else {
				Intent intentup = new Intent(getActivity(), PageActivity.class);
				intentup.putExtra("FragmentName", "SitePeopleFragment");
				intentup.putExtra("FragmentTitle", "下站上车");
				intentup.putExtra("up_down", "2");
				intentup.putExtra("passnerList", (Serializable) passengerListup);
				startActivity(intentup);
			}

		}
	}

	/**
	 * Same flow as nextUp, using the alighting list and up_down "3".
	 */
	@OnClick(R.id.down_people)
	void nextDown() {
		if (passengerListdown.size() == 0) {
			ToastUtils.show(getActivity(), "下站没有人下车");
		} else {
			if (order.getCurrent() != null) {
				if (order.getCurrent().equals(order.getNext())) {
					ToastUtils.show(getActivity(), "已到达终点站");
				} else {
					Intent intentup = new Intent(getActivity(), PageActivity.class);
					intentup.putExtra("FragmentName", "SitePeopleFragment");
					intentup.putExtra("FragmentTitle", "下站下车");
					intentup.putExtra("up_down", "3");
					intentup.putExtra("passnerList", (Serializable) passengerListdown);
					startActivity(intentup);
				}
			} else {
				Intent intentup = new Intent(getActivity(), PageActivity.class);
				intentup.putExtra("FragmentName", "SitePeopleFragment");
				intentup.putExtra("FragmentTitle", "下站下车");
				intentup.putExtra("up_down", "3");
				intentup.putExtra("passnerList", (Serializable) passengerListdown);
				startActivity(intentup);
			}
		}
	}

	/**
	 * Each filter button acts only when it ends up checked, then sets status and reloads, which
	 * shows that tab's cached order first.
	 */
	@OnClick(R.id.selled)
	void selled() {
		if (selled.isChecked()) {
			status = Struts.SELLED;
			loadData();

		}
	}

	@OnClick(R.id.down_num)
	void down_num() {
		if (down_num.isChecked()) {
			// 下车；
			status = Struts.NO_GET_DOWN;
			loadData();
		}
	}

	@OnClick(R.id.wait_num)
	void wait_num() {
		if (wait_num.isChecked()) {
			status = Struts.NO_GET_ON;
			loadData();
		}
	}

	@OnClick(R.id.havedown_num)
	void havedown_num() {
		if (havedown_num.isChecked()) {
			status = Struts.GOT_DOWN;
			loadData();
		}
	}

	/**
	 * Clicking the expanded row again sets expandPostion to -1, which collapses it; after that the
	 * adapter handles the click itself.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 点击展开，再次点击关闭
		if (adapter.expandPostion == position) {
			adapter.expandPostion = -1;
		} else {
			adapter.expandPostion = position;
		}
		adapter.onItemClick(parent, view, position, id);
	}

	/**
	 * Rounds to the nearest pixel: 5 dp at density 3.0 gives 15 + 0.5, which truncates to 15.
	 */
	public int dip2px(float dpValue) {
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Needs a loaded order; before the first refreshUI, order is null.
	 */
	public String getClassId() {
		return order.getClasses_id();
	}

	public Order getOrder() {
		return this.order;
	}

	/**
	 * Stop rows have an empty mobile, so only the passenger rows of the current tab contribute
	 * their pick-up mobiles.
	 */
	public List<String> getMobiles() {
		List<String> phones = new ArrayList<>();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				if (!TextUtils.isEmpty(list.get(i).mobile)) {
					phones.add(list.get(i).mobile);
				}
			}
		}
		return phones;
	}

	/**
	 * List node for either a stop (empty mobile, passenger null) or a passenger (mobile set to the
	 * pick-up mobile); number holds the passenger count on stop rows.
	 */
	private class Item extends Node<Item> {
		String viaName;
		String mobile;
		int number;
		String realName;
		String lon;
		String lat;
		Passenger passenger;

		public Item(int id, int pId, int level, boolean isExpand,
				String viaName, String mobile, int number, String realName,
				String lat, String lon, Passenger passenger) {
			super(id, pId, level, isExpand);
			this.viaName = viaName;
			this.mobile = mobile;
			this.number = number;
			this.realName = realName;
			this.lat = lat;
			this.lon = lon;
			this.passenger = passenger;
		}
	}

	/**
	 * Sends the confirmation with a blocking "数据提交中..." dialog. On code 200 it reloads and clears
	 * expandPostion; the reload's answer arrives later, and other codes show the server's message.
	 */
	private void sureUpCar(String orderid, String passengerId, final int type) {
		if (NetUtils.isNetworkConnected(getActivity()) == false) {
			return;
		}

		HttpParams httpParams = new HttpParams();
		httpParams.put("orderid", orderid);
		httpParams.put("passengerid", passengerId);
		httpParams.put("type", type);
		RxVolley.post(
				ServerUrls.confirm_aboard,
				httpParams, new AutoDialogAsyncHttpResponseHandler(
						getActivity(), "数据提交中...") {
					@Override
					public void onSuccess(Map<String, String> headers,
							byte[] body) {
						Result result = JSON.parseObject(
								new String(body), Result.class);

						if (result.getCode() == 200) {
							loadData();
							ToastUtils.show(getActivity(), "确认成功");
							adapter.expandPostion = -1;

						} else {
							ToastUtils.show(getActivity(),
									result.getMessage());
						}
					}
				});
	}


	/**
	 * Does nothing until an order with via stops is loaded; otherwise it reloads on every tick. A
	 * GPS stop is uploaded only when it is non-empty, not "null" and different from oldSite.
	 * oldSite changes only on code 200, so a failed upload of stop C is retried on the next tick 5
	 * seconds later.
	 */
	private void updateSite() {
		if (order == null || order.getVia() == null || order.getVia().isEmpty()) {
			return;
		}

		loadData();
		// 每次都重新计算当前站点，并与上次上传成功的站点对比
		final String nowSite = GetGpsUtil.getSite(order.getVia());

		if (!TextUtils.isEmpty(nowSite)
				&& !"null".equals(nowSite)
				&& !nowSite.equals(oldSite)) {
			XLog.i("上传的站点：%s", nowSite);
			HttpParams httpParams = new HttpParams();
			httpParams.put("classes_id", orderid);
			httpParams.put("current", nowSite);

			RxVolley.post(ServerUrls.current, httpParams,
					new BaseAsyncHttpResponseHandler() {
						@Override
						public void onSuccess(Map<String,
								String> headers,
											  byte[] body) {
							Result result = JSON.parseObject(new String(body), Result.class);
							if (result.getCode() == 200) {
								ToastUtils.show(getActivity(), "上传的站点: " + nowSite + "成功");
								oldSite = nowSite;
							} else {
								ToastUtils.show(getActivity(), "上传的站点: " + nowSite + "失败");
							}
						}

					}
			);
		}
	}


	/**
	 * Unsubscribes the main request, cancels every request tagged TAG and removes all handler
	 * callbacks before nulling the handler, so the polling runnable cannot fire again; the route
	 * search is destroyed too.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (subscription != null) {
			subscription.unsubscribe();
		}
		//这里传的TAG
		RxVolley.getRequestQueue().cancelAll(TAG);
		handler.removeCallbacksAndMessages(null);
		handler = null;
		updateSiteRunnable = null;
		mSearch.destroy();
	}
}
