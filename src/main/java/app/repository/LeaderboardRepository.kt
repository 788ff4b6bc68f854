package app.repository

/** The leaderboard's repository is the holder of its service. */
typealias LeaderboardRepository = ServiceHolder
