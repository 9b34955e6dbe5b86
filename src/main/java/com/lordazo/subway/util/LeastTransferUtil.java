package com.lordazo.subway.util;

import android.content.Context;
import android.util.Log;

import com.lordazo.subway.constant.SystemConst;
import com.lordazo.subway.demo.LeastTransferDemo;
import com.lordazo.subway.demo.LineDemo;
import com.lordazo.subway.demo.StationDemo;

import java.util.ArrayList;
import java.util.List;

/**
 * 最少换乘路径
 */
public class LeastTransferUtil {

	/**
	 * Every line returned by getAllLine, each with its canTransferLine set filled in by the
	 * constructor; getLineDemo searches it in this order.
	 */
	private List<LineDemo> linelist = new ArrayList<LineDemo>();

	/**
	 * Station lists per line code, filled by the constructor and read only through
	 * getLineStations; a field stays null when the database returns no line with that code, and
	 * each list's order defines the indices getLineStation walks.
	 */
	private List<StationDemo> slist_1;
	private List<StationDemo> slist_2;
	private List<StationDemo> slist_3;
	private List<StationDemo> slist_4;
	private List<StationDemo> slist_5;
	private List<StationDemo> slist_6;
	private List<StationDemo> slist_7;
	private List<StationDemo> slist_8;
	private List<StationDemo> slist_9;
	private List<StationDemo> slist_a;
	private List<StationDemo> slist_b;
	private List<StationDemo> slist_g;
	private List<StationDemo> slist_i;
	private List<StationDemo> slist_i2;
	private List<StationDemo> slist_j;
	private List<StationDemo> slist_k;
	private List<StationDemo> slist_s;
	private List<StationDemo> slist_su;
	private List<StationDemo> slist_y;
	private List<StationDemo> slist_1a;
	private List<StationDemo> slist_1b;
	private List<StationDemo> slist_1c;
	private List<StationDemo> slist_2a;
	private List<StationDemo> slist_2b;
	private List<StationDemo> slist_5a;
	private List<StationDemo> slist_ka;
	private List<StationDemo> slist_e;
	private List<StationDemo> slist_bk;
	private List<StationDemo> slist_m;
	private List<StationDemo> slist_kk;

	/**
	 * Must finish before any other method is used, since every lookup reads the fields filled
	 * here; StationSQLOperator.get(context) is called again for each line.
	 */
	public LeastTransferUtil(Context context, String city) {
		List<LineDemo> llist = StationSQLOperator.get(context).getAllLine();
		for (LineDemo demo : llist) {
			List<StationDemo> stationlist = StationSQLOperator.get(context).findByLine(city, demo.getLine());
			// 算出每一线路哪些站是可以换乘到其他线路的
			if ("1".equals(demo.getLine())) {
				// Codes 1 to 9 match exactly while letter codes ignore case; a code matching no
				// branch still gets its transfer set and joins linelist, but getLineStations then
				// returns null for it.
				slist_1 = stationlist;
			} else if ("2".equals(demo.getLine())) {
				slist_2 = stationlist;
			} else if ("3".equals(demo.getLine())) {
				slist_3 = stationlist;
			} else if ("4".equals(demo.getLine())) {
				slist_4 = stationlist;
			} else if ("5".equals(demo.getLine())) {
				slist_5 = stationlist;
			} else if ("6".equals(demo.getLine())) {
				slist_6 = stationlist;
			} else if ("7".equals(demo.getLine())) {
				slist_7 = stationlist;
			} else if ("8".equals(demo.getLine())) {
				slist_8 = stationlist;
			} else if ("9".equals(demo.getLine())) {
				slist_9 = stationlist;
			} else if ("a".equalsIgnoreCase(demo.getLine())) {
				slist_a = stationlist;
			} else if ("b".equalsIgnoreCase(demo.getLine())) {
				slist_b = stationlist;
			} else if ("g".equalsIgnoreCase(demo.getLine())) {
				slist_g = stationlist;
			} else if ("i".equalsIgnoreCase(demo.getLine())) {
				slist_i = stationlist;
			} else if ("i2".equalsIgnoreCase(demo.getLine())) {
				slist_i2 = stationlist;
			} else if ("j".equalsIgnoreCase(demo.getLine())) {
				slist_j = stationlist;
			} else if ("k".equalsIgnoreCase(demo.getLine())) {
				slist_k = stationlist;
			} else if ("s".equalsIgnoreCase(demo.getLine())) {
				slist_s = stationlist;
			} else if ("su".equalsIgnoreCase(demo.getLine())) {
				slist_su = stationlist;
			} else if ("y".equalsIgnoreCase(demo.getLine())) {
				slist_y = stationlist;
			} else if ("1a".equalsIgnoreCase(demo.getLine())) {
				slist_1a = stationlist;
			} else if ("1b".equalsIgnoreCase(demo.getLine())) {
				slist_1b = stationlist;
			} else if ("1c".equalsIgnoreCase(demo.getLine())) {
				slist_1c = stationlist;
			} else if ("2a".equalsIgnoreCase(demo.getLine())) {
				slist_2a = stationlist;
			} else if ("2b".equalsIgnoreCase(demo.getLine())) {
				slist_2b = stationlist;
			} else if ("5a".equalsIgnoreCase(demo.getLine())) {
				slist_5a = stationlist;
			} else if ("ka".equalsIgnoreCase(demo.getLine())) {
				slist_ka = stationlist;
			} else if ("y".equalsIgnoreCase(demo.getLine())) {
				slist_y = stationlist;
			} else if ("e".equalsIgnoreCase(demo.getLine())) {
				slist_e = stationlist;
			} else if ("bk".equalsIgnoreCase(demo.getLine())) {
				slist_bk = stationlist;
			} else if ("m".equalsIgnoreCase(demo.getLine())) {
				slist_m = stationlist;
			} else if ("kk".equalsIgnoreCase(demo.getLine())) {
				slist_kk = stationlist;
			}

			// Union of all lines reachable from this line, e.g. stations marked "2,4", "0" and
			// "4,5" give ["2","4","5"].
			List<String> canTransferLine = new ArrayList<String>();
			for (StationDemo station : stationlist) {
				// "0" marks a station with no transfer; null entries are skipped.
				if (station != null && !"0".equals(station.getCanTransfer())) {
					String[] lines = station.getCanTransfer().split(",");
					for (String l : lines) {
						// Linear duplicate check keeps each line code once, in first-seen order,
						// so getLineTrans1 finds the end line at most once per start line.
						boolean b = true;
						for (String s : canTransferLine) {
							if (l.equals(s)) {
								b = false;
								break;
							}
						}
						if (b) {
							canTransferLine.add(l);
						}
					}
				}
			}
			// This set is the adjacency that getLineTrans1 to getLineTrans5 walk when enumerating
			// line sequences.
			demo.setCanTransferLine(canTransferLine);
			this.linelist.add(demo);
		}
	}

