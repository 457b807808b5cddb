/*
 * Serves as one adapter object for many unrelated callback interfaces: WebView message listening,
 * deep-link and menu callbacks, task continuations, data-store corruption and state updates,
 * profile-install results, content-info building and layout bounds. Every method casts the shared
 * target field to the type it needs and forwards to it, so an instance only works for the methods
 * that match what was stored. Each constructor fixes kind, and after construction only get() reads
 * it. Mutable state lives in the target; updateCurrent and getCurrentFragment both work on the
 * same StateHolder.
 */
package webkit.internal;

import adsclient.ClientSettings;

import adsutil.AdLog;
import adsutil.ClientInfo;
import adsutil.Hashing;
import adsutil.JsonWritable;

import android.content.ClipData;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.JsonWriter;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import androidx.emoji2.text.q_2;
import androidx.profileinstaller.ProfileInstallReceiver;

import app.AppInstance;

import bridge.MessageCreator;

import callbacks.EventCallback;
import callbacks.HoverRunnable;

import clock.WallTimeSource;

import com.google.android.gms.ads.internal.client.hsdp.HsdpDeepLinkServiceWrapper;
import com.google.android.gms.internal.ads.a31;
import com.google.android.gms.internal.ads.bu0;
import com.google.android.gms.internal.ads.fu0;
import com.google.android.gms.internal.ads.qn0;
import com.google.android.gms.internal.ads.vy;
import com.google.android.gms.internal.ads.wl;
import com.google.android.gms.internal.ads.wu1;
import com.google.android.gms.internal.ads.x0_2;

import common.CrashController;
import common.Interpolator;
import common.PeerFactory;
import common.PortWrapper;
import common.ReportTask;

import content.ContentInfoHelper;
import content.Payload;
import content.PayloadBuilder;

import coroutines.PendingContinuation;

import deeplink.DeepLinkCallback;

import driver.DriverStatement;

import factory.ObjectFactory;

import flow.StateHolder;

import flowinternal.Markers;

import framework.Database;

import functions.UnaryFunction;

import inject.InstanceProvider;
import inject.InstanceSource;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import lang.Checks;

import menu.CascadingPopup;
import menu.MenuCallback;
import menu.MenuItemModel;
import menu.MenuModel;
import menu.ShownMenu;
import menu.SubMenuModel;

import message.MessagePayload;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;
import org.json.JSONException;
import org.json.JSONObject;

import platform.PlatformContentInfo;

import recycler.BoundsCallback;
import recycler.ItemLayoutParams;
import recycler.LayoutHelper;

import reflection.ReflectionProxy;

import result.Failure;

import settings.AppSettings;

import sqlite.Statement;
import sqlite.StatementFactory;

import storage.CorruptionCallback;

import store.CorruptionError;
import store.DataHandler;
import store.DataState;
import store.FinalState;
import store.ReadFailure;
import store.State;
import store.UninitializedState;

import tasks.AsyncResult;
import tasks.AsyncResultImpl;
import tasks.CompletionListener;
import tasks.ResultContinuation;

import tasksutil.TaskUtils;

import toolbar.HoverListener;
import toolbar.MenuListener;
import toolbar.OverflowPresenter;

import transport.ContextBundle;

import uptime.UptimeSource;

