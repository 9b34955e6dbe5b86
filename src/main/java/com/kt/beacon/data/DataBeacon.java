/*
 * Holds one beacon reading (device, identifiers, signal values, battery) and derives from its rssi
 * a range band plus a transition against a previous band. addRssiDatas and averageRssiDatas keep
 * and average a converted signal history, and requestState rebuilds the three-entry state list.
 * toString writes a log entry through the inherited makeLog. writeToParcel and readToParcel carry
 * a subset of the fields across a Parcel in one fixed order.
 */
package com.kt.beacon.data;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import com.kt.beacon.utils.Utils;

import java.util.ArrayList;

public class DataBeacon extends LogBase implements Parcelable {
	// Range
	public enum RANGE {
		Immediately, Near, Far, Unknown, NONE
	}

	public enum Transition {
		ENTER, LEAVE, INNER, NONE
	}

	private String fullLog;

	/**
	 * Holds the BluetoothDevice object itself; the log text prints it through its own toString.
	 */
	private BluetoothDevice macAdress;

	private String uuid;

	private int major;

	private int minor;

	private int txpower;

	private int rssi;

	/**
	 * Converted samples from addRssiDatas; emptied only by rssiDataReset or swapped out by
	 * setRssiDatas.
	 */
	private ArrayList<Integer> rssiDatas = new ArrayList<Integer>();

	private int battery;

	private int unknownCount;

	private double accuracy;

	private boolean isSend;

	private long createTime;

	private RANGE currentRange;

	/**
	 * Positions in checkWhereExist filled by requestState: current band at 0, previous band at 1,
	 * new band at 2.
	 */
	public static final int CURRENTINDEX = 0;

	public static final int BEFOREINDEX = 1;

	public static final int AFTERTINDEX = 2;

	private int checkRssi;

	private int id;

	/**
	 * requestState replaces this with a new list on every call, so a reference fetched earlier
	 * keeps the old entries.
	 */
	private ArrayList<BeaconState> checkWhereExist = new ArrayList<BeaconState>();

	private BeaconState beforeBeacon = new BeaconState();

	private BeaconState afterBeacon = new BeaconState();

	private BeaconState currentBeacon = new BeaconState();

	/**
	 * Static creator required by the Parcelable contract to rebuild objects from a Parcel.
	 */
	public static final Parcelable.Creator<DataBeacon> CREATOR = new BeaconCreator();

	public DataBeacon() {
		unknownCount = 0;
		isSend = false;
	}

	public DataBeacon(BluetoothDevice macAdress, String uuid, int major,
					  int minor, int txpower, int rssi, double accuracy, int battery) {
		setMacAdress(macAdress);
		setUuid(uuid);
		setMajor(major);
		setMinor(minor);
		setTxpower(txpower);
		setRssi(rssi);
		setAccuracy(accuracy);
		setBattery(battery);
	}

	public DataBeacon(Parcel src) {
		readToParcel(src);
	}

	/**
	 * Stores 100 minus rssi rather than the raw value, e.g. 65 becomes 35 and -65 becomes 165.
	 */
	public void addRssiDatas(int rssi) {
		rssi *= -1;
		rssi += 100;
		rssiDatas.add(rssi);
	}

