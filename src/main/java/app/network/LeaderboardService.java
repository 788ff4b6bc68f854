package app.network;

import com.priredex.evrovel.models.dto.UpdateScoreInfo;

import o.Unit;
import o.q.Continuation;

import t.Response;
import t.i0.Body;
import t.i0.POST;

public interface LeaderboardService {

    /**
     * The info object is sent as the request body, and the response carries no payload.
     */
    @POST("leaderboard/update-score")
    Object updateScore(@Body UpdateScoreInfo info, Continuation<? super Response<Unit>> continuation);

}
