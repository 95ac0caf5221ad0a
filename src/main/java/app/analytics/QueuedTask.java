/*
 * Bundles several unrelated background jobs into one Callable, and the integer kind set at
 * construction decides which job call() runs. The three-argument constructor takes the kind from
 * the caller, while each of the other constructors fixes it at 1, 2, 3 or 4. call() casts owner
 * and payload back to the types that its branch expects, so a kind paired with the wrong objects
 * fails with ClassCastException when the job runs. Kinds 1 to 3 return a value looked up for an
 * app id. Kind 0 merges side database files into the writable database, kind 4 feeds a serialized
 * signal to a sink, and every other kind pages through owned subscription purchases and hands them
 * to a listener.
 */
package app.analytics;

import app.billing.BillingResultBuilder;
import app.launch.AppInfo;
import app.launch.AppMeasurement;
import app.launch.CharMapper;
import app.launch.ConsentType;
import app.launch.Result2;
import app.launch.ServiceContext;
import app.launch.Session;
import app.callback.PurchaseListener;
import app.format.MultiTypeHelper;
import app.validation.BillingClientImpl;
import app.validation.BillingResult;
import app.validation.BillingResponseCode;
import app.validation.BillingResultHolder;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.common.internal.E_2;
import com.google.android.gms.internal.pal.b4_2;
import com.google.android.gms.internal.pal.g_2;
import com.google.android.gms.internal.pal.k1_2;
import com.google.android.gms.internal.pal.r_2;
import com.google.android.gms.internal.pal.zzadi;
import com.google.android.gms.internal.play_billing.B_2;
import com.google.android.gms.internal.play_billing.Q_2;
import com.google.android.gms.internal.play_billing.b_2;
import com.google.android.gms.internal.play_billing.d_2;
import com.google.android.gms.internal.play_billing.n0_2;
import com.google.android.gms.internal.play_billing.y_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.json.JSONException;

/**
 * All three fields are final, so one instance always describes the same job, and calling it twice
 * repeats that job with the same inputs.
 */
public final class QueuedTask implements Callable {

    /**
     * Picks the branch in call(): 0 through 4 have their own cases, and every other value falls to
     * the purchase query.
     */
    public final int kind;

    /**
     * The object the job works on, such as a host, database helper, billing client or sink; which
     * type it must be depends on kind.
     */
    public final Object owner;

    /**
     * The job's input, such as app info, an app id, a target file name, stream data or a purchase
     * listener, cast in call() according to kind.
     */
    public final Object payload;

    /**
     * Builds a kind 3 job; requireNonNull rejects a null host here, at construction, rather than
     * later when the job runs.
     */
    public QueuedTask(AppMeasurement host, AppInfo request) {
        this.kind = 3;
        this.payload = request;
        this.owner = Objects.requireNonNull(host);
    }

    /**
     * Builds a kind 2 job, which returns a Result2 built from request's app id.
     */
    public QueuedTask(ServiceContext host, AppInfo request) {
        this.kind = 2;
        this.payload = request;
        this.owner = Objects.requireNonNull(host);
    }

    /**
     * Builds a kind 1 job whose payload is a plain app id string instead of a full AppInfo.
     */
    public QueuedTask(ServiceContext host, String packageName) {
        this.kind = 1;
        this.payload = packageName;
        this.owner = Objects.requireNonNull(host);
    }

    /**
     * Builds a kind 4 job; the sink is both the receiver of the serialized bytes and the lock held
     * while feeding it, and it is not null-checked here.
     */
    public QueuedTask(k1_2 streamData, b4_2 adSink) {
        this.kind = 4;
        this.payload = streamData;
        this.owner = adSink;
    }

