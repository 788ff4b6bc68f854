/*
 * Wraps one LeaderboardService, rejected at construction if null, and exposes it as a final field.
 */
package app.repository;

import app.network.LeaderboardService;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceHolder {

    public final LeaderboardService service;

    public ServiceHolder(LeaderboardService service) {
        Intrinsics.checkNotNullParameter(service, "service");
        this.service = service;
    }
}