	/**
	 * Copies every field into a fresh StationDemo so getLineStation can change order and usetime
	 * on route entries without altering the cached line lists that later searches reuse.
	 */
	private StationDemo copyDemo(StationDemo demo) {
		StationDemo nd = new StationDemo();
		nd.setCode(demo.getCode());
		nd.setExtraCode(demo.getExtraCode());
		nd.setLine(demo.getLine());
		nd.setSimpleChinese(demo.getSimpleChinese());
		nd.setTradChinese(demo.getTradChinese());
		nd.setPosX(demo.getPosX());
		nd.setPosY(demo.getPosY());
		nd.setCanTransfer(demo.getCanTransfer());

		nd.setId(demo.getId());
		nd.setUsetime(demo.getUsetime());
		nd.setCoordinate(demo.getCoordinate());
		nd.setPinyin(demo.getPinyin());
		nd.setOrder(demo.getOrder());
		nd.setBookmark(demo.getBookmark());
		nd.setCity(demo.getCity());
		nd.setKorean(demo.getKorean());
		nd.setPlatform(demo.getPlatform());
		nd.setGate(demo.getGate());
		nd.setToilet(demo.getToilet());

		nd.setPrevStation(demo.getPrevStation());
		nd.setNextStation(demo.getNextStation());
		nd.setFrCode(demo.getFrCode());
		nd.setJapanese(demo.getJapanese());
		nd.setEnglish(demo.getEnglish());
		return nd;
	}

	/**
	 * Returns at most two routes: first the one with fewest transfers, then the fastest; empty
	 * when no station pair yields a route.
	 */
	public List<LeastTransferDemo> getByStation(Context context, String city, String startStation, String endStation) {
		// A name can match several station records, one per line at a shared station, so each is
		// tried as a separate starting point.
		List<StationDemo> startlist = StationSQLOperator.get(context).findByNameNoneGroup(city, startStation);
		List<StationDemo> endlist = StationSQLOperator.get(context).findByNameNoneGroup(city, endStation);

		List<LeastTransferDemo> resultList = new ArrayList<LeastTransferDemo>();
		List<LeastTransferDemo> resultList1 = new ArrayList<LeastTransferDemo>();
		// Every start/end pairing is expanded, so a transfer station served by three lines against
		// one served by two yields six pairings.
		for (StationDemo start : startlist) {
			for (StationDemo end : endlist) {
				List<LeastTransferDemo> rlist = getByNormalStation(start, end);
				for (LeastTransferDemo demo : rlist) {
					resultList.add(demo);
				}
				List<LeastTransferDemo> rlist1 = getByFastStation(start, end);
				for (LeastTransferDemo demo : rlist1) {
					resultList1.add(demo);
				}
			}
		}

		// Fewest transfers wins, ties go to the shorter time; comparisons are strict, so on a full
		// tie the first route found is kept.
		LeastTransferDemo result = null;
		for (LeastTransferDemo demo : resultList) {
			if (result == null) {
				result = demo;
			} else {
				if (result.getTranfer() > demo.getTranfer()) {
					result = demo;
				} else if (result.getTranfer() == demo.getTranfer()) {
					if (result.getTime() > demo.getTime()) {
						result = demo;
					}
				}
			}
		}
		// Positions are not fixed: if the normal search found nothing, the fastest route ends up
		// at index 0, and both entries can be the same object.
		List<LeastTransferDemo> reslist = new ArrayList<LeastTransferDemo>();
		if (result != null) {
			reslist.add(result);
		}

		// Fastest first, ties broken by fewer transfers; e.g. A (30 min, 1 transfer) and B (25
		// min, 2 transfers) give A first and B second.
		result = null;
		for (LeastTransferDemo demo : resultList1) {
			if (result == null) {
				result = demo;
			} else {
				if (result.getTime() > demo.getTime()) {
					result = demo;
				}
				if (result.getTime() == demo.getTime()) {
					if (result.getTranfer() > demo.getTranfer()) {
						result = demo;
					}
				}
			}
		}
		if (result != null) {
			reslist.add(result);
		}

		return reslist;
	}

