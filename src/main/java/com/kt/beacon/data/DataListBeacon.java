/*
 * Keeps one shared list of beacon objects, saving the whole list through BeaconStorage after each
 * change, plus an unsaved tempDatas list that carries signal histories across updates. The update
 * methods find an existing entry with Utils.isSameBeacon, compute the new object's range
 * transition from the stored entry, and replace or append it. The near and far lookups sort a list
 * in place and return one end, so they also reorder what callers see. Locks are reentrant, so
 * nested calls such as addLimit into add do not block.
 */
package com.kt.beacon.data;

import android.content.Context;

import com.kt.beacon.utils.BeaconStorage;
import com.kt.beacon.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class DataListBeacon {
	/**
	 * Every synchronized block locks this list object, so setBeaconList changes which object later
	 * calls lock on.
	 */
	private ArrayList<DataBeacon> beaconList = new ArrayList<DataBeacon>();

	private static DataListBeacon instance = null;

	/**
	 * Replaced on each getInstance call; every save uses the Context passed most recently.
	 */
	private static Context context;

	public ArrayList<DataBeacon> tempDatas = new ArrayList<DataBeacon>();

	/**
	 * Creates the instance only on the first call; later calls return the same object.
	 */
	public static DataListBeacon getInstance(Context c) {
		if (instance == null) {
			instance = new DataListBeacon();
		}
		context = c;
		return instance;
	}

	private DataListBeacon() {
		beaconList = new ArrayList<DataBeacon>();
	}

	public int add(int index, DataBeacon data) {
		synchronized (beaconList) {// Beacon데이터 쓰레드 동기화
			getBeaconList().add(index, data); // 인덱스 위치에 Beacon데이터 삽입
			BeaconStorage.getInstance().saveBeaconList(context, getBeaconList()); // beaconList데이터 저장
		}
		return size(); // 저장된 beaconList데이터의 개수 반환
	}

	public int add(DataBeacon data) {
		synchronized (beaconList) {
			getBeaconList().add(data);
			BeaconStorage.getInstance().saveBeaconList(context, getBeaconList());
		}
		return size();
	}

	/**
	 * State is computed as if the previous band were Unknown. The entry is then appended, which
	 * saves, and sorted ascending by rssi through getNearRSSIData, whose result is ignored. At 11
	 * entries the last one, the highest rssi, is removed; for values 50 through 90 that drops 90.
	 */
	public int addLimit(DataBeacon data) {
		synchronized (beaconList) {
			data.requestState(DataBeacon.RANGE.Unknown);
			add(data);
			getNearRSSIData();
			if (size() > 10) {
				remove((getBeaconList().size() - 1));
			}
			BeaconStorage.getInstance().saveBeaconList(context, getBeaconList());
		}
		return size();
	}

	public void clear() {
		// Neither locked nor saved, so storage keeps the last saved list.
		getBeaconList().clear();
	}

	/**
	 * After the shared instance is nulled, the next getInstance builds a new, empty one.
	 */
	public void destroyInstance() {
		instance = null;
		clear();
	}

	public DataBeacon get(int index) {
		synchronized (beaconList) {
			// An index at or past size gives null; a negative index throws
			// IndexOutOfBoundsException.
			return index < size() ? getBeaconList().get(index) : null;
		}
	}

	public ArrayList<DataBeacon> getBeaconList() {
		return beaconList;
	}

	/**
	 * Sorts ascending by accuracy in place and returns the last entry, the largest accuracy;
	 * returns null when the list is empty.
	 */
	@SuppressWarnings("unchecked")
	public DataBeacon getFarData() {
		synchronized (beaconList) {
			if (getBeaconList().size() > 0) {
				Collections.sort(getBeaconList(),
						(Comparator<DataBeacon>) new AccuracyComparator());
				return getBeaconList().get(getBeaconList().size() - 1);
			}
			return null;
		}
	}

	/**
	 * Same in-place sort on rssi, so the largest rssi is returned.
	 */
	@SuppressWarnings("unchecked")
	public DataBeacon getFarRSSIData() {
		synchronized (beaconList) {
			if (getBeaconList().size() > 0) {
				Collections.sort(getBeaconList(),
						(Comparator<DataBeacon>) new RssiComparator());
				return getBeaconList().get(getBeaconList().size() - 1);
			}
			return null;
		}
	}

	/**
	 * Returns the smallest-accuracy entry after the same in-place sort.
	 */
	@SuppressWarnings("unchecked")
	public DataBeacon getNearData() {
		synchronized (beaconList) {
			if (getBeaconList().size() > 0) {
				Collections.sort(getBeaconList(),
						(Comparator<DataBeacon>) new AccuracyComparator());
				return getBeaconList().get(0);
			}
			return null;
		}
	}

	/**
	 * Locks and sorts the caller's list, not beaconList.
	 */
	@SuppressWarnings("unchecked")
	public DataBeacon getNearPublicData(ArrayList<DataBeacon> list) {
		synchronized (list) {
			if (list.size() > 0) {
				Collections.sort(list, (Comparator<DataBeacon>) new AccuracyComparator());
				return list.get(0);
			}
			return null;
		}
	}

	/**
	 * Returns the smallest rssi; the Limit methods call it only to sort the list.
	 */
	@SuppressWarnings("unchecked")
	public DataBeacon getNearRSSIData() {
		synchronized (beaconList) {
			if (getBeaconList().size() > 0) {
				Collections.sort(getBeaconList(),
						(Comparator<DataBeacon>) new RssiComparator());
				return getBeaconList().get(0);
			}
			return null;
		}
	}
	/**
	 * The highest averageRssiDatas(rssiSampleCount) comes first; the average is recomputed for
	 * every comparison.
	 */
	@SuppressWarnings("unchecked")
	public DataBeacon getNearRSSITempData(int rssiSampleCount) {
		synchronized (tempDatas) {
			if (tempDatas.size() > 0) {
				Collections.sort(tempDatas,
						(Comparator<DataBeacon>) new AverageRssiComparator(rssiSampleCount));
				return tempDatas.get(0);
			}
			return null;
		}
	}
	/**
	 * Latest createTime, found at the end of the ascending sort.
	 */
	@SuppressWarnings("unchecked")
	public DataBeacon getNewCreateTime() {
		synchronized (beaconList) {
			if (getBeaconList().size() > 0) {
				Collections.sort(getBeaconList(),
						(Comparator<DataBeacon>) new CreateTimeComparator());
				return getBeaconList().get(getBeaconList().size() - 1);
			}
			return null;
		}
	}

	/**
	 * Earliest createTime, found at the start of the ascending sort.
	 */
	@SuppressWarnings("unchecked")
	public DataBeacon getOldCreateTime() {
		synchronized (beaconList) {
			if (getBeaconList().size() > 0) {
				Collections.sort(getBeaconList(),
						(Comparator<DataBeacon>) new CreateTimeComparator());
				return getBeaconList().get(0);
			}
			return null;
		}
	}

	/**
	 * An index outside the list throws before anything is saved.
	 */
	public int remove(int index) {
		synchronized (beaconList) {
			getBeaconList().remove(index);
			BeaconStorage.getInstance().saveBeaconList(context, getBeaconList());
		}
		return size();
	}

	public int remove(DataBeacon data) {
		synchronized (beaconList) {
			// Removes the first element equal to data; when none matches the list is unchanged but
			// still saved.
			getBeaconList().remove(data);
			BeaconStorage.getInstance().saveBeaconList(context, getBeaconList());
		}
		return size();

	}

	public void setBeaconList(ArrayList<DataBeacon> beaconList) {
		this.beaconList = beaconList;
	}

	public int size() {
		return getBeaconList().size();
	}

	/**
	 * Each element's text comes from DataBeacon.toString, which also logs each element.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		for (int index = 0; index < this.getBeaconList().size(); index++) {
			builder.append("(" + index + ")" + "\n" + get(index).toString());
			builder.append("\n");
			builder.append("**********************************************");
			builder.append("\n");
		}
		return builder.toString();
	}

	/**
	 * On a match, the stored entry's currentRange is the previous band and the new object takes
	 * its slot. Otherwise the object is appended through add without requestState. Returns the
	 * size.
	 */
	public int update(DataBeacon data) {
		synchronized (beaconList) {
			boolean isConatin = false;
			DataBeacon nearBeacon = null;
			for (int index = 0; index < this.size(); index++) {
				nearBeacon = get(index);
				if (Utils.getInstance().isSameBeacon(nearBeacon, data)) {
					data.requestState(this.getBeaconList().get(index).getCurrentRange());
					getBeaconList().set(index, data);
					isConatin = true;
					break;
				}
			}
			if (!isConatin) {
				add(data);
			}
			BeaconStorage.getInstance().saveBeaconList(context, getBeaconList());
		}
		return size();
	}

	/**
	 * Unlike update, a new entry gets requestState(Unknown). The returned position is from before
	 * the rssi sort and trim, or -1 for an append, so it may no longer point at that entry.
	 */
	public int updateLimit(DataBeacon data) {
		synchronized (beaconList) {
			boolean isConatin = false;
			DataBeacon nearBeacon = null;
			int i;
			for (i = 0; i < this.size(); i++) {
				nearBeacon = get(i);
				if (Utils.getInstance().isSameBeacon(nearBeacon, data)) {
					isConatin = true;
					break;
				}
			}

			if (!isConatin) {
				synchronized (data) {
					data.requestState(DataBeacon.RANGE.Unknown);
					add(data);
				}
			} else {
				synchronized (data) {
					data.requestState(this.getBeaconList().get(i).getCurrentRange());
					getBeaconList().set(i, data);
				}
			}

			getNearRSSIData();
			if (size() > 10) {
				remove((getBeaconList().size() - 1));
			}
			BeaconStorage.getInstance().saveBeaconList(context, getBeaconList());
			return isConatin ? i : -1;
		}
	}
	// Temp Data에 넣을 때 사용하는 UpDate
	public int updateTempDatasLimit(DataBeacon data) {
		// Touches only tempDatas and saves nothing. A new entry starts a fresh history with one
		// converted sample. A match inherits the stored range, isSend flag and samples, then
		// appends the current sample, e.g. 35, 40 with rssi 70 gives 35, 40, 30.
		synchronized (tempDatas) {
			boolean isConatin = false;
			DataBeacon nearBeacon = null;
			int i;
			for (i = 0; i < tempDatas.size(); i++) {
				nearBeacon = tempDatas.get(i);
				if (Utils.getInstance().isSameBeacon(nearBeacon, data)) {
					isConatin = true;
					break;
				}
			}

			if (!isConatin) {
				synchronized (data) {
					data.requestState(DataBeacon.RANGE.Unknown);
					data.rssiDataReset();
					data.addRssiDatas(data.getRssi());
					tempDatas.add(data);
				}
			} else {
				synchronized (data) {
					data.requestState(tempDatas.get(i).getCurrentRange());
					data.setSend(tempDatas.get(i).isSend());
					// nearBeacon is the matched entry because the loop broke on it; its samples go
					// after any already in data's list.
					for (int j = 0; j < nearBeacon.getRssiDatas().size(); j++) {
						data.getRssiDatas().add(nearBeacon.getRssiDatas().get(j));
					}
					data.addRssiDatas(data.getRssi());
					tempDatas.set(i, data);
				}
			}

			// This sorts beaconList, so the trim below drops whichever entry is last in tempDatas'
			// current order.
			getNearRSSIData();
			if (tempDatas.size() > 10) {
				tempDatas.remove((tempDatas.size() - 1));
			}
			return isConatin ? i : -1;
		}
	}

	/**
	 * Orders by rssi descending, with equal values tied.
	 */
	static class DescendingRssiComparator implements Comparator {
		public int compareRssiDescending(DataBeacon x, DataBeacon y) {
			return (x.getRssi() > y.getRssi() ? -1 : (x.getRssi() < y.getRssi() ? 1 : 0));
		}

		@Override
		public int compare(Object arg0, Object arg1) {
			return compareRssiDescending((DataBeacon) arg0, (DataBeacon) arg1);
		}
	}
	 
	/**
	 * Orders by rssi ascending; as a raw Comparator it needs the unchecked casts at each sort.
	 */
	class RssiComparator implements Comparator {
		public int compareRssi(DataBeacon x, DataBeacon y) {
			return (x.getRssi() < y.getRssi() ? -1 : (x.getRssi() > y.getRssi() ? 1 : 0));
		}

		@Override
		public int compare(Object arg0, Object arg1) {
			return compareRssi((DataBeacon) arg0, (DataBeacon) arg1);
		}
	}

	// Temp용 AVGrssi
	class AverageRssiComparator implements Comparator {
		/**
		 * Divisor for averageRssiDatas, so 0 makes every comparison throw.
		 */
		int rssiSampleCount;
		public AverageRssiComparator(int rssiSampleCount){
			this.rssiSampleCount = rssiSampleCount;
		}
		
		public int compareAverageRssi(DataBeacon x, DataBeacon y) {
			return ((x.averageRssiDatas(rssiSampleCount) > y.averageRssiDatas(rssiSampleCount) ? -1 : (x
					.averageRssiDatas(rssiSampleCount) < y.averageRssiDatas(rssiSampleCount) ? 1 : 0)));
		}

		@Override
		public int compare(Object arg0, Object arg1) {
			return compareAverageRssi((DataBeacon) arg0, (DataBeacon) arg1);
		}
	}

	/**
	 * Orders by accuracy ascending.
	 */
	class AccuracyComparator implements Comparator {
		public int compareAccuracy(DataBeacon x, DataBeacon y) {
			return ((x.getAccuracy() < y.getAccuracy() ? -1 : (x.getAccuracy() > y
					.getAccuracy() ? 1 : 0)));
		}

		@Override
		public int compare(Object arg0, Object arg1) {
			return compareAccuracy((DataBeacon) arg0, (DataBeacon) arg1);
		}
	}

	/**
	 * Orders by createTime ascending.
	 */
	class CreateTimeComparator implements Comparator {
		public int compareCreateTime(DataBeacon x, DataBeacon y) {
			return ((x.getCreateTime() < y.getCreateTime() ? -1 : (x
					.getCreateTime() > y.getCreateTime() ? 1 : 0)));
		}

		@Override
		public int compare(Object arg0, Object arg1) {
			return compareCreateTime((DataBeacon) arg0, (DataBeacon) arg1);
		}
	}
}
