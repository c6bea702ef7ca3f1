/*
 * Holds direct references to the views of one usage card, each looked up once by id from the
 * card's root. Callers fill the today and monthly received, sent and total figures through these
 * fields, and reach the dataStatsExtended section and the expandArrow image the same way. The
 * constructor is private, so bind is the only way to create one.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrario.netspeedindicator.R;

/**
 * Views of R.layout.card_usage_stats, a usage card of the stats screen.
 */
public final class UsageStatsBinding {
    public final View card;
    public final TextView title;
    public final TextView todayReceived;
    public final TextView todaySent;
    public final TextView todayTotal;
    public final View dataStatsExtended;
    public final TextView monthlyReceived;
    public final TextView monthlySent;
    public final TextView monthlyTotal;
    public final ImageView expandArrow;

    /**
     * Every lookup searches the card's subtree. An id that is missing from the inflated layout
     * leaves its field null instead of failing here.
     */
    private UsageStatsBinding(View card) {
        this.card = card;
        title = card.findViewById(R.id.title);
        todayReceived = card.findViewById(R.id.today_received);
        todaySent = card.findViewById(R.id.today_sent);
        todayTotal = card.findViewById(R.id.today_total);
        dataStatsExtended = card.findViewById(R.id.data_stats_extended);
        monthlyReceived = card.findViewById(R.id.monthly_received);
        monthlySent = card.findViewById(R.id.monthly_sent);
        monthlyTotal = card.findViewById(R.id.monthly_total);
        expandArrow = card.findViewById(R.id.expand_arrow);
    }

    /**
     * Each call builds a new binding and repeats every lookup, so keeping the result spares that
     * work on later updates.
     */
    public static UsageStatsBinding bind(View card) {
        return new UsageStatsBinding(card);
    }
}