	/**
	 * 找到所有的路径，有最小路径
	 */
	private List<LeastTransferDemo> getByNormalStation(StationDemo startStation, StationDemo endStation) {
		// Builds only the fewest-transfer routes: a single segment on a shared line, otherwise
		// every station path for every line sequence getLine returns.
		List<LeastTransferDemo> list = new ArrayList<LeastTransferDemo>();
		// Same-line trips never set the transfer count here, so it stays at LeastTransferDemo's
		// default.
		if (startStation.getLine().equals(endStation.getLine())) {
			LeastTransferDemo demo = getLineStation(startStation.getLine(), startStation.getSimpleChinese(),
					endStation.getSimpleChinese());

			list.add(demo);
		} else {
			// 算出可以走哪几条线路
			List<List<LineDemo>> methodlist = getLine(startStation.getLine(), endStation.getLine());
			// getLine returns null when the lines are the same or no sequence of up to five
			// transfers links them; the list then stays empty.
			if (methodlist != null && methodlist.size() > 0) {
				// 开始遍历
				for (List<LineDemo> method : methodlist) {
					List<LeastTransferDemo> demolist = getByMethod(method, startStation, endStation);
					for (LeastTransferDemo demo : demolist) {
						if (demo != null) {
							list.add(demo);
						}
					}
				}
			}
		}

		return list;
	}

	/**
	 * Unlike getByNormalStation, the line search runs even when both stations share a line; every
	 * candidate then repeats that line and isError discards it, so only the direct segment
	 * remains.
	 */
	private List<LeastTransferDemo> getByFastStation(StationDemo start, StationDemo end) {
		List<LeastTransferDemo> list = new ArrayList<LeastTransferDemo>();
		if (start.getLine().equals(end.getLine())) {
			LeastTransferDemo demo = getLineStation(start.getLine(), start.getSimpleChinese(),
					end.getSimpleChinese());

			list.add(demo);
		}

		// 算出可以走哪几条线路
		List<List<LineDemo>> methodlist = getFastLine(start.getLine(), end.getLine());
		if (methodlist != null && methodlist.size() > 0) {
			// 开始遍历
			for (List<LineDemo> method : methodlist) {
				List<LeastTransferDemo> demolist = getByMethod(method, start, end);
				for (LeastTransferDemo demo : demolist) {
					if (demo != null) {
						list.add(demo);
					}
				}
			}
		}

		return list;
	}

