/*
 * Builds the overview's bar chart of points earned per month: styleChart labels the x axis and
 * turns off touch, and populateChart adds one bar per month and redraws. Bar i sits at x = i and
 * takes label i, so both methods must get the same list in the same order for labels to match
 * their bars.
 */
package no.dravanor.loyaltyapp.components.rewards.tools.viewhelpers;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

import no.dravanor.loyaltyapp.components.rewards.R;
import no.dravanor.loyaltyapp.components.rewards.api.rro.AchievementByMonthRRO;

/**
 * The overview's chart of points earned per month.
 */
public final class BarChartBinder {
    private BarChartBinder() {
    }

    /** A static chart labelled with the months (MM) along its x axis. */
    public static void styleChart(BarChart chart, List<AchievementByMonthRRO> months) {
        // Each label is the last two characters of the month string, so "2024-05" is shown as
        // "05"; every month string needs at least two characters, or substring throws.
        List<String> labels = new ArrayList<>();
        for (AchievementByMonthRRO month : months) {
            labels.add(month.getMonth().substring(month.getMonth().length() - 2));
        }
        chart.setTouchEnabled(false);
        chart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(labels));
    }

    public static void populateChart(BarChart chart, List<AchievementByMonthRRO> months) {
        List<BarEntry> entries = new ArrayList<>();
        // The list index is the bar's x position, which the index formatter turns into that
        // month's label.
        for (int i = 0; i < months.size(); i++) {
            entries.add(new BarEntry(i, months.get(i).getPoints()));
        }
        BarDataSet dataSet = new BarDataSet(entries, chart.getContext().getString(R.string.rewards_chart_label));
        dataSet.setColor(ContextCompat.getColor(chart.getContext(), R.color.rewards_chart_bar));
        chart.setData(new BarData(dataSet));
        chart.invalidate();
    }
}
