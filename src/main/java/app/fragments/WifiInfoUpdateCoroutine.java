/*
 * Fills the Wi-Fi analyzer screen with details of the current connection, written as a Kotlin
 * coroutine body. create and invoke each build a fresh instance bound to the same fragment.
 * invokeSuspend does all the work in one pass with no suspension point and returns Unit. It reads
 * the connection info once from the fragment's WifiManager and writes ten labels, taking the SSID,
 * signal strength and interface name from the fragment's MonitorController. Nothing is written
 * when the fragment's binding is null.
 */
package app.fragments;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;
import android.widget.TextView;

import app.base.MonitorController;
import com.ralrario.netspeedindicator.R;
import app.databinding.WifiAnalyzerBinding;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Arrays;
import java.util.Enumeration;

/**
 * The empty l array in this coroutine debug metadata matches a body with no suspension points.
 */
@DebugMetadata(c = "com.ralrario.netspeedindicator.fragments.FragmentWifiAnalyzer$getConnectedWifiInfo$1", f = "FragmentWifiAnalyzer.kt", l = {}, m = "invokeSuspend")
public final class WifiInfoUpdateCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    // The screen whose binding, WifiManager, MonitorController and hostActivity are read on each
    // run.
    public final WifiAnalyzerFragment fragment;

    public WifiInfoUpdateCoroutine(WifiAnalyzerFragment fragment, Continuation<? super WifiInfoUpdateCoroutine> completion) {
        // Arity 2 matches Function2: the coroutine scope and the continuation.
        super(2, (Continuation<Object>) (Continuation) completion);
        this.fragment = fragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        // The incoming value is ignored; the new instance keeps only the fragment and the
        // completion.
        return (Continuation<Unit>) (Continuation) new WifiInfoUpdateCoroutine(this.fragment, (Continuation) completion);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        // A new instance per call keeps each run separate. invokeSuspend finishes before
        // returning, so Unit is returned directly instead of a suspended marker.
        WifiInfoUpdateCoroutine coroutine = new WifiInfoUpdateCoroutine(this.fragment, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumed value carries a failure, as a coroutine body must do before its
        // own work.
        kotlin.ResultKt.throwOnFailure(obj);
        WifiAnalyzerFragment this$0 = this.fragment;
        WifiAnalyzerBinding binding = this$0.getBinding();
        // A null binding skips the whole update, so no label is touched and no system query is
        // made.
        if (binding != null) {
            WifiManager wifiManager = this$0.wifiManager;
            Intrinsics.checkNotNull(wifiManager);
            // Read once so every label below describes the same snapshot of the connection.
            final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            TextView textView = binding.ssid;
            Context applicationContext = this$0.hostActivity;
            Intrinsics.checkNotNull(applicationContext);
            MonitorController dataHelper = this$0.dataHelper;
            Intrinsics.checkNotNull(dataHelper);
            textView.setText(applicationContext.getString(R.string.ssid, dataHelper.getWifiSsid()));
            TextView textView2 = binding.bssid;
            Context applicationContext2 = this$0.hostActivity;
            Intrinsics.checkNotNull(applicationContext2);
            textView2.setText(applicationContext2.getString(R.string.bssid, wifiInfo.getBSSID()));
            TextView textView3 = binding.strength;
            Context applicationContext3 = this$0.hostActivity;
            Intrinsics.checkNotNull(applicationContext3);
            Object[] objArr3 = new Object[2];
            MonitorController dataHelper2 = this$0.dataHelper;
            Intrinsics.checkNotNull(dataHelper2);
            // getSignalStrength is called twice with the same RSSI; elements 0 and 1 fill the two
            // placeholders of the strength string.
            objArr3[0] = dataHelper2.getSignalStrength(wifiInfo.getRssi())[0];
            MonitorController dataHelper3 = this$0.dataHelper;
            Intrinsics.checkNotNull(dataHelper3);
            objArr3[1] = dataHelper3.getSignalStrength(wifiInfo.getRssi())[1];
            textView3.setText(applicationContext3.getString(R.string.strength, objArr3));
            TextView textView4 = binding.ip;
            Context applicationContext4 = this$0.hostActivity;
            Intrinsics.checkNotNull(applicationContext4);
            // formatIpAddress turns the int from getIpAddress into dotted decimal text.
            textView4.setText(applicationContext4.getString(R.string.ip, Formatter.formatIpAddress(wifiInfo.getIpAddress())));
            TextView textView5 = binding.mac;
            Context applicationContext5 = this$0.hostActivity;
            Intrinsics.checkNotNull(applicationContext5);
            Object[] objArr5 = new Object[1];
            Intrinsics.checkNotNull(this$0.dataHelper);
            MonitorController helper = this$0.dataHelper;
            Intrinsics.checkNotNull(helper);
            // The first interface name from the helper decides whose hardware address is shown;
            // the list must hold at least one entry.
            String interfaceName = (String) helper.getInterfaces().get(0);
            // Stays empty when no interface matches, when the match has no hardware address, or
            // when the search throws first.
            String macAddress = "";
            try {
                Enumeration<NetworkInterface> nifs = null;
                try {
                    nifs = NetworkInterface.getNetworkInterfaces();
                } catch (SocketException e) {
                    // no interfaces to search, the address stays empty
                }
                // the address of the first interface whose name matches is used
                while (nifs != null && nifs.hasMoreElements()) {
                    NetworkInterface nif = nifs.nextElement();
                    String name = nif.getName();
                    // Names compare case-insensitively; a null name matches only a null
                    // interfaceName.
                    if (name == null ? interfaceName != null : !name.equalsIgnoreCase(interfaceName)) {
                        continue;
                    }

                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes != null) {
                        StringBuilder res1 = new StringBuilder();
                        for (byte b : macBytes) {
                            // %02X prints a byte as two upper-case hex digits and shows negative
                            // bytes as unsigned, so bytes 0x0A and -1 give "0A:FF:".
                            String format5 = String.format("%02X:", Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1));
                            Intrinsics.checkNotNullExpressionValue(format5, "format(format, *args)");
                            res1.append(format5);
                        }
                        // Drops the trailing colon, turning "0A:FF:" into "0A:FF". The length
                        // check covers an empty hardware address, which leaves the result empty.
                        if (res1.length() > 0) {
                            res1.deleteCharAt(res1.length() - 1);
                        }
                        String result = res1.toString();
                        Intrinsics.checkNotNullExpressionValue(result, "res1.toString()");
                        macAddress = result;
                    }
                    // The search ends at the first matching name even when that interface reports
                    // no hardware address.
                    break;
                }
            } catch (Exception e2) {
                // Failures are only logged; the MAC label is still set with macAddress as it
                // stood.
                e2.printStackTrace();
            }
            objArr5[0] = macAddress;
            textView5.setText(applicationContext5.getString(R.string.mac, objArr5));
            TextView textView6 = binding.linkSpeed;
            Context applicationContext6 = this$0.hostActivity;
            Intrinsics.checkNotNull(applicationContext6);
            // Link speed, network id and frequency are passed as boxed integers straight into
            // their string resources, with no conversion.
            Object[] objArr6 = {new Integer(wifiInfo.getLinkSpeed())};
            textView6.setText(applicationContext6.getString(R.string.link_speed, objArr6));
            TextView textView7 = binding.networkId;
            Context applicationContext7 = this$0.hostActivity;
            Intrinsics.checkNotNull(applicationContext7);
            Object[] objArr7 = {new Integer(wifiInfo.getNetworkId())};
            textView7.setText(applicationContext7.getString(R.string.id, objArr7));
            TextView textView8 = binding.frequency;
            Context applicationContext8 = this$0.hostActivity;
            Intrinsics.checkNotNull(applicationContext8);
            Object[] objArr8 = {new Integer(wifiInfo.getFrequency())};
            textView8.setText(applicationContext8.getString(R.string.frequency, objArr8));
            TextView textView9 = binding.hiddenSsid;
            Context applicationContext9 = this$0.hostActivity;
            Intrinsics.checkNotNull(applicationContext9);
            textView9.setText(applicationContext9.getString(R.string.hidden_ssid, Boolean.valueOf(wifiInfo.getHiddenSSID())));
            TextView textView10 = binding.supplicantState;
            Context applicationContext10 = this$0.hostActivity;
            Intrinsics.checkNotNull(applicationContext10);
            // The supplicant state is shown by its enum toString name.
            textView10.setText(applicationContext10.getString(R.string.supplicant_state, wifiInfo.getSupplicantState().toString()));
        }
        // Returned on both paths, so a missing binding completes normally instead of failing.
        return Unit.INSTANCE;
    }
}