	/**
	 * The method list holds 2 to 6 lines from getLineTrans1..5, so index 1 always exists and
	 * demo2..demo5 stay null beyond its size; the transfer count equals size minus one.
	 */
	private List<LeastTransferDemo> getByMethod(List<LineDemo> method, StationDemo startStation,
			StationDemo endStation) {
		List<LeastTransferDemo> list = new ArrayList<LeastTransferDemo>();

		LineDemo demo0 = method.get(0);
		LineDemo demo1 = method.get(1);
		LineDemo demo2 = null;
		LineDemo demo3 = null;
		LineDemo demo4 = null;
		LineDemo demo5 = null;

		if (method.size() > 2) {
			demo2 = method.get(2);
		}
		if (method.size() > 3) {
			demo3 = method.get(3);
		}
		if (method.size() > 4) {
			demo4 = method.get(4);
		}
		if (method.size() > 5) {
			demo5 = method.get(5);
		}

		// A transfer candidate is a station on the earlier line whose canTransfer lists the later
		// line; a route is built for every combination, e.g. 3 candidates at the first joint and 2
		// at the second give 6 routes.
		List<StationDemo> demo0_1 = getAllCanTransfer(demo0, demo1);
		for (StationDemo sd0_1 : demo0_1) {

			if (demo2 != null) {
				List<StationDemo> demo1_2 = getAllCanTransfer(demo1, demo2);
				for (StationDemo sd1_2 : demo1_2) {
					if (demo3 != null) {
						List<StationDemo> demo2_3 = getAllCanTransfer(demo2, demo3);
						for (StationDemo sd2_3 : demo2_3) {
							if (demo4 != null) {
								List<StationDemo> demo3_4 = getAllCanTransfer(demo3, demo4);
								for (StationDemo sd3_4 : demo3_4) {
									if (demo5 != null) {
										List<StationDemo> demo4_5 = getAllCanTransfer(demo4, demo5);
										for (StationDemo sd4_5 : demo4_5) {
											// 换乘5次，从起点到第一个可换乘站，再到终点站
											// 先计算第一次到换乘的站
											LeastTransferDemo ldemo = getLineStation(startStation.getLine(),
													startStation.getSimpleChinese(), sd0_1.getSimpleChinese());
											// sd1_2 comes from demo1's station list, so its line
											// is demo1; segments are joined by matching the
											// transfer station's simplified Chinese name on the
											// next line.
											LeastTransferDemo ldemo1 = getLineStation(sd1_2.getLine(),
													sd0_1.getSimpleChinese(), sd1_2.getSimpleChinese());
											LeastTransferDemo ldemo2 = getLineStation(sd2_3.getLine(),
													sd1_2.getSimpleChinese(), sd2_3.getSimpleChinese());
											LeastTransferDemo ldemo3 = getLineStation(sd3_4.getLine(),
													sd2_3.getSimpleChinese(), sd3_4.getSimpleChinese());
											LeastTransferDemo ldemo4 = getLineStation(sd4_5.getLine(),
													sd3_4.getSimpleChinese(), sd4_5.getSimpleChinese());
											LeastTransferDemo ldemo5 = getLineStation(endStation.getLine(),
													sd4_5.getSimpleChinese(), endStation.getSimpleChinese());

											// The first segment's object becomes the result; each
											// transfer station appears twice, as the last entry of
											// one segment and the first of the next.
											for (StationDemo sd : ldemo1.getDemolist()) {
												ldemo.getDemolist().add(sd);
											}
											for (StationDemo sd : ldemo2.getDemolist()) {
												ldemo.getDemolist().add(sd);
											}
											for (StationDemo sd : ldemo3.getDemolist()) {
												ldemo.getDemolist().add(sd);
											}
											for (StationDemo sd : ldemo4.getDemolist()) {
												ldemo.getDemolist().add(sd);
											}
											for (StationDemo sd : ldemo5.getDemolist()) {
												ldemo.getDemolist().add(sd);
											}

											// Adds 5 per transfer, so five transfers add 25 on top
											// of the summed segment times.
											ldemo.setTime(ldemo.getTime() + ldemo1.getTime() + ldemo2.getTime()
													+ ldemo3.getTime() + ldemo4.getTime() + ldemo5.getTime() + 25d);
											ldemo.setTranfer(5);

											list.add(ldemo);
										}
									} else {
										// 换乘4次，从起点到第一个可换乘站，再到终点站
										// 先计算第一次到换乘的站
										LeastTransferDemo ldemo = getLineStation(startStation.getLine(),
												startStation.getSimpleChinese(), sd0_1.getSimpleChinese());
										LeastTransferDemo ldemo1 = getLineStation(sd1_2.getLine(),
												sd0_1.getSimpleChinese(), sd1_2.getSimpleChinese());
										LeastTransferDemo ldemo2 = getLineStation(sd2_3.getLine(),
												sd1_2.getSimpleChinese(), sd2_3.getSimpleChinese());
										LeastTransferDemo ldemo3 = getLineStation(sd3_4.getLine(),
												sd2_3.getSimpleChinese(), sd3_4.getSimpleChinese());
										LeastTransferDemo ldemo4 = getLineStation(endStation.getLine(),
												sd3_4.getSimpleChinese(), endStation.getSimpleChinese());

										for (StationDemo sd : ldemo1.getDemolist()) {
											ldemo.getDemolist().add(sd);
										}
										for (StationDemo sd : ldemo2.getDemolist()) {
											ldemo.getDemolist().add(sd);
										}
										for (StationDemo sd : ldemo3.getDemolist()) {
											ldemo.getDemolist().add(sd);
										}
										for (StationDemo sd : ldemo4.getDemolist()) {
											ldemo.getDemolist().add(sd);
										}

										ldemo.setTime(ldemo.getTime() + ldemo1.getTime() + ldemo2.getTime()
												+ ldemo3.getTime() + ldemo4.getTime() + 20d);
										ldemo.setTranfer(4);

										list.add(ldemo);
									}
								}
							} else {
								// 换乘3次，从起点到第一个可换乘站，再到终点站
								// 先计算第一次到换乘的站
								LeastTransferDemo ldemo = getLineStation(startStation.getLine(),
										startStation.getSimpleChinese(), sd0_1.getSimpleChinese());
								LeastTransferDemo ldemo1 = getLineStation(sd1_2.getLine(), sd0_1.getSimpleChinese(),
										sd1_2.getSimpleChinese());
								LeastTransferDemo ldemo2 = getLineStation(sd2_3.getLine(), sd1_2.getSimpleChinese(),
										sd2_3.getSimpleChinese());
								LeastTransferDemo ldemo3 = getLineStation(endStation.getLine(), sd2_3.getSimpleChinese(),
										endStation.getSimpleChinese());

								for (StationDemo sd : ldemo1.getDemolist()) {
									ldemo.getDemolist().add(sd);
								}
								for (StationDemo sd : ldemo2.getDemolist()) {
									ldemo.getDemolist().add(sd);
								}
								for (StationDemo sd : ldemo3.getDemolist()) {
									ldemo.getDemolist().add(sd);
								}

								ldemo.setTime(ldemo.getTime() + ldemo1.getTime() + ldemo2.getTime() + ldemo3.getTime()
										+ 15d);
								ldemo.setTranfer(3);

								list.add(ldemo);
							}
						}
					} else {
						// 换乘2次，从起点到第一个可换乘站，再到终点站
						// 先计算第一次到换乘的站
						LeastTransferDemo ldemo = getLineStation(startStation.getLine(),
								startStation.getSimpleChinese(), sd0_1.getSimpleChinese());
						LeastTransferDemo ldemo1 = getLineStation(sd1_2.getLine(), sd0_1.getSimpleChinese(),
								sd1_2.getSimpleChinese());
						LeastTransferDemo ldemo2 = getLineStation(endStation.getLine(), sd1_2.getSimpleChinese(),
								endStation.getSimpleChinese());

						for (StationDemo sd : ldemo1.getDemolist()) {
							ldemo.getDemolist().add(sd);
						}
						for (StationDemo sd : ldemo2.getDemolist()) {
							ldemo.getDemolist().add(sd);
						}
						ldemo.setTime(ldemo.getTime() + ldemo1.getTime() + ldemo2.getTime() + 10d);
						ldemo.setTranfer(2);

						list.add(ldemo);
					}
				}
			} else {
				// 第一次换乘直接到终点
				LeastTransferDemo ldemo = getLineStation(startStation.getLine(), startStation.getSimpleChinese(),
						sd0_1.getSimpleChinese());
				// Single transfer: ride the start line to sd0_1, then the end line from the
				// same-named station to the destination.
				LeastTransferDemo ldemo1 = getLineStation(endStation.getLine(), sd0_1.getSimpleChinese(),
						endStation.getSimpleChinese());
				for (StationDemo sd : ldemo1.getDemolist()) {
					ldemo.getDemolist().add(sd);
				}
				// One transfer adds 5 to the two segment times.
				ldemo.setTime(ldemo.getTime() + ldemo1.getTime() + 5d);
				ldemo.setTranfer(1);

				list.add(ldemo);
			}
		}

		return list;
	}