	/**
	 * Sums every stored sample but divides by sampleCount, not by the list size, truncating:
	 * samples 35 and 40 with sampleCount 4 give 75 / 4 = 18.
	 */
	public int averageRssiDatas(int sampleCount) {
		int total = 0;
		for (int index = 0; index < rssiDatas.size(); index++) {
			total += rssiDatas.get(index).intValue();
		}
		// An empty history, or one summing to 0, yields -200 / sampleCount, e.g. -50 for 4; a
		// sampleCount of 0 throws ArithmeticException on either branch.
		if (total == 0) {
			total = -200 / sampleCount;
		} else {
			total /= sampleCount;
		}
		return total;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public double getAccuracy() {
		return accuracy;
	}

	public int getBattery() {
		return battery;
	}

	public int getCheckRssi() {
		return checkRssi;
	}

	public ArrayList<BeaconState> getCheckWhereExist() {
		return checkWhereExist;
	}

	public long getCreateTime() {
		return createTime;
	}

	public RANGE getCurrentRange() {
		return currentRange;
	}

	public String getFullLog() {
		return fullLog;
	}

	public int getId() {
		return id;
	}

	public BluetoothDevice getMacAdress() {
		return macAdress;
	}

	public int getMajor() {
		return major;
	}

	public int getMinor() {
		return minor;
	}

	public int getRssi() {
		return rssi;
	}

	public ArrayList<Integer> getRssiDatas() {
		return rssiDatas;
	}

	public int getTxpower() {
		return txpower;
	}

	public int getUnknownCount() {
		return unknownCount;
	}

	public String getUuid() {
		return uuid;
	}

	public boolean isSend() {
		return isSend;
	}

	/**
	 * Increments before returning, so a fresh object returns 1 on the first call.
	 */
	public int requestBeaconCountPlus() {
		unknownCount++;
		return getUnknownCount();
	}

	/**
	 * range is the band this beacon had before; the current band comes from rssi alone.
	 */
	public void requestState(RANGE range) {
		setCheckWhereExist(new ArrayList<BeaconState>());
		beforeBeacon = new BeaconState();
		afterBeacon = new BeaconState();
		currentBeacon = new BeaconState();

		// Bands are 1..60 Immediately, 61..80 Near and above 80 Far, with zero or negative rssi as
		// Unknown; rssi 72 gives Near.
		if (rssi > 0 && rssi <= 60) {
			currentBeacon = new BeaconState(RANGE.Immediately, Transition.NONE);
		} else if (rssi > 60 && rssi <= 80) {
			currentBeacon = new BeaconState(RANGE.Near, Transition.NONE);
		} else if (rssi > 80) {
			currentBeacon = new BeaconState(RANGE.Far, Transition.NONE);
		} else {
			currentBeacon = new BeaconState(RANGE.Unknown, Transition.NONE);
		}

		setCurrentRange(currentBeacon.range);

		// With an unchanged band, the before and after entries are both INNER; going from Far to
		// Near gives before (Far, LEAVE) and after (Near, ENTER).
		if (getCurrentRange() == range) {
			beforeBeacon = new BeaconState(range, Transition.INNER);
			afterBeacon = new BeaconState(getCurrentRange(), Transition.INNER);
		} else {
			beforeBeacon = new BeaconState(range, Transition.LEAVE);
			afterBeacon = new BeaconState(getCurrentRange(), Transition.ENTER);
		}

		getCheckWhereExist().add(CURRENTINDEX, currentBeacon);
		getCheckWhereExist().add(BEFOREINDEX, beforeBeacon);
		getCheckWhereExist().add(AFTERTINDEX, afterBeacon);
	}

	public void rssiDataReset() {
		rssiDatas.clear();
	}

	public void setAccuracy(double accuracy) {
		this.accuracy = accuracy;
	}

	public void setBattery(int battery) {
		this.battery = battery;
	}

	public void setCheckRssi(int checkRssi) {
		this.checkRssi = checkRssi;
	}

	public void setCheckWhereExist(ArrayList<BeaconState> checkWhereExist) {
		this.checkWhereExist = checkWhereExist;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setCurrentRange(RANGE currentRange) {
		this.currentRange = currentRange;
	}

	public void setFullLog(String fullLog) {
		this.fullLog = fullLog;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMacAdress(BluetoothDevice macAdress) {
		this.macAdress = macAdress;
	}

	public void setMajor(int major) {
		this.major = major;
	}

	public void setMinor(int minor) {
		this.minor = minor;
	}

	public void setRssi(int rssi) {
		this.rssi = rssi;
	}

	public void setRssiDatas(ArrayList<Integer> rssiDatas) {
		this.rssiDatas = rssiDatas;
	}

	public void setSend(boolean isSend) {
		this.isSend = isSend;
	}

	public void setTxpower(int txpower) {
		this.txpower = txpower;
	}

	public void setUnknownCount(int unknownCount) {
		this.unknownCount = unknownCount;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	@Override
	public String toString() {

		LOGTITLE = "Data_Beacon";
		makeLog("\nMac : " + macAdress + "\n" + "uuid : " + uuid + "\n"
				+ "major : " + major + "\n" + "minor : " + minor + "\n"
				+ "txpower : " + txpower + "\n" + "rssi : " + rssi + "\n"
				+ "battery : " + battery + "\n" + "accuracy : " + accuracy
				+ "\n" + "isSend : " + isSend + "\n" + "createTime : "
				+ createTime + "\n" + "Range : "
				+ Utils.getInstance().getRangeName(getCurrentRange()) + "\n"
				+ "unknownCount : " + getUnknownCount());

		// The returned string comes from the superclass, not from the text passed to makeLog.
		return super.toString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// The order must match readToParcel. Only these ten fields cross, so rssiDatas,
		// unknownCount, isSend, currentRange, checkRssi, id and checkWhereExist arrive at their
		// initial values.
		dest.writeString(getFullLog());
		dest.writeParcelable(getMacAdress(), 0);
		dest.writeString(getUuid());
		dest.writeInt(getMajor());
		dest.writeInt(getMinor());
		dest.writeInt(getTxpower());
		dest.writeInt(getRssi());
		dest.writeInt(getBattery());
		dest.writeDouble(getAccuracy());
		dest.writeLong(getCreateTime());
	}

	/**
	 * Mirrors writeToParcel's order, since any other order would shift every later value; the
	 * device is read with BluetoothDevice's class loader.
	 */
	private void readToParcel(Parcel src) {

		setFullLog(src.readString());
		setMacAdress(src.<BluetoothDevice> readParcelable(BluetoothDevice.class
				.getClassLoader()));
		setUuid(src.readString());
		setMajor(src.readInt());
		setMinor(src.readInt());
		setTxpower(src.readInt());
		setRssi(src.readInt());
		setBattery(src.readInt());
		setAccuracy(src.readDouble());
		setCreateTime(src.readLong());
	}

}