    /**
     * call() expects a DatabaseHelper and a file name string when mode is 0, and a billing client
     * plus purchase listener when mode matches no case.
     */
    public QueuedTask(int mode, Object context, Object purchaseListener) {
        this.kind = mode;
        this.owner = context;
        this.payload = purchaseListener;
    }

    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        // Dispatches on the kind set by the constructor.
        switch (this.kind) {
            case 3 -> {
                AppMeasurement host = (AppMeasurement) this.owner;
                AppInfo request = (AppInfo) this.payload;
                String appId = request.a;
                E_2.g(appId);
                String appInstanceId;
                // The id is read only when both consent checks allow ANALYTICS_STORAGE; if either
                // one denies it, the denial is logged and the job returns null instead of an id.
                if (host.a(appId).i(ConsentType.ANALYTICS_STORAGE)
                        && CharMapper.c(100, request.s).i(ConsentType.ANALYTICS_STORAGE)) {
                    appInstanceId = host.Z(request).E();
                } else {
                    host.s().o.b("Analytics storage consent denied. Returning null app instance id");
                    appInstanceId = null;
                }
                return appInstanceId;
            }

            case 2 -> {
                // host = (ServiceContext)owner; request=(AppInfo)payload;
                ServiceContext host = (ServiceContext) this.owner;
                AppInfo request = (AppInfo) this.payload;
                host.d.x();
                // The looked-up value is wrapped in a new Result2, so the caller gets a fresh
                // object on every call.
                return new Result2(host.d.n0(request.a));
            }

            case 1 -> {
                // host = (ServiceContext)owner; appId = (String)payload;
                ServiceContext host = (ServiceContext) this.owner;
                String appId = (String) this.payload;

                host.d.x();
                Session session = host.d.c;
                AppMeasurement.Q(session);
                // The session is read from the host only after the preceding calls have run, and
                // the job returns whatever S1 gives for the app id.
                return session.S1(appId);
            }

            // Merges each side database whose file name contains targetFile followed by an
            // underscore into the main writable database, then deletes the merged file; with
            // targetFile "events", a file named "events_2" matches but "events2" does not.
            case 0 -> {

                DatabaseHelper databaseHelper = (DatabaseHelper) this.owner;
                String targetFile = (String) this.payload;
                Logger2 logger = databaseHelper.logger;
                // Declared outside the try so the outer finally can close it on every path,
                // including the early failure branches.
                SQLiteDatabase writeDB = null;

                try {
                    // Nothing is attached if the writable database is unavailable or the file copy
                    // step reports failure; both cases are only logged, and the job still returns
                    // null.
                    writeDB = databaseHelper.openWritableDatabase();
                    if (writeDB == null) {
                        logger.log('W', "Copying databases failed due to un availability of writable database !");
                    } else if (!databaseHelper.fileCopier.copyDatabaseFiles(targetFile)) {
                        logger.logWithId(13, 'E', "Copying database files failed");
                    } else {
                        // Directory holding the database files
                        File folder = new File(DatabasePaths.databaseDir);
                        // listFiles gives null when the path is not a readable directory, which is
                        // handled the same way as an empty directory.
                        File[] files = folder.listFiles();

                        if (files == null || files.length == 0) {
                            logger.log('D', "The DB directory(%s) is empty", folder.getAbsolutePath());
                        } else {
                            for (File dbFile : files) {
                                // Records whether ATTACH succeeded, so finally detaches only a
                                // database that is really attached; the alias New_DB is reused for
                                // every file, so it has to be freed before the next ATTACH.
                                boolean attached = false;
                                try {
                                    if (dbFile.isFile() && dbFile.getName().contains(targetFile + "_")) {
                                        // Probe open (read-only)
                                        SQLiteDatabase probe = SQLiteDatabase.openDatabase(
                                                dbFile.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
                                        // Opening read-only and closing again makes a missing or
                                        // corrupt file raise SQLiteException here, before anything
                                        // is attached; the catch logs it and the loop goes on to
                                        // the next file.
                                        probe.close();

                                        // Attach with alias New_DB
                                        writeDB.execSQL("ATTACH DATABASE ? AS New_DB", new Object[]{dbFile.getPath()});
                                        attached = true;

                                        // Only tables[1] and tables[2] are merged; tables[0] in
                                        // the side file is left untouched.
                                        String[] tables = DatabaseHelper.tableNames;

                                        // Copy the rows of tables[1] and tables[2] from the attached database
                                        writeDB.execSQL(
                                                "INSERT INTO " + tables[1]
                                                        + " (DATA,MESSAGE,TIMESTAMP,PROCESSOR,REQUEST,USER_AGENT) SELECT DATA,MESSAGE,TIMESTAMP,PROCESSOR,REQUEST,USER_AGENT FROM New_DB." + tables[1]);
                                        writeDB.execSQL(
                                                "INSERT INTO " + tables[2]
                                                        + " (DATA,MESSAGE,TIMESTAMP,PROCESSOR,REQUEST,USER_AGENT) SELECT DATA,MESSAGE,TIMESTAMP,PROCESSOR,REQUEST,USER_AGENT FROM New_DB." + tables[2]);

                                        // Delete the merged database file
                                        databaseHelper.context.deleteDatabase(dbFile.getAbsolutePath());

                                    }
                                } catch (SQLiteException openOrCopyFail) {
                                    // One bad file is logged and skipped without stopping the
                                    // merge of the remaining files.
                                    logger.logWithId(13, 'E', "Database doesn't exist yet or is corrupted");
                                } finally {
                                    // Detach only if we actually attached
                                    if (attached) {
                                        writeDB.execSQL("DETACH DATABASE New_DB");
                                    }
                                }
                            }
                        }
                    }
                } finally {
                    if (writeDB != null) {
                        writeDB.close();
                    }
                }
                return null;
            }

            default -> {
                // Queries owned purchases of type "subs", following continuation tokens page by
                // page, then hands the gathered result to the listener exactly once.
                BillingClientImpl host = (BillingClientImpl) this.owner;
                String skuType = "subs";
                PurchaseListener purchaseListener = (PurchaseListener) this.payload;
                String continueToken = null;

                n0_2.e("BillingClient", "Querying owned items, item type: ".concat(skuType));
                // Collects purchases from every page, so a two-page answer ends up with both pages
                // in one list.
                ArrayList purchases = new ArrayList();
                boolean areExtraInstantAppsSupported = host.m;
                boolean arePendingPurchasesSupported = host.r;
                host.u.getClass();
                host.u.getClass();
                Long playBillingLibraryVersionormedOrNull = host.y;
                String playBillingLibraryVersion = host.c;
                long playBillingLibraryVersion2 = playBillingLibraryVersionormedOrNull;
                // Built once and reused for every page: it carries the library version and,
                // depending on the client's flags, the pending-purchase switches.
                Bundle extraParams = new Bundle();
                n0_2.b(extraParams, playBillingLibraryVersion, playBillingLibraryVersion2);
                if (areExtraInstantAppsSupported) {
                    extraParams.putBoolean("enablePendingPurchases", true);
                }
                if (arePendingPurchasesSupported) {
                    extraParams.putBoolean("enablePendingPurchaseForSubscriptions", true);
                }

                // Every exit from the loop assigns this pair before breaking, so it is never null
                // when read after the loop.
                MultiTypeHelper billingResultPair = null;
                queryLoop:
                while (true) {
                    Bundle result;
                    try {
                        d_2 service;
                        // The service reference is read under a lock and then used outside it; a
                        // null service ends the query at once instead of calling through it.
                        synchronized (host.a) {
                            service = host.h;
                        }
                        if (service == null) {
                            billingResultPair = host.q(BillingResponseCode.k, 119, "Service has been reset to null", null);
                            break;
                        }
                        if (host.m) {
                            int apiVersion = true != host.r ? 9 : 19;
                            String packageName = host.f.getPackageName();
                            // The newer call passes the continuation token and the extra params,
                            // while the older one below passes only the package name and the
                            // token.
                            result = ((b_2) service).J0(apiVersion, packageName, continueToken, extraParams);
                        } else {
                            String packageName = host.f.getPackageName();
                            result = ((b_2) service).I0(packageName, continueToken);
                        }
                    } catch (DeadObjectException deadObjectException) {
                        // A dead remote object is reported with a different status constant than
                        // other exceptions, but both end the query.
                        billingResultPair = host.q(BillingResponseCode.k, 52, "Got exception trying to get purchases try to reconnect", deadObjectException);
                        break;
                    } catch (Exception exception) {
                        billingResultPair = host.q(BillingResponseCode.i, 52, "Got exception trying to get purchases try to reconnect", exception);
                        break;
                    }
                    // Each page is checked in order: null bundle, nonzero response code, missing
                    // list keys, then null lists; the first failure found picks the status and
                    // code that are recorded.
                    BillingResult errorBillingResult = BillingResponseCode.i;
                    BillingResultHolder billingResultHolder;
                    if (result == null) {
                        n0_2.f("BillingClient", "getPurchase() got null owned items list");
                        billingResultHolder = new BillingResultHolder(errorBillingResult, 54, 19);
                    } else {
                        int responseCode = n0_2.a("BillingClient", result);
                        String debugMessage = n0_2.d("BillingClient", result);
                        BillingResultBuilder billingResultBuilder = BillingResult.a();
                        billingResultBuilder.a = responseCode;
                        billingResultBuilder.b = debugMessage;
                        BillingResult responseBillingResult = billingResultBuilder.a();
                        if (responseCode != 0) {
                            n0_2.f("BillingClient", "getPurchase() failed. Response code: " + responseCode);
                            billingResultHolder = new BillingResultHolder(responseBillingResult, 23, 19);
                        } else if (!result.containsKey("INAPP_PURCHASE_ITEM_LIST") || !result.containsKey("INAPP_PURCHASE_DATA_LIST") || !result.containsKey("INAPP_DATA_SIGNATURE_LIST")) {
                            n0_2.f("BillingClient", "Bundle returned from getPurchase() doesn't contain required fields.");
                            billingResultHolder = new BillingResultHolder(errorBillingResult, 55, 19);
                        } else {
                            ArrayList subSkuList = result.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                            ArrayList purchaseList = result.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                            ArrayList signatureList = result.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                            if (subSkuList == null) {
                                n0_2.f("BillingClient", "Bundle returned from getPurchase() contains null SKUs list.");
                                billingResultHolder = new BillingResultHolder(errorBillingResult, 56, 19);
                            } else if (purchaseList == null) {
                                n0_2.f("BillingClient", "Bundle returned from getPurchase() contains null purchases list.");
                                billingResultHolder = new BillingResultHolder(errorBillingResult, 57, 19);
                            } else if (signatureList == null) {
                                n0_2.f("BillingClient", "Bundle returned from getPurchase() contains null signatures list.");
                                billingResultHolder = new BillingResultHolder(errorBillingResult, 58, 19);
                            } else {
                                billingResultHolder = new BillingResultHolder(BillingResponseCode.j, 1, 19);
                            }
                        }
                    }
                    BillingResult billingResult = (BillingResult) billingResultHolder.c;
                    // Only the success constant lets the page's purchases be read; any other
                    // status ends the query with that status.
                    if (billingResult != BillingResponseCode.j) {
                        billingResultPair = host.q(billingResult, billingResultHolder.b, "Purchase bundle invalid", null);
                        break;
                    } else {
                        ArrayList subSkuList = result.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                        ArrayList purchaseList = result.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                        ArrayList signatureList = result.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                        boolean foundPurchaseWithoutToken = false;
                        // The three lists are read at the same index, so they have to line up; the
                        // loop is bounded by the size of the purchase list.
                        for (int i = 0; i < purchaseList.size(); i++) {
                            String purchaseData = (String) purchaseList.get(i);
                            String signature = (String) signatureList.get(i);
                            String sku = (String) subSkuList.get(i);
                            String playBillingLibraryVersion1 = "BillingClient";
                            n0_2.e(playBillingLibraryVersion1, "Sku is owned: ".concat(String.valueOf(sku)));
                            Purchase purchase;
                            try {
                                purchase = new Purchase(purchaseData, signature);
                            } catch (JSONException jsonException) {
                                billingResultPair = host.q(BillingResponseCode.i, 51, "Got an exception trying to decode the purchase!", jsonException);
                                // A purchase whose JSON fails to parse ends the whole query
                                // through the labelled break, not just this page.
                                break queryLoop;
                            }
                            // A purchase with an empty token is still kept in the list; the flag
                            // only leads to one report per page after the loop.
                            if (TextUtils.isEmpty(purchase.a())) {
                                n0_2.f("BillingClient", "BUG: empty/null token!");
                                foundPurchaseWithoutToken = true;
                            }
                            purchases.add(purchase);
                        }
                        if (foundPurchaseWithoutToken) {
                            host.u(26, 9, BillingResponseCode.i);
                        }
                        continueToken = result.getString("INAPP_CONTINUATION_TOKEN");
                        String playBillingLibraryVersion1 = "BillingClient";
                        n0_2.e(playBillingLibraryVersion1, "Continuation token: ".concat(String.valueOf(continueToken)));
                        // A non-empty token asks for the next page with the same extra params; a
                        // null or empty token ends paging with success, so page one returning
                        // "abc" and page two returning null gives a single list covering both
                        // pages.
                        if (!TextUtils.isEmpty(continueToken)) {
                            continue;
                        } else {
                            billingResultPair = new MultiTypeHelper(BillingResponseCode.j, purchases);
                            break;
                        }
                    }
                }
                // The listener gets the list when first holds one; otherwise it still receives the
                // status, with Q_2.e passed in place of a list.
                ArrayList skuDetailsList = (ArrayList) billingResultPair.first;
                if (skuDetailsList != null) {
                    purchaseListener.s((BillingResult) billingResultPair.second, skuDetailsList);
                } else {
                    PurchaseListener listener = (PurchaseListener) this.payload;
                    BillingResult status = (BillingResult) ((MultiTypeHelper) billingResultPair).second;
                    y_2 fallback = B_2.b;
                    listener.s(status, Q_2.e);
                }
                return null;

            }

            // Waits for the stream's pending future, if there is one, so the signal is fed only
            // after that work finishes; a failure of that work leaves call() as
            // ExecutionException.
            case 4 -> {
                // streamData = (k1_2)payload; adSink = (b4_2)owner;
                k1_2 streamData = (k1_2) this.payload;
                // Wait for the pending future, if any
                Future internalFuture = streamData.k;
                if (internalFuture != null) {
                    internalFuture.get();
                }
                // Feed the serialized signal to the sink, if present
                g_2 signal = streamData.j;
                if (signal != null) {
                    try {
                        // Holding the sink's monitor serializes this feed against any other code
                        // that locks the same sink.
                        synchronized (((b4_2) owner)) {
                            byte[] bytes = signal.b();   // byte[] payload
                            ((b4_2) owner).d(
                                    bytes,
                                    bytes.length,
                                    r_2.a()
                            );
                        }
                    } catch (zzadi | NullPointerException runtimeExceptions) {
                        // Ignored
                    }
                }
                return null;
            }
        }
    }
}