	/**
	 * @param line
	 *            线路
	 * @param startStation
	 *            起点站
	 * @param endStation
	 *            终点站
	 * @return 本线路上从起点到终点的路径信息
	 */
	private LeastTransferDemo getLineStation(String line, String startStation, String endStation) {
		// Null when the code is unknown to getLineStations.
		List<StationDemo> list = getLineStations(line);
		double subtime = 0d;
		double totaltime = 0d;
		boolean isline2 = false;
		boolean isline6 = false;
		boolean iss_e = false;
		LeastTransferDemo demo = null;
		// Same names return every entry on the line with that name, uncopied, with time 0.
		if (startStation.equals(endStation)) {
			double time = 0d;
			demo = new LeastTransferDemo();
			List<StationDemo> demolist = new ArrayList<>();
			for (int i = 0; i < list.size(); i++) {
				if (startStation.equals(list.get(i).getSimpleChinese())) {
					demolist.add(list.get(i));
				}
			}
			demo.setDemolist(demolist);
			demo.setTime(time);
		} else if (list != null && list.size() > 0) {
			// Indices stay 0 when a name is not on this line, so the segment then starts or ends
			// at the first station.
			int s = 0;
			int e = 0;
			boolean isStartSetOk = false;
			boolean isEndSetOk = false;
			if (SystemConst.location.equals("SE") && "2".equals(line)) {
				isline2 = true;
			} else if ("6".equals(line)) {
				isline6 = true;
			}

			for (int i = 0; i < list.size(); i++) {

				// usetime of entry i is treated as the hop from i-1 to i: forward trips add it for
				// i after s, backward trips for i down to e+1.
				totaltime += list.get(i).getUsetime();
				// subtime sums usetime from just after the first matched station through the
				// second, e.g. s=2, e=5 gives usetime[3]+usetime[4]+usetime[5], the
				// direct-direction time around the ring.
				if (iss_e == true) {
					if (isline2) {
						subtime += list.get(i).getUsetime();
					}
				}

				// Names are matched on every entry, so a name listed twice leaves the later index.
				if (startStation.equals(list.get(i).getSimpleChinese())) {
					s = i;
					isStartSetOk = true;

					if (isEndSetOk == true) {
						iss_e = false;
					} else {
						iss_e = true;
					}
				} else if (endStation.equals(list.get(i).getSimpleChinese())) {
					e = i;
					isEndSetOk = true;

					if (isStartSetOk == true) {
						iss_e = false;
					} else {
						iss_e = true;
					}
				}
			}

			demo = new LeastTransferDemo();
			List<StationDemo> demolist = new ArrayList<StationDemo>();
			double time = 0;
			int count = 0;
			// 6号线特殊计算
			if (isline6) {
				// Descending travel: entries from s down to index 6 are taken normally, then the
				// path jumps from index 6 to index 1 and climbs to e, skipping index 0; e.g. s=10,
				// e=3 gives 10,9,8,7,6,1,2,3.
				if (s > e) {  // 逆行
					for (int i = s; i >= e; i--) {  // s：起点站下标, e: 终点站下标
						if (i < 6) {
							// When s itself is below 6, the path first climbs from s to 6 and then
							// continues from 1; e.g. s=4, e=2 gives 4,5,6,1,2, summing
							// usetime[4],[5],[6] and [1].
							if (s < 6) {
								count = 0;
								for (int j = s; j <= 6; j++) {
									demolist.add(copyDemo(list.get(j)));
									if (j == s) {
										demolist.get(count).setOrder(false);
									}
									time += list.get(j).getUsetime();
									count++;
								}
							}
							for (int j = 0; j < e; j++) {
								demolist.add(copyDemo(list.get(j + 1)));
								if (j + 1 == s) {
									demolist.get(count).setOrder(false);
								}
								if (j + 1 != e) {
									time += list.get(j + 1).getUsetime();
								}
								count++;
							}
							break;
						} else {
							demolist.add(copyDemo(list.get(i)));
							if (i == s) {
								demolist.get(count).setOrder(false);
							}
							if (i != e) {
								time += list.get(i).getUsetime();
							}
							count++;
						}
					}
				} else {
					for (int i = s; i <= e; i++) {
						demolist.add(copyDemo(list.get(i)));
						if (i == s) {
							demolist.get(count).setOrder(true);
						} else {
							time += list.get(i).getUsetime();
						}
						count++;
					}
				}
				demo.setDemolist(demolist);
				demo.setTime(time);
			}
			// SE 2号线为环线，起终点间用时超过一半时绕另一方向走
			else if (isline2 && subtime > totaltime / 2) {
				// Descending direct path is too long, so the route climbs from s to the last
				// entry, wraps to index 0 and climbs to e; e.g. 10 stations, s=8, e=1 gives
				// 8,9,0,1 and time usetime[9]+2+usetime[0]+usetime[1].
				if (s > e) {
					for (int i = s; i < list.size(); i++) {
						demolist.add(copyDemo(list.get(i)));
						if (i == s) {
							demolist.get(count).setOrder(true);
						} else {
							time += list.get(i).getUsetime();
						}
						count++;
					}
					for (int i = 0; i <= e; i++) {
						demolist.add(copyDemo(list.get(i)));
						if (i == 0) {
							// The wrap between the last and first entries costs a fixed 2,
							// recorded on the copied index 0 entry; usetime[0] from the cached
							// list is still added after it.
							demolist.get(count).setUsetime(2d);
							time += 2;
						}
						time += list.get(i).getUsetime();
						count++;
					}
				} else {
					// Ascending direct path is too long, so the route descends from s to index 0,
					// wraps to the last entry and descends to e; e.g. 10 stations, s=1, e=8 gives
					// 1,0,9,8 and time usetime[1]+2+usetime[9].
					for (int i = s; i >= 0; i--) {
						demolist.add(copyDemo(list.get(i)));
						if (i == s) {
							demolist.get(count).setOrder(false);
							if (s == 0) {
								demolist.get(count).setUsetime(2d);
								time += 2;
							}
						} else {
							if (i == 0) {
								demolist.get(count).setUsetime(2d);
								time += 2;
							}
							// Moving from i+1 down to i costs usetime[i+1] under the hop
							// convention.
							time += list.get(i + 1).getUsetime();
						}
						count++;
					}
					for (int i = list.size() - 1; i >= e; i--) {
						demolist.add(copyDemo(list.get(i)));
						if (i != e) {
							time += list.get(i).getUsetime();
						}
						count++;
					}
				}
				demo.setDemolist(demolist);
				demo.setTime(time);
			}
			// 普通线正常计算
			else {
				// Descending sums usetime[s] down to usetime[e+1]; ascending sums usetime[s+1] to
				// usetime[e]; e.g. s=5, e=2 adds usetime[5]+usetime[4]+usetime[3].
				if (s > e) {
					for (int i = s; i >= e; i--) {
						demolist.add(copyDemo(list.get(i)));
						if (i == s) {
							demolist.get(count).setOrder(false);
						}
						if (i != e) {
							time += list.get(i).getUsetime();
						}
						count++;
					}
				} else {
					for (int i = s; i <= e; i++) {
						demolist.add(copyDemo(list.get(i)));
						if (i == s) {
							demolist.get(count).setOrder(true);
						} else {
							time += list.get(i).getUsetime();
						}
						count++;
					}
				}
				demo.setDemolist(demolist);
				demo.setTime(time);
			}
		}

		// Null when the names differ and the line has no stations.
		return demo;
	}

