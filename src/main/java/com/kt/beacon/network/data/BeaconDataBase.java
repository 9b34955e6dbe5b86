/*
 * Holds the command and type header shared by beacon messages and parcels it as two strings,
 * command first. Subclasses write and read it before their own fields, so the writer and the
 * reader must keep that same order.
 */
package com.kt.beacon.network.data;

import android.os.Parcel;

/**
 * Header of a push or beacon message: command and type, parceled before the body.
 */
public abstract class BeaconDataBase {
    private String command;
    private String type;

    public BeaconDataBase() {
    }

    public BeaconDataBase(String command, String type) {
        this.command = command;
        this.type = type;
    }

    protected void commonWriteToParcel(Parcel dest) {
        dest.writeString(command);
        dest.writeString(type);
    }

    protected void commonReadFromParcel(Parcel src) {
        command = src.readString();
        type = src.readString();
    }

    /**
     * Empties both fields to "" rather than null, so toString prints them blank.
     */
    protected void headerClear() {
        command = "";
        type = "";
    }

    public abstract void readFromParcel(Parcel parcel);

    public abstract void clear();

    @Override
    public String toString() {
        return "command : " + command + "\n type : " + type + "\n";
    }
}