public class DelegatingAdapter implements WebMessageListenerBoundaryInterface, CompletionListener, CorruptionCallback, PayloadBuilder, BoundsCallback, HoverListener, EventCallback, MenuCallback, MenuListener,
        StatementFactory, JsonWritable, DataHandler, InstanceSource, ResultContinuation, ObjectFactory {
    /**
     * Picks the target built by the int constructor and the branch taken in get(); no other method
     * reads it.
     */
    public final int kind;

    /**
     * The one delegate that every interface method casts to its own expected type, so calling a
     * method whose type does not match the stored object fails with ClassCastException.
     */
    public final Object target;

    /**
     * Builds its own target: kind 22 gets an empty ConcurrentHashMap, kind 25 a StateHolder that
     * starts at UninitializedState, and every other kind an async Handler on the main looper.
     */
    public DelegatingAdapter(int i) {
        this.kind = i;
        if (i == 22) {
            this.target = new ConcurrentHashMap();
            new AtomicInteger(0);
        } else if (i != 25) {
            this.target = Handler.createAsync(Looper.getMainLooper());
        } else {
            this.target = new StateHolder(UninitializedState.instance);
        }
    }

    /**
     * Stores an existing delegate under the given kind, with no check that the two fit together.
     */
    public DelegatingAdapter(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    /**
     * Fixes kind at 7 and stores the value that wu1.p returns for the clip and the int.
     */
    public DelegatingAdapter(ClipData clipData, int i) {
        this.kind = 7;
        this.target = wu1.p(clipData, i);
    }

    /**
     * Fixes kind at 14 and keeps only the callback as target; the service wrapper argument is not
     * stored.
     */
    public DelegatingAdapter(HsdpDeepLinkServiceWrapper hsdpDeepLinkServiceWrapper, DeepLinkCallback callback) {
        this.kind = 14;
        this.target = callback;
    }

    /**
     * The extra argument is accepted but not stored.
     */
    public DelegatingAdapter(Object obj, int kind, Object extra) {
        this.kind = kind;
        this.target = obj;
    }

    /**
     * database.getClass() makes a null database fail with NullPointerException before it is
     * stored.
     */
    public DelegatingAdapter(Database database) {
        this.kind = 20;
        database.getClass();
        this.target = database;
    }

    /**
     * Forwards to the deep-link callback held in target; a null target is skipped, and a
     * RemoteException from the callback is logged instead of rethrown.
     */
    @Override
    public void onError(Bundle bundle) {
        DeepLinkCallback callback = (DeepLinkCallback) this.target;
        if (callback != null) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                callback.onError(bundle);
            } catch (RemoteException e) {
                AdLog.error("RemoteException in onError", e);
            }
        }
    }

    /**
     * Same null check and RemoteException logging as onError, forwarding the shown event.
     */
    @Override
    public void onShown(Bundle bundle) {
        DeepLinkCallback callback = (DeepLinkCallback) this.target;
        if (callback != null) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                callback.onShown(bundle);
            } catch (RemoteException e) {
                AdLog.error("RemoteException in onShown", e);
            }
        }
    }

    /**
     * Same null check and RemoteException logging as onError, forwarding the dismissed event.
     */
    @Override
    public void onDismissed(Bundle bundle) {
        DeepLinkCallback callback = (DeepLinkCallback) this.target;
        if (callback != null) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                callback.onDismissed(bundle);
            } catch (RemoteException e) {
                AdLog.error("RemoteException in onDismissed", e);
            }
        }
    }

    /**
     * For a submenu, the whole root menu is closed first, with false passed to close, and then the
     * close is relayed to the presenter's callback if one is set.
     */
    @Override
    public void onCloseMenu(MenuModel menu, boolean closeAll) {
        if (menu instanceof SubMenuModel) {
            ((SubMenuModel) menu).parentMenu.getRootMenu().close(false);
        }
        MenuCallback callback = ((OverflowPresenter) this.target).callback;
        if (callback != null) {
            callback.onCloseMenu(menu, closeAll);
        }
    }

    /**
     * The stored function decides the value used in place of the corrupt data, and its result is
     * returned unchanged.
     */
    @Override
    public Object handleCorruption(CorruptionError error) {
        return ((UnaryFunction) this.target).invoke(error);
    }

    /**
     * Resumes the pending continuation from a finished task: an error resumes it with a Failure
     * that wraps the error, a cancelled task cancels it, and otherwise the task's value is passed
     * on.
     */
    @Override
    public void onComplete(AsyncResult result) {
        // The error is checked before the cancelled flag, so a task that has both resumes with
        // Failure.
        Exception error = result.getError();
        if (error == null) {
            // The result must be an AsyncResultImpl to read the cancelled flag.
            boolean cancelled = ((AsyncResultImpl) result).cancelled;
            PendingContinuation continuation = (PendingContinuation) this.target;
            if (cancelled) {
                continuation.cancel(null);
                return;
            }
            continuation.resumeWith(result.getValue());
            return;
        }
        ((PendingContinuation) this.target).resumeWith(new Failure(error));
    }

    /**
     * Runs after settings load: with null settings it logs a warning and returns an already
     * completed task with a null value; otherwise it returns TaskUtils.whenAll over two tasks,
     * submitting all stored reports and sending through the controller's report sender on its
     * worker executor.
     */
    @Override
    public AsyncResultImpl then(Object obj) {
        AppSettings settings = (AppSettings) obj;
        CrashController controller = ((ReportTask) this.target).controller;
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", (Throwable) null);
            return TaskUtils.completed((Object) null);
        }
        return TaskUtils.whenAll(Arrays.asList(new AsyncResult[]{CrashController.submitAllReports(controller), controller.reportSender.send(null, controller.workers.executor)}));
    }

    /**
     * Writes a params object that describes the byte-array body held in target: bodies under 10000
     * bytes go in whole as Base64, and larger ones only as an MD5 digest of that Base64 text; for
     * example 9999 bytes write body, while 10000 bytes write bodydigest.
     */
    @Override
    public void writeTo(JsonWriter jsonWriter) throws IOException {
        // Reading the field makes sure ClientInfo is initialized.
        Object clientInfo = ClientInfo.instance;
        jsonWriter.name("params").beginObject();
        byte[] bArr = (byte[]) this.target;
        int length = bArr.length;
        // Flag 0 is Base64.DEFAULT, which breaks the encoded text into lines.
        String encodeToString = Base64.encodeToString(bArr, 0);
        if (length < 10000) {
            jsonWriter.name("body").value(encodeToString);
        } else {
            String digest = Hashing.digest(encodeToString, "MD5");
            // A null digest leaves out the body field entirely, but bodylength is still written.
            if (digest != null) {
                jsonWriter.name("bodydigest").value(digest);
            }
        }
        // Records the raw byte count, not the Base64 length: 3000 bytes record 3000 even though
        // their encoded text is longer.
        jsonWriter.name("bodylength").value((long) length);
        jsonWriter.endObject();
    }

    /**
     * Acts as a factory chosen by kind, and both branches read the instance held by the
     * InstanceProvider in target.
     */
    @Override
    public Object get() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            // Builds a ContextBundle from the provider's Context together with new wall-clock and
            // uptime sources, each created with 8.
            case 27:
                {
                    Context context = (Context) ((InstanceProvider) target).instance;
                    WallTimeSource wallTimeSource = new WallTimeSource(8);
                    UptimeSource uptimeSource = new UptimeSource(8);
                    return new ContextBundle(20, context, wallTimeSource, uptimeSource);
                }
            default:
                {
                    AppInstance appInstance = (AppInstance) ((InstanceProvider) target).instance;
                    // Makes a null AppInstance fail with NullPointerException before
                    // MessageCreator.create runs.
                    appInstance.getClass();
                    // Reading the field makes sure MessageCreator is initialized.
                    MessageCreator creator = MessageCreator.instance;
                    return MessageCreator.create(appInstance);
                }
        }
    }

    /**
     * Lists the features the boundary may query on this listener; onPostMessage reads both string
     * and array-buffer payloads.
     */
    @Override
    public String[] getSupportedFeatures() {
        return new String[]{"WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"};
    }

    @Override
    public View getChildAt(int i) {
        return ((LayoutHelper) this.target).getChildAt(i);
    }

    /**
     * Gives the child's top edge including its decoration inset and margin: top 100 minus inset 8
     * minus margin 4 gives 88.
     */
    @Override
    public int getChildStart(View view) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ItemLayoutParams) view.getLayoutParams();
        return view.getTop() - ((ItemLayoutParams) view.getLayoutParams()).decorInsets.top - marginLayoutParams.topMargin;
    }

    /**
     * Gives the child's bottom edge including its decoration inset and margin: bottom 200 plus
     * inset 8 plus margin 4 gives 212.
     */
    @Override
    public int getChildEnd(View view) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ItemLayoutParams) view.getLayoutParams();
        return view.getBottom() + ((ItemLayoutParams) view.getLayoutParams()).decorInsets.bottom + marginLayoutParams.bottomMargin;
    }

    @Override
    public int getParentStart() {
        return ((LayoutHelper) this.target).getPaddingTop();
    }

    /**
     * The usable range ends above the bottom padding: height 500 with bottom padding 20 gives 480.
     */
    @Override
    public int getParentEnd() {
        LayoutHelper layoutHelper = (LayoutHelper) this.target;
        return layoutHelper.height - layoutHelper.getPaddingBottom();
    }

    /**
     * Null-checks sql and wraps a DriverStatement around the handle that openDatabase() returns.
     */
    @Override
    public Statement compile(String sql) {
        sql.getClass();
        return new DriverStatement(((Database) this.target).openDatabase());
    }

    /**
     * Finishes the platform ContentInfo builder in target and wraps the built object in a Payload.
     */
    @Override
    public Payload build() {
        return new Payload(new PlatformContentInfo(((ContentInfo.Builder) this.target).build()));
    }

    @Override
    public void onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void setLinkUri(Uri uri) {
        ContentInfoHelper.setLinkUri((ContentInfo.Builder) this.target, uri);
    }

    /**
     * Maps a profile-installer result code to its log label, logs it, and then stores the code as
     * the receiver's result code.
     */
    @Override
    public void onResult(int i, Object obj) {
        String str;
        switch (i) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            // Codes with no label, such as 9, log an empty message but still set the result code.
            default:
                str = "";
                break;
        }
        // Codes 6 to 8 are logged as errors with obj as the throwable, so obj must then be a
        // Throwable or null.
        if (i == 6 || i == 7 || i == 8) {
            Log.e("ProfileInstaller", str, (Throwable) obj);
        } else {
            Log.d("ProfileInstaller", str);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(i);
    }

    /**
     * Receives a page message through the WebView boundary and turns it into a MessagePayload; for
     * string payloads it then reads the JSON and acts on the session service reached through
     * target.
     */
    @Override
    public void onPostMessage(WebView webView, InvocationHandler invocationHandler, Uri uri, boolean isMainFrame, InvocationHandler invocationHandler2) {
        // The boundary hands over raw InvocationHandlers, and each one is wrapped in a proxy of
        // the matching boundary interface before use.
        WebMessageBoundaryInterface webMessageBoundaryInterface = (WebMessageBoundaryInterface) ReflectionProxy.createProxy(WebMessageBoundaryInterface.class, invocationHandler);
        InvocationHandler[] ports = webMessageBoundaryInterface.getPorts();
        // Creates one PortWrapper per port handler, in the same order.
        PortWrapper[] portWrappers = new PortWrapper[ports.length];
        for (int i = 0; i < ports.length; i++) {
            PortWrapper portWrapper = new PortWrapper(15);
            portWrapper.port = (WebMessagePortBoundaryInterface) ReflectionProxy.createProxy(WebMessagePortBoundaryInterface.class, ports[i]);
            portWrappers[i] = portWrapper;
        }
        MessagePayload payload = null;
        // With array-buffer support enabled, the payload type picks the accessor: 0 reads a
        // string, 1 reads an array buffer, and any other type leaves payload null, so the message
        // is ignored; without that support, getData() supplies the message.
        if (WebViewFeatures.webMessageArrayBuffer.isEnabled()) {
            WebMessagePayloadBoundaryInterface webMessagePayloadBoundaryInterface = (WebMessagePayloadBoundaryInterface) ReflectionProxy.createProxy(WebMessagePayloadBoundaryInterface.class, webMessageBoundaryInterface.getMessagePayload());
            int type = webMessagePayloadBoundaryInterface.getType();
            if (type == 0) {
                payload = new MessagePayload(webMessagePayloadBoundaryInterface.getAsString());
            } else if (type == 1) {
                payload = new MessagePayload(webMessagePayloadBoundaryInterface.getAsArrayBuffer());
            }
        } else {
            payload = new MessagePayload(webMessageBoundaryInterface.getData());
        }
        if (payload != null) {
            JsReplyProxyBoundaryInterface jsReplyProxyBoundaryInterface = (JsReplyProxyBoundaryInterface) ReflectionProxy.createProxy(JsReplyProxyBoundaryInterface.class, invocationHandler2);
            ReplyProxyHolder replyProxyHolder = (ReplyProxyHolder) jsReplyProxyBoundaryInterface.getOrCreatePeer(new PeerFactory(1, jsReplyProxyBoundaryInterface));
            fu0 sessionService = (fu0) ((qn0) this.target).g;
            int type = payload.type;
            // Only string payloads reach the JSON step, which needs a method and a
            // data.adSessionId; startSession passes the id to the service, and finishSession calls
            // c() on the matching map entry and removes it.
            if (type == 0) {
                String str = payload.data;
                try {
                    JSONObject jSONObject = new JSONObject(str);
                    String string = jSONObject.getString("method");
                    String string2 = jSONObject.getJSONObject("data").getString("adSessionId");
                    if (string.equals("startSession")) {
                        sessionService.a(string2);
                    } else if (string.equals("finishSession")) {
                        HashMap hashMap = sessionService.d;
                        bu0 session = (bu0) hashMap.get(string2);
                        // An unknown session id does nothing.
                        if (session != null) {
                            session.c();
                            hashMap.remove(string2);
                        }
                    } else {
                        return;
                    }
                    return;
                } catch (JSONException e) {
                    vy.o("Error parsing JS message in JavaScriptSessionService.", e);
                    return;
                }
            } else {
                // A non-string payload throws IllegalStateException with the payload's type name,
                // ArrayBuffer or Unknown, in the message.
                String typeName = type != 0 ? type != 1 ? "Unknown" : "ArrayBuffer" : "String";
                throw new IllegalStateException(Interpolator.join(new StringBuilder("Wrong data accessor type detected. "), typeName, " expected, but got ", "String"));
            }
        }
    }

    /**
     * Reads the holder's state through its field updater, turning the stored null marker back into
     * null.
     */
    public State getCurrentFragment() {
        StateHolder holder = (StateHolder) this.target;
        holder.getClass();
        q_2 nullMarker = Markers.nullMarker;
        Object current = StateHolder.stateUpdater.get(holder);
        return (State) (current == nullMarker ? null : current);
    }

    @Override
    public void setFlags(int i) {
        wu1.x((ContentInfo.Builder) this.target, i);
    }

    @Override
    public void setExtras(Bundle bundle) {
        ContentInfoHelper.setExtras((ContentInfo.Builder) this.target, bundle);
    }

    /**
     * Replaces the held state by compare-and-set, retrying until no other writer has changed it in
     * the meantime.
     */
    public void updateCurrent(State state) {
        // A null state fails here, before the loop starts.
        state.getClass();
        StateHolder holder = (StateHolder) this.target;
        Object newValue;
        Object expected;
        // Retry until the compare-and-set succeeds against the value just read.
        do {
            holder.getClass();
            newValue = Markers.nullMarker;
            expected = StateHolder.stateUpdater.get(holder);
            if (expected == newValue) {
                expected = null;
            }
            State current = (State) expected;
            // Uninitialized and ReadFailure states are always replaced. A DataState is replaced
            // only by a higher version: current version 3 is kept against an incoming 3 and
            // replaced by 4. A FinalState is kept, and any other state, including the null marker,
            // throws.
            if (current instanceof ReadFailure ? false : !Checks.areEqual(current, UninitializedState.instance)) {
                if (!(current instanceof DataState)) {
                    if (!(current instanceof FinalState)) {
                        throw new androidx.fragment.app.m_2();
                    }
                } else if (state.version > current.version) {
                    current = state;
                }
            } else {
                current = state;
            }
            // Turns null back into the marker so the compare-and-set matches the raw stored value,
            // and the kept or new state becomes the value written.
            if (expected == null) {
                expected = newValue;
            }
            if (current != null) {
                newValue = current;
            }
        } while (!holder.compareAndSet(expected, newValue));
    }

    /**
     * Asks the input method service to hide the soft keyboard for the view's window; a null view
     * does nothing.
     */
    public void hideKeyboard() {
        View view = (View) this.target;
        if (view != null) {
            ((InputMethodManager) view.getContext().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Routes overlay event codes to named calls on the overlay in target: 8152 opened, 8153
     * clicked, 8155 close, 8160 to 8162 failed-to-open, and 8157 resets three overlay fields; any
     * other code only goes through the string step.
     */
    public void onOverlayEvent(a31 event) {
        x0_2 overlay = (x0_2) this.target;
        overlay.getClass();
        String str = event.b;
        int i = event.a;
        // A non-empty event string is stored on the overlay unless the flag read from the shared
        // client settings is true.
        if (!TextUtils.isEmpty(str) && !((Boolean) ClientSettings.shared.flags.a(wl.Vc)).booleanValue()) {
            overlay.g = str;
        }
        if (i == 8152) {
            overlay.f("onLMDOverlayOpened", new HashMap());
        } else if (i == 8153) {
            overlay.f("onLMDOverlayClicked", new HashMap());
        } else if (i != 8155) {
            if (i != 8157) {
                switch (i) {
                    case 8160:
                    case 8161:
                    case 8162:
                        HashMap hashMap = new HashMap();
                        // The code itself becomes the error value, so 8161 sends the string 8161.
                        hashMap.put("error", String.valueOf(i));
                        overlay.f("onLMDOverlayFailedToOpen", hashMap);
                        return;
                    default:
                        return;
                }
            } else {
                overlay.g = null;
                overlay.h = null;
                overlay.f = false;
            }
        } else {
            overlay.f("onLMDOverlayClose", new HashMap());
        }
    }

    /**
     * Removes the pending hover callbacks that were posted with this menu as their token.
     */
    @Override
    public void onItemHoverExit(MenuModel menu, MenuItem menuItem) {
        ((CascadingPopup) this.target).handler.removeCallbacksAndMessages(menu);
    }

    @Override
    public void onItemHoverEnter(MenuModel menu, MenuItemModel item) {
        CascadingPopup popup = (CascadingPopup) this.target;
        Handler handler = popup.handler;
        // A null token clears every pending callback and message on the handler, not only those
        // for this menu.
        handler.removeCallbacksAndMessages((Object) null);
        ArrayList arrayList = popup.shownMenus;
        int count = arrayList.size();
        int i = 0;
        // Finds the hovered menu by identity among the shown menus, or gives -1 if it is not
        // there.
        while (true) {
            if (i >= count) {
                i = -1;
                break;
            } else if (menu == ((ShownMenu) arrayList.get(i)).menu) {
                break;
            } else {
                i++;
            }
        }
        // A menu that is not shown schedules nothing; otherwise a HoverRunnable runs 200 ms later
        // with the menu as token, passing the next shown menu, or null when this menu is the last
        // one.
        if (i != -1) {
            int next = i + 1;
            HoverRunnable runnable = new HoverRunnable(this, next < arrayList.size() ? (ShownMenu) arrayList.get(next) : null, item, menu);
            handler.postAtTime(runnable, menu, SystemClock.uptimeMillis() + 200);
        }
    }

    /**
     * Returns false for the presenter's own root menu; otherwise the cast requires a SubMenuModel,
     * its item is null-checked, and the decision goes to the callback, with false when no callback
     * is set.
     */
    @Override
    public boolean onOpenSubMenu(MenuModel menu) {
        OverflowPresenter presenter = (OverflowPresenter) this.target;
        if (menu == presenter.menu) {
            return false;
        }
        ((SubMenuModel) menu).item.getClass();
        MenuCallback callback = presenter.callback;
        if (callback != null) {
            return callback.onOpenSubMenu(menu);
        }
        return false;
    }
}