	// 根据线路返回该线路的站点列表
	private List<StationDemo> getLineStations(String line) {
		// Codes 1 to 9 match exactly, letter codes ignore case; any other code gives null.
		return "1".equals(line) ? slist_1
				: "2".equals(line) ? slist_2 : "3".equals(line) ? slist_3
						: "4".equals(line) ? slist_4 : "5".equals(line) ? slist_5
								: "6".equals(line) ? slist_6 : "7".equals(line) ? slist_7
										: "8".equals(line) ? slist_8 : "9".equals(line) ? slist_9
												: "a".equalsIgnoreCase(line) ? slist_a : "b".equalsIgnoreCase(line) ? slist_b
														: "g".equalsIgnoreCase(line) ? slist_g
																: "i".equalsIgnoreCase(line) ? slist_i
																		: "i2".equalsIgnoreCase(line) ? slist_i2
																				: "j".equalsIgnoreCase(line) ? slist_j
																						: "k".equalsIgnoreCase(line) ? slist_k
																								: "s".equalsIgnoreCase(line) ? slist_s
																										: "su".equalsIgnoreCase(
																												line)
																												? slist_su
																												: "y".equalsIgnoreCase(
																														line)
																														? slist_y
																														: "e".equalsIgnoreCase(
																																line)
																																? slist_e
																																: "1a".equalsIgnoreCase(
																																		line)
																																		? slist_1a
																																		: "1b".equalsIgnoreCase(
																																				line)
																																				? slist_1b
																																				: "1c".equalsIgnoreCase(
																																						line)
																																						? slist_1c
																																						: "2a".equalsIgnoreCase(
																																								line)
																																								? slist_2a
																																								: "2b".equalsIgnoreCase(
																																										line)
																																										? slist_2b
																																										: "5a".equalsIgnoreCase(
																																												line)
																																												? slist_5a
																																												: "ka".equalsIgnoreCase(
																																														line)
																																														? slist_ka
																																														: "bk".equalsIgnoreCase(
																																																line)
																																																? slist_bk
																																																: "m".equalsIgnoreCase(
																																																		line)
																																																		? slist_m
																																																		: "kk".equalsIgnoreCase(
																																																				line)
																																																				? slist_kk
																																																				: null;
	}

	/**
	 * Returns the stations of line01, in line order, whose comma-separated canTransfer contains
	 * line02's code exactly; a "0" entry never matches.
	 */
	private List<StationDemo> getAllCanTransfer(LineDemo line01, LineDemo line02) {
		List<StationDemo> list = new ArrayList<StationDemo>();

		List<StationDemo> line1List = getLineStations(line01.getLine());
		if (line1List != null && line1List.size() > 0) {
			for (StationDemo demo : line1List) {
				String[] transfers = demo.getCanTransfer().split(",");
				boolean b = false;
				for (String t : transfers) {
					if (t.equals(line02.getLine())) {
						b = true;
						break;
					}
				}
				if (b) {
					list.add(demo);
				}
			}
		}
		return list;
	}

