/*
 * A response body with the member's opt-in flag, points, level names and progress. It also carries
 * one page of activities and the total page count, and exposes getters only.
 */
package no.dravanor.loyaltyapp.components.rewards.api.rro;

import java.util.List;

/**
 * The member's rewards status with one page of their point activities (newest first).
 */
public final class StatusRRO {
    private boolean opted_in;
    private int points;
    private String level_name;
    private String next_level_name;
    private int points_to_next_level;
    private int level_progress;
    /**
     * Holds only the page requested. pagination_info tells how many pages exist, counted from 1.
     */
    private List<TransactionRRO> activities;
    private PaginationInfoRRO pagination_info;

    public boolean getOpted_in() {
        return opted_in;
    }

    public int getPoints() {
        return points;
    }

    public String getLevel_name() {
        return level_name;
    }

    public String getNext_level_name() {
        return next_level_name;
    }

    public int getPoints_to_next_level() {
        return points_to_next_level;
    }

    public int getLevel_progress() {
        return level_progress;
    }

    public List<TransactionRRO> getActivities() {
        return activities;
    }

    public PaginationInfoRRO getPagination_info() {
        return pagination_info;
    }
}
