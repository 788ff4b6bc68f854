package app.repository;

import app.network.LeaderboardService;

import o.t.c.Intrinsics;

/**
 * Holds one LeaderboardService, fixed at construction because the field is final.
 */
public final class ServiceHolder {

    public final LeaderboardService service;

    public ServiceHolder(LeaderboardService service) {
        Intrinsics.e(service, "service");
        this.service = service;
    }
}
