/*
 * Caches the views of the Wi-Fi analyzer screen, all found by id under the given root. They are
 * text views for the connected network's details, a text view with id no_access_points, and the
 * RecyclerView of access points. The constructor is private, so bind is the only entry, and it
 * does every lookup once.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrario.netspeedindicator.R;

/**
 * Views of R.layout.fragment_wifi_analyzer.
 */
public final class WifiAnalyzerBinding {
    public final View root;
    public final TextView ssid;
    public final TextView bssid;
    public final TextView strength;
    public final TextView ip;
    public final TextView mac;
    public final TextView frequency;
    public final TextView linkSpeed;
    public final TextView networkId;
    public final TextView hiddenSsid;
    public final TextView supplicantState;
    public final TextView noAccessPoints;
    /**
     * This field is looked up by R.id.access_points, not by an id matching its name, so renaming
     * that id in the layout means changing it here.
     */
    public final RecyclerView recycler;

    /**
     * A missing id leaves its field null rather than throwing, so a mismatch only shows when that
     * field is used.
     */
    private WifiAnalyzerBinding(View root) {
        this.root = root;
        ssid = root.findViewById(R.id.ssid);
        bssid = root.findViewById(R.id.bssid);
        strength = root.findViewById(R.id.strength);
        ip = root.findViewById(R.id.ip);
        mac = root.findViewById(R.id.mac);
        frequency = root.findViewById(R.id.frequency);
        linkSpeed = root.findViewById(R.id.link_speed);
        networkId = root.findViewById(R.id.network_id);
        hiddenSsid = root.findViewById(R.id.hidden_ssid);
        supplicantState = root.findViewById(R.id.supplicant_state);
        noAccessPoints = root.findViewById(R.id.no_access_points);
        recycler = root.findViewById(R.id.access_points);
    }

    public static WifiAnalyzerBinding bind(View root) {
        return new WifiAnalyzerBinding(root);
    }
}
