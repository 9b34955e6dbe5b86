/*
 * Measures device storage with StatFs and formats byte counts for display. Each check method
 * multiplies block size by either the total block count or the available block count, for the data
 * directory or the external storage directory. It stores the result in the matching field, and the
 * external checks also return it formatted. When external storage is not mounted they return "0"
 * and leave the field unchanged. One lazily created instance holds the fields, so each field keeps
 * the last value measured through that instance.
 */
package com.lordazo.subway.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.text.DecimalFormat;

public class StorageUtils {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    static StorageUtils instance;
    public static StorageUtils getInstance(){
        if(instance == null) {
            instance = new StorageUtils();
        }
        return instance;
    }

    long _inStAllMemory;			// 내장 메모리 총 용량
    long _inStAvailableMemory;	// 내장 메모리 사용 가능 용량
    long _exStAllMemory;			// 외장 메모리 총 용량
    long _exStAvailableMemory;	// 외장 메모리 사용 가능 용량

    public String getFileSize(long byteValue) {
        // Zero and negative sizes return "0" with no unit.
        if(byteValue <= 0) {
            return "0";
        }
        String suffixes[] = {"B", "KB", "MB", "GB", "TB"};

        DecimalFormat df = new DecimalFormat("#,##0.#");

        // digitGroup is the integer part of log base 1024 and picks the unit. For 1,572,864 bytes
        // the log is about 2.06, so group 2 (MB) gives "1.5 MB". The pattern keeps at most one
        // decimal and adds thousands separators.
        int digitGroup = (int)(Math.log10(byteValue)/Math.log10(1024));

        return df.format(byteValue/Math.pow(1024, digitGroup))+" "+suffixes[digitGroup];
    }

    public String getFileSize_MB(long byteValue) {
        if(byteValue <= 0) {
            return "0";
        }
        // Integer division truncates: 1,572,864 bytes gives "1", and anything under 1,048,576
        // bytes gives "0".
        long mbValue = byteValue/(1024*1024);
        return String.valueOf(mbValue);
    }

    private boolean isExternalMemoryAvailable() {
        String externalMemoryState = Environment.getExternalStorageState();
        // Only the mounted state counts; any other state, read-only media included, makes the
        // external checks return "0".
        return externalMemoryState.equals(android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * Stores the total size of the data directory's file system in _inStAllMemory and returns
     * nothing, so the field must be read afterwards.
     */
    public void checkInternalStorageAllMemory(){
        //내부메모리 전체 용량 파악
        String path = Environment.getDataDirectory().getPath();
        StatFs statFs = new StatFs(path);

        //Blocks Size 와 Blocks Count의 곱으로 전체 용량을 구한다.
        long size = statFs.getBlockSizeLong() * statFs.getBlockCountLong();
        _inStAllMemory = size;
    }

    /**
     * Stores the free size of the data directory's file system in _inStAvailableMemory and returns
     * nothing.
     */
    public void checkInternalAvailableMemory(){
        //내부메모리 사용 가능한 용량 파악
        String path = Environment.getDataDirectory().getPath();
        StatFs statFs = new StatFs(path);

        //Blocks Size 와 사용 가능한 Blocks Count의 곱으로 내부메모리 사용 가능한 용량을 구한다.
        long availableSize = statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong();
        _inStAvailableMemory = availableSize;
    }

    public String checkExternalStorageAllMemory(){
        if(isExternalMemoryAvailable()){
            String path = Environment.getExternalStorageDirectory().getPath();
            StatFs statFs = new StatFs(path);

            long size = statFs.getBlockSizeLong() * statFs.getBlockCountLong();
            _exStAllMemory = size;

            return getFileSize(_exStAllMemory);
        }

        return "0";
    }

    public String checkExternalAvailableMemory(){

        //외부메모리 사용 가능한 용량 파악
        if(isExternalMemoryAvailable()){
            File file = Environment.getExternalStorageDirectory();

            StatFs statFs = new StatFs(file.getPath());

            long availableSize = statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong();

            _exStAvailableMemory = availableSize;

            return getFileSize(_exStAvailableMemory);
        }

        return "0";
    }

    /**
     * Same measurement as checkExternalAvailableMemory, but the result is whole megabytes through
     * getFileSize_MB.
     */
    public String checkExternalAvailableMemory_MB(){

        //외부메모리 사용 가능한 용량 파악
        if(isExternalMemoryAvailable()){
            File file = Environment.getExternalStorageDirectory();

            StatFs statFs = new StatFs(file.getPath());

            long availableSize = statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong();

            _exStAvailableMemory = availableSize;

            return getFileSize_MB(_exStAvailableMemory);
        }

        return "0";
    }
}