	/**
	 * 找到换乘次数最少的方案，并合并下一档换乘次数的方案
	 * 
	 * @param startLine
	 *            起点线路
	 * @param endLine
	 *            终点线路
	 * @return 可选的线路方案
	 */
	public List<List<LineDemo>> getFastLine(String startLine, String endLine) {
		// Collects the first non-empty tier of transfer counts plus the next non-empty tier after
		// it; e.g. no 1-transfer plans, some 2-transfer, none with 3, some with 4 returns the 2-
		// and 4-transfer plans.
		List<List<LineDemo>> list;
		List<List<LineDemo>> list1;
		boolean b = false;
		// For identical lines every candidate repeats a line and is filtered out, so the empty
		// list from getLineTrans1 comes back.
		if (startLine.equals(endLine)) {
			b = true;
		}

		// 换乘一次
		list1 = getLineTrans1(startLine, endLine);
		// A found tier sets b, so the next non-empty tier is appended to it and returned.
		if (list1 != null && list1.size() > 0) {
			if (b) {
				return list1;
			} else {
				b = true;
			}
		}

		// 换乘两次
		list = getLineTrans2(startLine, endLine);
		if (list != null && list.size() > 0) {
			if (b) {
				for (List<LineDemo> d : list) {
					list1.add(d);
				}
				return list1;
			} else {
				// Starts a fresh list because list1 is the empty result of the earlier tier.
				list1 = new ArrayList<List<LineDemo>>();
				for (List<LineDemo> d : list) {
					list1.add(d);
				}
				b = true;
			}
		}

		// 换乘三次
		list = getLineTrans3(startLine, endLine);
		if (list != null && list.size() > 0) {
			if (b) {
				for (List<LineDemo> d : list) {
					list1.add(d);
				}
				return list1;
			} else {
				list1 = new ArrayList<List<LineDemo>>();
				for (List<LineDemo> d : list) {
					list1.add(d);
				}
				b = true;
			}
		}

		// 换乘四次
		list = getLineTrans4(startLine, endLine);
		if (list != null && list.size() > 0) {
			if (b) {
				for (List<LineDemo> d : list) {
					list1.add(d);
				}
				return list1;
			} else {
				list1 = new ArrayList<List<LineDemo>>();
				for (List<LineDemo> d : list) {
					list1.add(d);
				}
				b = true;
			}
		}

		// 换乘五次
		list = getLineTrans5(startLine, endLine);
		// The five-transfer tier is the last one searched, so it is added without an early return.
		if (list != null && list.size() > 0) {
			if (b) {
				for (List<LineDemo> d : list) {
					list1.add(d);
				}
			} else {
				list1 = new ArrayList<List<LineDemo>>();
				for (List<LineDemo> d : list) {
					list1.add(d);
				}
			}
		}

		// Never null: at worst the empty list produced by getLineTrans1.
		return list1;
	}

	/**
	 * 找到换乘次数最少的线路方案
	 * 
	 * @param startLine
	 *            起点线路
	 * @param endLine
	 *            终点线路
	 * @return 可选的线路方案，同一线路或无方案时为 null
	 */
	public List<List<LineDemo>> getLine(String startLine, String endLine) {
		List<List<LineDemo>> list = null;

		// Sequences start and end on different lines only; a shared line is handled directly by
		// the callers.
		if (startLine.equals(endLine)) {
			return null;
		}

		// 换乘一次
		list = getLineTrans1(startLine, endLine);
		// Each deeper tier runs only when the shallower one found nothing, so only sequences with
		// the fewest transfers are returned.
		if (list == null || list.size() <= 0) {
			// 换乘两次
			list = getLineTrans2(startLine, endLine);
			if (list == null || list.size() <= 0) {
				// 换乘三次
				list = getLineTrans3(startLine, endLine);
				if (list == null || list.size() <= 0) {
					// 换乘四次
					list = getLineTrans4(startLine, endLine);
					if (list == null || list.size() <= 0) {
						// 换乘五次
						list = getLineTrans5(startLine, endLine);
						if (list == null || list.size() <= 0) {
							return null;
						}
					}
				}
			}
		}

		return list;
	}

	// 起点线可直接换乘到终点线的方案
	private List<List<LineDemo>> getLineTrans1(String startLine, String endLine) {
		// At most one plan, because the constructor stores each transferable line once.
		List<List<LineDemo>> resultList = new ArrayList<List<LineDemo>>();
		LineDemo start = getLineDemo(startLine);   //所有线路的对象，有站，有可换乘线路
		LineDemo end = getLineDemo(endLine);

		for (String l : start.getCanTransferLine()) {   //遍历所有可换乘线路，start
			if (l.equals(end.getLine())) {         //如果找到了可换乘线路，起点线与终点线可换乘
				List<LineDemo> method = new ArrayList<LineDemo>();
				method.add(start);
				method.add(end);

				// Rejects the [start, start] plan produced when the start and end lines are the
				// same.
				if (isError(method)) {
					resultList.add(method);  //一条最简单的起点到终点的换乘线
				}
			}
		}

		return resultList;   
	}

