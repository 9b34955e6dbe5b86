/*
 * Supplies device identifiers from one process-wide instance: an advertising ID with its
 * limit-ad-tracking flag, a fallback ID made locally and a custom ID set by the caller. getAdId
 * first returns the value cached in IdStorage and starts a task that binds to the Google Play
 * services advertising ID service. That task reads the ID and flag over raw Binder transactions
 * and writes both back to the fields and to storage. ServiceWaiter passes the binder from the
 * connection callback to the waiting worker thread, and AdIdServiceProxy makes the Parcel calls on
 * it.
 */
package com.galdetor.core.common;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.galdetor.core.storage.IdStorage;
import com.galdetor.core.util.Logger;
import com.galdetor.core.util.StringCodec;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

public class AdvertisingIdProvider {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object.
     */
    private static volatile AdvertisingIdProvider instance = null;

    private String fallbackId = null;
    private String adId = null;
    private String customId = null;
    /**
     * False by default, so isAdTrackingEnabled reports true until a stored or fetched flag says
     * otherwise.
     */
    private boolean limitAdTracking = false;

    /**
     * Rejects null, empty and anything containing a space: "abc" passes and "a b" fails.
     */
    public static boolean isValidId(String id) {
        return id != null && !id.isEmpty() && !id.contains(" ");
    }

    /**
     * Blocks until the service connects, so it refuses the main thread. getPackageInfo throws when
     * the Play Store package is missing, which ends the fetch before any binding.
     */
    private static AdIdInfo fetchAdIdInfo(Context context) throws Exception {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }

        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo("com.android.vending", 0);
        } catch (Exception e) {
            throw e;
        }
        ServiceWaiter waiter = new ServiceWaiter();
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        try {
            boolean bindResult = context.bindService(intent, waiter, Context.BIND_AUTO_CREATE);
            if (!bindResult) {
                throw new IOException("Google Play connection failed");
            }

            // takeBinder waits on the queue that onServiceConnected fills, and both must finish
            // before the finally block unbinds.
            AdIdServiceProxy adProxy = new AdIdServiceProxy(waiter.takeBinder());
            return new AdIdInfo(adProxy.getAdvertisingId(), adProxy.queryLimitAdTracking(true));

        } catch (Exception e) {
            throw e;
        } finally {
            // unbind service successfully or exception occurred
            context.unbindService(waiter);
        }

    }

    public static AdvertisingIdProvider getInstance() {
        if (instance == null) {
            synchronized (AdvertisingIdProvider.class) {
                if (instance == null) {
                    instance = new AdvertisingIdProvider();
                }
            }
        }
        return instance;
    }

    /**
     * Failures are logged and leave adId and limitAdTracking as they were, so a cached value
     * survives a failed fetch.
     */
    private void updateAdId(Context context) {
        // Google Play 서비스 호출
        AdIdInfo adIdInfo = null;
        try {
            adIdInfo = fetchAdIdInfo(context);
        } catch (Exception e) {
            Logger.logError(e);
        }

        if (adIdInfo != null) {
            adId = adIdInfo.getAdId();
            limitAdTracking = adIdInfo.isLimitAdTracking();
        }
    }

    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String id) {
        this.customId = id;
    }

    /**
     * Resolves once per instance: from storage first, else a new ID from StringCodec that is saved
     * through IdStorage. The second null check inside the lock keeps two threads from each making
     * an ID.
     */
    public String getFallbackId(Context context) {
        if (fallbackId == null) {
            synchronized (this) {
                if (fallbackId == null) {
                    fallbackId = IdStorage.loadFallbackId(context);
                    if (fallbackId == null) {
                        fallbackId = StringCodec.generateId();
                        IdStorage.saveFallbackId(context, fallbackId);
                    }
                }
            }
        }
        return fallbackId;
    }

    /**
     * Only the first call that finds adId null loads storage and schedules the update, and later
     * calls just return the field. The value returned can be null or stale while the update is
     * still running.
     */
    public String getAdId(Context context) {
        if (adId == null) {
            synchronized (this) {
                if (adId == null) {
                    adId = IdStorage.loadAdId(context);
                    limitAdTracking = IdStorage.loadLimitAdTracking(context);

                    Runnable updateTask = new Runnable() {
                        @Override
                        public void run() {
                            long time = System.currentTimeMillis();
                            updateAdId(context);
                            Logger.info("SphereIdentifier", "updateADID, elapse time: " + (System.currentTimeMillis() - time));
                            // Turning a failed fetch into an empty string keeps adId non-null, so
                            // later getAdId calls neither reload storage nor start another fetch.
                            if (adId == null) {
                                adId = "";
                            }
                            IdStorage.saveAdId(context, adId);
                            IdStorage.saveLimitAdTracking(context, limitAdTracking);
                        }
                    };

                    // With nothing cached on a worker thread, the caller waits up to 3000 ms so
                    // the first call can return a fresh ID. A fetch taking 800 ms returns that ID;
                    // one taking 5 s returns null and finishes in the background. The main thread,
                    // or any call with a cached value, never waits.
                    if (adId == null && Looper.myLooper() != Looper.getMainLooper()) {
                        TaskExecutor.executeWithTimeout(updateTask, 3000);
                    }
                    else {
                        TaskExecutor.executeAsync(updateTask);
                    }
                }
            }
        }
        return adId;
    }

    public boolean isAdTrackingEnabled() {
        return !limitAdTracking;
    }

    /**
     * Turns the asynchronous ServiceConnection callback into a blocking take, and the queue holds
     * at most one binder.
     */
    private static final class ServiceWaiter implements ServiceConnection {
        boolean taken = false;
        private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<IBinder>(1);

        /**
         * Allowed once per waiter: a second call throws IllegalStateException. Blocks until a
         * binder arrives.
         */
        public IBinder takeBinder() throws InterruptedException {
            if (taken) {
                throw new IllegalStateException();
            } else {
                taken = true;
                return binderQueue.take();
            }
        }

        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                binderQueue.put(service);
            } catch (InterruptedException e) {
            }
        }

        public void onServiceDisconnected(ComponentName name) {
        }
    }

    /**
     * Client-side stub that sends hand-built Parcel transactions to the advertising ID service,
     * each starting with the service's interface token.
     */
    private static final class AdIdServiceProxy implements IInterface {

        private IBinder binder;

        public AdIdServiceProxy(IBinder binder) {
            this.binder = binder;
        }

        @Override
        public IBinder asBinder() {
            return binder;
        }

        /**
         * Sends transaction 1 with only the interface token. readException rethrows any error the
         * service reported before the string is read, and both parcels are recycled even when the
         * call fails.
         */
        public String getAdvertisingId() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String id;
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                binder.transact(1, data, reply, 0);
                reply.readException();
                id = reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
            return id;
        }

        /**
         * Sends transaction 2 with the argument as int 1 or 0 and reads back an int, where any
         * nonzero value means tracking is limited.
         */
        public boolean queryLimitAdTracking(boolean notUsed) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean isLat;
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                data.writeInt(notUsed ? 1 : 0);
                binder.transact(2, data, reply, 0);
                reply.readException();
                isLat = 0 != reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
            return isLat;
        }
    }

    /**
     * Immutable pair that carries one fetch result from fetchAdIdInfo to updateAdId.
     */
    private static final class AdIdInfo {

        private final String adId;
        private final boolean limitAdTracking;

        AdIdInfo(String adId, boolean limitAdTracking) {
            this.adId = adId;
            this.limitAdTracking = limitAdTracking;
        }

        public String getAdId() {
            return adId;
        }

        public boolean isLimitAdTracking() {
            return limitAdTracking;
        }

    }
}