	/**
	 * Plans of the form start, middle, end, where start reaches the middle line and the middle
	 * line reaches end.
	 */
	private List<List<LineDemo>> getLineTrans2(String startLine, String endLine) {
		List<List<LineDemo>> resultList = new ArrayList<List<LineDemo>>();
		LineDemo start = getLineDemo(startLine);
		LineDemo end = getLineDemo(endLine);

		for (String line : start.getCanTransferLine()) {
			LineDemo midLine = getLineDemo(line);
			// Codes in a transfer set that match no loaded line are skipped.
			if (midLine != null) {
				for (String l2 : midLine.getCanTransferLine()) {
					if (l2.equals(end.getLine())) {
						List<LineDemo> method = new ArrayList<LineDemo>();
						method.add(start);
						method.add(midLine);
						method.add(end);

						// Drops plans that revisit a line, such as 1, 2, 1.
						if (isError(method)) {
							resultList.add(method);
						}
					}
				}
			}

		}

		return resultList;
	}

	/**
	 * Same walk one level deeper: plans through two middle lines.
	 */
	private List<List<LineDemo>> getLineTrans3(String startLine, String endLine) {
		List<List<LineDemo>> resultList = new ArrayList<List<LineDemo>>();
		LineDemo start = getLineDemo(startLine);
		LineDemo end = getLineDemo(endLine);

		for (String line : start.getCanTransferLine()) {
			LineDemo midLine1 = getLineDemo(line);
			if (midLine1 != null) {
				for (String l2 : midLine1.getCanTransferLine()) {
					LineDemo midLine2 = getLineDemo(l2);
					if (midLine2 != null) {
						for (String l3 : midLine2.getCanTransferLine()) {
							if (l3.equals(end.getLine())) {
								List<LineDemo> method = new ArrayList<LineDemo>();
								method.add(start);
								method.add(midLine1);
								method.add(midLine2);
								method.add(end);

								if (isError(method)) {
									resultList.add(method);
								}
							}
						}
					}
				}

			}

		}

		return resultList;
	}

	/**
	 * Plans through three middle lines; the number of visited combinations multiplies by each
	 * line's transfer count per level.
	 */
	private List<List<LineDemo>> getLineTrans4(String startLine, String endLine) {
		List<List<LineDemo>> resultList = new ArrayList<List<LineDemo>>();
		LineDemo start = getLineDemo(startLine);
		LineDemo end = getLineDemo(endLine);

		for (String line : start.getCanTransferLine()) {
			LineDemo midLine1 = getLineDemo(line);
			if (midLine1 != null) {
				for (String l2 : midLine1.getCanTransferLine()) {
					LineDemo midLine2 = getLineDemo(l2);
					if (midLine2 != null) {
						for (String l3 : midLine2.getCanTransferLine()) {
							LineDemo midLine3 = getLineDemo(l3);
							if (midLine3 != null) {
								for (String l4 : midLine3.getCanTransferLine()) {
									if (l4.equals(end.getLine())) {
										List<LineDemo> method = new ArrayList<LineDemo>();
										method.add(start);
										method.add(midLine1);
										method.add(midLine2);
										method.add(midLine3);
										method.add(end);

										if (isError(method)) {
											resultList.add(method);
										}
									}
								}
							}
						}
					}
				}
			}

		}

		return resultList;
	}

	/**
	 * Deepest search: plans through four middle lines, i.e. five transfers.
	 */
	private List<List<LineDemo>> getLineTrans5(String startLine, String endLine) {
		List<List<LineDemo>> resultList = new ArrayList<List<LineDemo>>();
		LineDemo start = getLineDemo(startLine);   //所有线路的东西，有站，有可换乘线路
		LineDemo end = getLineDemo(endLine);

		for (String line : start.getCanTransferLine()) {
			LineDemo midLine1 = getLineDemo(line);
			if (midLine1 != null) {
				for (String l2 : midLine1.getCanTransferLine()) {
					LineDemo midLine2 = getLineDemo(l2);
					if (midLine2 != null) {
						for (String l3 : midLine2.getCanTransferLine()) {
							LineDemo midLine3 = getLineDemo(l3);
							if (midLine3 != null) {
								for (String l4 : midLine3.getCanTransferLine()) {
									LineDemo midLine4 = getLineDemo(l4);
									if (midLine4 != null) {
										for (String l5 : midLine4.getCanTransferLine()) {
											if (l5.equals(end.getLine())) {
												List<LineDemo> method = new ArrayList<LineDemo>();
												method.add(start);
												method.add(midLine1);
												method.add(midLine2);
												method.add(midLine3);
												method.add(midLine4);
												method.add(end);

												if (isError(method)) {
													resultList.add(method);
												}
											}
										}
									}
								}
							}
						}
					}

				}
			}

		}

		return resultList;
	}

	/**
	 * Linear search with exact, case-sensitive comparison, unlike getLineStations; null for an
	 * unknown code.
	 */
	private LineDemo getLineDemo(String line) {
		for (LineDemo demo : linelist) {
			// Logs every comparison at info level under tag "zest", so one lookup can log once per
			// loaded line.
			Log.i("zest",demo.getLine()+" / // " + line);
			if (demo.getLine().equals(line)) {
				return demo;
			}
		}

		return null;
	}

	// 方案中没有重复线路时返回 true
	private boolean isError(List<LineDemo> methodlist) {
		// Compares every pair of entries, so a plan of six lines makes fifteen comparisons.
		for (int i = 0; i < methodlist.size(); i++) {
			for (int j = i + 1; j < methodlist.size(); j++) {
				if (methodlist.get(i).getLine().equals(methodlist.get(j).getLine())) {
					return false;
				}
			}
		}

		return true;
	}

}
